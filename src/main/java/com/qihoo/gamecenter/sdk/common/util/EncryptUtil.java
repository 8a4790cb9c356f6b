package com.qihoo.gamecenter.sdk.common.util;

import com.qihoo.net.request.util.CryptoUtil;

/**
 * Encrypts data with a short-lived key; the key itself goes to the server through KeyEncoder.
 */
public final class EncryptUtil {
    private EncryptUtil() {
    }

    /** See {@link CryptoUtil#encrypt(String, String)}. */
    public static String encrypt(String data, String key) {
        // Returns null when encryption fails, as CryptoUtil.encrypt does.
        return CryptoUtil.encrypt(data, key);
    }
}
