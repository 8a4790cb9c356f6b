package com.qihoo.gamecenter.sdk.common.security;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts a request key with the server's RSA public key (PKCS#1 v1.5 padding), as Base64 text;
 * the server unwraps it with its private key.
 */
public final class KeyEncoder {
    /** The server's 2048-bit RSA public key, X.509 DER in Base64. */
    private static final String SERVER_PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAphL6mAvPX+5SDrBjyqeXtBwk+kEpnHL0"
            + "3vE7n5UfP7Misbgu9t3VbiYVSovzwJgIexSiWmiLVZyQzPMpXW17sYmXBPO6bFM2pMMmY2y5qIVk"
            + "wLIGDWfsi3vZAG2svCV7/WD2N+ATcpOpMNYd/bBtC3KrfrIvbTsJ3GLDub1hAW/52COHMJhMg96R"
            + "7McvRm2kggxOTkjTcE0UYm2Wbi6O7jffoR+6rUNf/8ecWYHV4tH4rLfjcJ17FocW7LBfTL8EYeyP"
            + "JSztcmATgI1lxNludoWj8+Dn9AJ0UmI9B2o2UGy63pMvtQdAJOgvLE9BU2MZM0Q79YsbC7Jd5P0x"
            + "esDQUQIDAQAB";
    private static KeyEncoder instance;
    private PublicKey publicKey;

    private KeyEncoder() {
    }

    public static synchronized KeyEncoder getInstance() {
        if (instance == null) {
            instance = new KeyEncoder();
        }
        return instance;
    }

    /** Returns the wrapped key, or null for an empty key or on failure. */
    public synchronized String encode(String key) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            // The key is parsed once on first use and reused; the synchronized method keeps two
            // threads from parsing it at once.
            if (publicKey == null) {
                byte[] der = Base64.decode(SERVER_PUBLIC_KEY, Base64.DEFAULT);
                publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            }
            // A new Cipher each call, since a Cipher keeps state between init and doFinal.
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // NO_WRAP gives one line. With a 2048-bit key and PKCS#1 v1.5 padding the UTF-8 key
            // may be at most 245 bytes; the output is always 256 bytes, 344 Base64 characters.
            return Base64.encodeToString(cipher.doFinal(key.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            // Every failure, including an input too long for the key, returns null rather than
            // throwing.
            return null;
        }
    }
}
