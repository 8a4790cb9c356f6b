/*
 * Builds and runs HTTP requests through a shared OkHttp client, then hands a RequestResult to a
 * ResultCallback. Every send goes through executeRequest. It lets subclasses adjust the query
 * parameters and builds the URL. It picks a GET or a form or multipart POST from whether POST
 * parameters exist and whether post mode is on, then runs the call queued or on the calling
 * thread. Both outcomes end in notifyResponse or notifyError, which deliver on the UI thread for
 * an Activity context and directly otherwise; buildGetUrl, buildFormBody, buildMultipartBody,
 * prepareParams and postProcess are the hooks subclasses override.
 */
package com.qihoo.net.request;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.StatisticsUtil;
import com.qihoo.gamecenter.sdk.common.stat.StatEvent;
import com.qihoo.gamecenter.sdk.common.util.AppUtil;
import com.qihoo.gamecenter.sdk.common.util.LogUtil;
import com.qihoo.net.request.result.RequestResult;
import com.qihoo.net.request.result.ResultCallback;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

public class ApiRequest {
    /**
     * One holder shared by every instance and subclass; when its client is null, executeRequest
     * refuses every request.
     */
    protected static final HttpClientHolder httpClient = new HttpClientHolder();
    /**
     * True by default, so requests are queued; send forces false only for its own call, while
     * disableAsync keeps it off for every later call.
     */
    protected boolean async = true;
    /**
     * When on, POST parameters go as multipart form data instead of a url-encoded form; nothing
     * here turns it back off.
     */
    private boolean postMode = false;
    /**
     * Holds the result of the latest request; the asynchronous callbacks read this field when they
     * fire, so starting a second request on the same instance before the first finishes makes both
     * callbacks see the newer result.
     */
    private RequestResult currentResult = null;
    /**
     * Raw map of header names to values, created lazily by putHeader; it is sent on every later
     * request from this instance.
     */
    protected HashMap headers = null;

    /**
     * Returns false without sending when the activity is null or finishing; passing the activity
     * as context makes callbacks run on its UI thread.
     */
    public boolean sendFromActivity(@NonNull Activity activity, @NonNull String urlBase, HashMap paramsGet, HashMap paramsPost,
                                    ResultCallback callback) {
        if (activity == null || activity.isFinishing()) return false;
        return executeRequest(activity, urlBase, paramsGet, paramsPost, callback);
    }

    /**
     * Always synchronous; the caller's thread blocks and the callback runs on it. The instance's
     * async mode is put back afterwards.
     */
    public boolean send(@NonNull String urlBase, HashMap paramsGet, HashMap paramsPost,
                        ResultCallback callback) {
        boolean wasAsync = async;
        disableAsync();
        Context context = StatisticsUtil.getContext();
        try {
            return executeRequest(context, urlBase, paramsGet, paramsPost, callback);
        } finally {
            async = wasAsync;
        }
    }

    public void disableAsync() {
        this.async = false;
    }

    public void enablePost() {
        this.postMode = true;
    }

    /**
     * A repeated key replaces the earlier value.
     */
    public void putHeader(String key, String val) {
        if (headers == null) {
            headers = new HashMap();
        }
        headers.put(key, val);
    }

    protected boolean executeRequest(@NonNull Context context, @NonNull String urlBase, HashMap paramsGet,
                                     HashMap paramsPost, ResultCallback callback) {
        // A false return means nothing was sent and the callback will not run; true means only
        // that the call was started, not that it succeeded.
        if (context == null || TextUtils.isEmpty(urlBase) || httpClient.getClient() == null) return false;
        // A fresh result per call, stored in the field before any hook runs so buildGetUrl can
        // record values in it.
        currentResult = new RequestResult();
        paramsGet = prepareParams(context, paramsGet);
        // Subclass URL builders return null when they fail, which the next check turns into a
        // false return.
        currentResult.url = buildGetUrl(context, urlBase, paramsGet, currentResult);
        if (TextUtils.isEmpty(currentResult.url)) return false;
        Request.Builder builder = new Request.Builder().url(currentResult.url);
        // Any non-empty POST map makes the request a POST; a null or empty map gives a GET even
        // when post mode is on.
        if (paramsPost != null && paramsPost.size() > 0) {
            if (postMode) {
                builder.method("POST", this.buildMultipartBody(paramsPost, currentResult));
            } else {
                builder.method("POST", buildFormBody(paramsPost, currentResult));
            }
        } else {
            builder.method("GET", null);
        }
        if (headers != null && headers.size() > 0) {
            // Headers.of takes the map as name-value pairs and throws on a null name or value.
            builder.headers(Headers.of(headers));
        }

        Request req = builder.build();
        Call call = httpClient.getClient().newCall(req);
        // Queued calls finish on an OkHttp worker thread, so a callback for a non-Activity context
        // runs there.
        if (async) {
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    notifyError(context, currentResult, callback, e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    notifyResponse(context, currentResult, callback, response);
                }
            });

        } else {
            // The calling thread blocks in execute, and the callback has already run when this
            // method returns true.
            boolean isResponseSucceed = false;
            try {
                Response response = call.execute();
                isResponseSucceed = true;
                if (response == null) {
                    notifyError(context, currentResult, callback, null);
                } else {
                    notifyResponse(context, currentResult, callback, response);
                }
            } catch (IOException e) {
                // The flag turns true once execute returns, so only a failure of execute itself is
                // reported as an error.
                if (!isResponseSucceed) {
                    notifyError(context, currentResult, callback, e);
                }
            }
        }

        return true;
    }

    /**
     * The callback runs only when the activity is not finishing, and is then dropped silently. The
     * response is closed once it has been read.
     */
    private void notifyResponse(@NonNull final Context context, @NonNull final RequestResult currentResult,
                                final ResultCallback callback, Response response) {

        // postProcess runs only when there is a callback, so a request sent without one never has
        // its response processed.
        if (callback != null) {
            postProcess(context, response, currentResult);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(currentResult);
                        }
                    });
                }

            } else {
                callback.onResult(currentResult);
            }
        }
        // Closed on every call, with or without a callback, so anything that reads the body must
        // do so in postProcess.
        response.close();
    }

    private void notifyError(@NonNull final Context context, @NonNull final RequestResult currentResult,
                             final ResultCallback callback, IOException e) {
        if (currentResult == null || context == null) {
            return;
        }
        // A null exception, as from a synchronous call that returned no response, leaves error
        // null and skips the report below.
        currentResult.error = e;

        // The HTTP_ERROR event is sent only for an exception with a message and when error
        // reporting is enabled for this context; any failure while reporting is swallowed so the
        // callback still runs.
        if (e != null && !TextUtils.isEmpty(e.getMessage())
                && AppUtil.isErrorReportEnabled(context)) {
            try {
                HashMap map = new HashMap();
                map.put("errurl", currentResult.url);
                map.put("errmsg", e.getMessage());
                StatisticsUtil.onEvent(context, StatEvent.HTTP_ERROR, map);
                LogUtil.log("654okhttp", "OKhttp 错误上报【" + currentResult.url +
                        "】ERROR【" + e.getMessage() + "】");
            } catch (Exception ex) {
                //ignore
            }
        }

        if (callback != null) {
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResult(currentResult);
                        }
                    });
                }

            } else {
                callback.onResult(currentResult);
            }
        }
    }

    protected String buildGetUrl(Context context, String urlBase, HashMap paramsGet, RequestResult result) {
        if (context == null || TextUtils.isEmpty(urlBase) || paramsGet == null || paramsGet.size() <= 0) {
            return urlBase;
        }
        StringBuilder url = new StringBuilder();

        int index = 0;
        url.append(urlBase);
        for (Object obj : paramsGet.entrySet()) {
            index++;
            Map.Entry entry = (Map.Entry) obj;
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();
            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                url.append(URLEncoder.encode(key) + "=" + URLEncoder.encode(value));
                // index counts every entry, skipped ones included, so '&' placement follows
                // position in the map and none follows the last entry.
                if (index < paramsGet.size()) {
                    url.append("&");
                }
            }
        }

        return url.toString();
    }

    /**
     * Returns null for no parameters; keys and values are URL-encoded here and added as already
     * encoded, and empty ones are dropped.
     */
    protected FormBody buildFormBody(HashMap paramsPost, RequestResult result) {
        if (paramsPost == null || paramsPost.size() <= 0 || result == null) {
            return null;
        }
        FormBody.Builder builder = new FormBody.Builder();
        for (Object o : paramsPost.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addEncoded(URLEncoder.encode(key), URLEncoder.encode(value));
            }
        }

        return builder.build();
    }

    protected MultipartBody buildMultipartBody(HashMap paramsPost, RequestResult result) {
        if (paramsPost == null || paramsPost.size() <= 0 || result == null) {
            return null;
        }
        // Parts are added unencoded, one form-data part per non-empty key and value.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Object o : paramsPost.entrySet()) {
            Map.Entry entry = (Map.Entry) o;
            if (entry == null) {
                continue;
            }
            String key = (String) entry.getKey();
            String value = (String) entry.getValue();

            if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                builder.addFormDataPart(key, value);
            }
        }

        return builder.build();
    }

    /**
     * Hook for subclasses to add or change query parameters; this version returns the map
     * unchanged, possibly null.
     */
    protected HashMap prepareParams(Context context, HashMap paramsGet) {
        return paramsGet;
    }

    /**
     * Hook run on the response before the callback sees the result; this version does nothing, so
     * the result stays as created.
     */
    protected void postProcess(@NonNull Context context, Response response, RequestResult result) {

    }
}
