/*
 * Sends a POST whose parameters are encrypted into two multipart fields and decrypts the reply
 * with the same instance key. The constructor turns off the parent's signed URL and turns on
 * multipart mode. sendEncrypted encrypts a prepared parameter string and passes the two fields to
 * executeRequest as POST parameters. postProcess reverses the body encryption with getSignKey,
 * which returns the key cached on the instance.
 */
package com.qihoo.net.request;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.security.KeyEncoder;
import com.qihoo.gamecenter.sdk.common.util.EncryptUtil;
import com.qihoo.net.request.result.RequestResult;
import com.qihoo.net.request.result.ResultCallback;
import com.qihoo.net.request.util.CryptoUtil;

import java.util.HashMap;

import okhttp3.Response;

public class PostRequest extends SignedRequest {
    /**
     * Holds the two fields from the latest encryptParams, or null when it refused; reset at the
     * start of each call.
     */
    private HashMap encodedParams = null;

    public PostRequest() {
        setEncrypted(false);
        enablePost();
    }

    private boolean encryptParams(StringBuilder params) {
        encodedParams = null;
        if (params == null || params.length() <= 0) {
            return false;
        }
        // Both fields come from getSignKey, which creates and caches the key on first use, so
        // postProcess later decrypts with the same key.
        String data = EncryptUtil.encrypt(params.toString(), getSignKey());
        String skey = KeyEncoder.getInstance().encode(getSignKey());
        encodedParams = new HashMap();
        encodedParams.put("k", skey);
        encodedParams.put("d", data);
        return true;
    }

    public boolean sendEncrypted(@NonNull Activity activity, @NonNull String urlBase, HashMap paramsGet, StringBuilder paramsPost, ResultCallback callback) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        // If encryption is refused, encodedParams is null, which makes the request a GET.
        encryptParams(paramsPost);
        return executeRequest(activity, urlBase, paramsGet, encodedParams, callback);
    }

    @Override
    protected void postProcess(@NonNull Context context, Response response, RequestResult result) {
        super.postProcess(context, response, result);

        // Decryption is attempted only for a non-empty body with no transport error and a non-zero
        // code.
        if (result == null || TextUtils.isEmpty(result.body) || TextUtils.isEmpty(getSignKey())
                || result.error != null || result.code == 0) {
            return;
        }

        // An empty decrypt output marks the result with code -1.
        String json = CryptoUtil.decrypt(result.body, getSignKey());
        if (TextUtils.isEmpty(json)) {
            result.code = -1;
            return;
        }

        try {
            // Reassigning the parameter leaves the caller's reference unchanged; the body is
            // replaced by the plaintext JSON only when decrypt yields code 0, and any exception
            // sets code -1.
            result = decrypt(json, result);
            if (result.code == 0) {
                result.body = json;
            }
        }
        catch (Exception e) {
            result.code = -1;
        }
    }
}
