package com.qihoo.net.request.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES (ECB, PKCS5 padding) with an 8-character key, as Base64 text; used for request signatures,
 * encrypted POST data and the replies to them.
 */
public final class CryptoUtil {
    /**
     * 62 letters and digits, so an 8-character key has 62^8, about 2.2e14, possible values.
     */
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private CryptoUtil() {
    }

    /** A random key of 8 letters and digits. */
    public static String generateKey() {
        SecureRandom random = new SecureRandom();
        StringBuilder key = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            // The bound equals the length, so every character is equally likely.
            key.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return key.toString();
    }

    /** Returns the Base64 of the encrypted UTF-8 text, or null on failure. */
    public static String encrypt(String data, String key) {
        try {
            // PKCS5 pads to whole 8-byte blocks: 5 bytes of text become 8, and 8 become 16.
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8));
            // NO_WRAP keeps the Base64 on one line, with no newlines.
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            return null;
        }
    }

    /** Returns the text decrypted from Base64, or null when it does not decode with the key. */
    public static String decrypt(String data, String key) {
        try {
            // DEFAULT decoding also accepts text that contains line breaks.
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.DEFAULT));
            return new String(out, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        // DESKeySpec uses the first 8 bytes. A shorter key throws, so encrypt and decrypt return
        // null.
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
