package com.qihoo.net.request;

import android.content.Context;
import android.support.annotation.NonNull;

import com.qihoo.net.request.result.RequestResult;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Reads the reply's HTTP code and body into the result, and the status of a decoded reply.
 */
public class RequestBase extends ApiRequest {

    @Override
    protected void postProcess(@NonNull Context context, Response response, RequestResult result) {
        // Without both a reply and a result, nothing can be recorded.
        if (response == null || result == null) {
            return;
        }
        result.code = response.code();
        ResponseBody body = response.body();
        try {
            // string() consumes the body, so it can be read only once.
            result.body = body == null ? null : body.string();
        } catch (IOException e) {
            // On a read failure the HTTP code is kept and the error is recorded.
            result.error = e;
        }
    }

    /**
     * Sets the result's code to the decoded reply's "status" (0 is ok); throws if the reply is not
     * JSON or has no status.
     */
    protected RequestResult decrypt(String json, RequestResult result) throws JSONException {
        // Overwrites the HTTP code that postProcess stored. getInt throws when the status is
        // missing or not a number.
        result.code = new JSONObject(json).getInt("status");
        return result;
    }
}
