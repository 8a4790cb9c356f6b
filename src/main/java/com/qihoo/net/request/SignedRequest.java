/*
 * Adds a signed, key-carrying query string to requests and decrypts replies with the same key. One
 * key per instance is created on first use and cached. When encryption is on, buildGetUrl adds an
 * rkey parameter derived from that key and hashes the sorted key+value pairs. It then encrypts the
 * hash with the key and appends it as signid. The key is copied into the RequestResult so
 * postProcess can decrypt the body once the response arrives; with encryption off, URLs come from
 * the parent class.
 */
package com.qihoo.net.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qihoo.net.request.result.RequestResult;
import com.qihoo.net.request.util.CryptoUtil;
import com.qihoo.net.request.util.HashUtil;
import com.qihoo.net.request.util.KeyUtil;

import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Response;

public class SignedRequest extends RequestBase {
    /**
     * On by default; when off, buildGetUrl defers wholly to the parent and result.signKey is never
     * set, so postProcess has no key and skips decryption.
     */
    private boolean encrypted = true;
    protected String signKey = null;

    public void setEncrypted(boolean encrypt) {
        this.encrypted = encrypt;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    /**
     * Generated on the first call and then reused for every request from this instance.
     */
    public String getSignKey() {
        if (!TextUtils.isEmpty(signKey)) {
            return signKey;
        }
        signKey = CryptoUtil.generateKey();
        // fall back to a random printable key when no valid 8-character key was generated
        if (TextUtils.isEmpty(signKey) || signKey.length() != 8) {
            signKey = randomKey();
        }
        return signKey;
    }

    private static String randomKey() {
        SecureRandom random = new SecureRandom();
        char[] chars = new char[8];
        for (int i = 0; i < chars.length; i++) {
            // Each character is drawn uniformly from the 94 characters '!' through '~'.
            chars[i] = (char) ('!' + random.nextInt('~' - '!' + 1));
        }
        return new String(chars);
    }

    @Override
    protected String buildGetUrl(Context context, String urlBase, HashMap params, RequestResult result) {

        if (!isEncrypted()) {
            return super.buildGetUrl(context, urlBase, params, result);
        }

        // Any failure below returns null, which makes executeRequest return false without sending.
        if (context == null || TextUtils.isEmpty(urlBase)) {
            return null;
        }

        if (params == null) {
            params = new HashMap();
        }

        result.signKey = getSignKey();

        String rkey = KeyUtil.encryptKey(result.signKey);
        if (TextUtils.isEmpty(rkey)) {
            return null;
        }
        // Writes into the caller's map in place, and goes in before hashing so the signature
        // covers it.
        params.put("rkey", rkey);
        String signData = buildSignPayload(params);

        if (TextUtils.isEmpty(signData)) {
            return null;
        }

        String sign = encryptSign(signData, result.signKey);
        if (TextUtils.isEmpty(sign)) {
            return null;
        }

        StringBuilder url = new StringBuilder();
        url.append(urlBase);
        // Every kept pair ends with '&', so signid always comes last; example: base "u?" with
        // {rkey=R, x=1} gives "u?rkey=R&x=1&signid=S", in HashMap order.
        for (Object obj : params.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                url.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(value) + "&");
            }
        }

        url.append("signid=" + URLEncoder.encode(sign));

        return url.toString();
    }

    // hash of all non-empty key+value pairs, sorted
    private String buildSignPayload(HashMap pairs) {
        if (pairs == null || pairs.size() <= 0) {
            return null;
        }

        List<String> keyValues = new ArrayList();
        for (Object obj : pairs.entrySet()) {
            Map.Entry entry = (Map.Entry) obj;
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                keyValues.add(key + value);
            }
        }

        // Sorting whole key+value strings makes the payload independent of map order; example:
        // {b=2, a=1} gives "a1b2" before hashing.
        Collections.sort(keyValues);
        StringBuilder builder = new StringBuilder();
        for (String item : keyValues) {
            builder.append(item);
        }

        return HashUtil.hash(builder.toString());
    }

    private String encryptSign(String signData, String signKey) {
        if (TextUtils.isEmpty(signData) || TextUtils.isEmpty(signKey)) {
            return null;
        }
        // The hash is prefixed with "sign=" and encrypted with the instance key.
        return CryptoUtil.encrypt("sign=" + signData, signKey);
    }

    @Override
    protected void postProcess(@NonNull Context context, Response response, RequestResult result) {
        super.postProcess(context, response, result);
        // Uses the key stored on the result, so only requests built with encryption on are
        // decrypted, and only for a non-empty body, no error and a non-zero code.
        if (result == null || TextUtils.isEmpty(result.body) || TextUtils.isEmpty(result.signKey)
                || result.error != null || result.code == 0) {
            return;
        }

        String json = CryptoUtil.decrypt(result.body, result.signKey);
        if (TextUtils.isEmpty(json)) {
            result.code = -1;
            return;
        }

        try {
            // A code of 0 from decrypt replaces the body with the plaintext JSON; an exception
            // sets code -1 instead.
            result = decrypt(json, result);
            if (result.code == 0) {
                result.body = json;
            }
        }
        catch (Exception e) {
            result.code = -1;
        }
    }

    @Override
    protected FormBody buildFormBody(HashMap paramsPost, RequestResult result) {
        return super.buildFormBody(paramsPost, result);
    }
}
