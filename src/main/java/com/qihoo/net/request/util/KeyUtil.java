package com.qihoo.net.request.util;

import com.qihoo.gamecenter.sdk.common.security.KeyEncoder;

/**
 * Wraps a request's sign key so that only the server can read it.
 */
public final class KeyUtil {
    private KeyUtil() {
    }

    /** See {@link KeyEncoder#encode(String)}. */
    public static String encryptKey(String signKey) {
        // Delegates to the single KeyEncoder instance from getInstance().
        return KeyEncoder.getInstance().encode(signKey);
    }
}
