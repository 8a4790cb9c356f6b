package com.qihoo.gamecenter.sdk.login.plugin.net;

import android.content.Context;

import com.qihoo.gamecenter.sdk.login.plugin.util.ErrorLog;
import com.qihoo.net.request.HttpClientHolder;

import java.util.Collections;
import java.util.Map;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The login plugin's plain HTTP client, on the 360 SDK's shared OkHttpClient.
 */
public final class HttpClient {
    private HttpClient() {
    }

    /**
     * GETs the url with the given headers (may be null).
     *
     * @return the body of a 2xx answer, or null on any other answer or an error
     */
    public static String get(Context context, String url, Map<String, String> headers) {
        // A null map becomes no headers. Headers.of throws on a null name or value.
        Request request = new Request.Builder().url(url)
                .headers(Headers.of(headers == null ? Collections.<String, String>emptyMap() : headers)).build();
        // execute() is synchronous and blocks the calling thread. try-with-resources closes the
        // response, which frees its connection in the shared client.
        try (Response response = new HttpClientHolder().getClient().newCall(request).execute()) {
            if (!response.isSuccessful()) {
                ErrorLog.error("HttpClient", "get " + url + " answered " + response.code(), null);
                return null;
            }
            // string() reads the whole body into memory and decodes it by its charset.
            return response.body().string();
        } catch (Exception e) {
            ErrorLog.error("HttpClient", "get " + url + " failed", e);
            return null;
        }
    }
}
