package com.ak.base.codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class StringCodec {

    private StringCodec() {
    }

    /**
     * Base64 of the UTF-8 bytes, on one line.
     */
    public static String encode(String text) {
        // NO_WRAP leaves out the line breaks Base64 otherwise adds every 76 characters.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
