package com.ak.base.utils;

import android.os.Build;

import com.ak.base.log.Logger;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The device fingerprint: the MD5 hex digest of the device id and the build fingerprint, made
 * once per process.
 */
public final class FingerprintUtils {
    private static String sFingerPrint;

    private FingerprintUtils() {
    }

    public static synchronized void init() {
        // Made once: later calls keep the first fingerprint. A failed try leaves it null, so the
        // next call tries again.
        if (sFingerPrint != null) {
            return;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(
                    (DeviceUtils.getDeviceId() + Build.FINGERPRINT).getBytes(StandardCharsets.UTF_8));
            // %032x keeps leading zeros: a digest whose first byte is 0x00 would otherwise print
            // as 30 digits, not 32.
            sFingerPrint = String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            Logger.error("Fingerprint failed", e);
        }
    }

    /**
     * "" until init has made the fingerprint.
     */
    public static synchronized String getFingerPrint() {
        return sFingerPrint == null ? "" : sFingerPrint;
    }
}
