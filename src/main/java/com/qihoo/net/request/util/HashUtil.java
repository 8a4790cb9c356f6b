package com.qihoo.net.request.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * The hash a request signature is made of.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** SHA-256 of the UTF-8 text in lower-case hex, or null on failure. */
    public static String hash(String data) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff avoids sign extension, so byte -1 prints as ff. 32 bytes give 64 hex
                // characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
