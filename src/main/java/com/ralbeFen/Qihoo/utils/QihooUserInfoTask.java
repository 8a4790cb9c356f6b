package com.ralbeFen.Qihoo.utils;

import android.app.Activity;

import com.qihoo.net.request.RequestBase;
import com.qihoo.net.request.result.RequestResult;
import com.qihoo.net.request.result.ResultCallback;

import java.util.HashMap;

/**
 * Asks the game's app server (the setting qihoo_app_server_url) for the 360 user of an access
 * token.
 */
public class QihooUserInfoTask {
    /**
     * volatile because doCancel may run on a different thread than the callback.
     */
    private volatile boolean mCanceled = false;

    public static QihooUserInfoTask newInstance() {
        return new QihooUserInfoTask();
    }

    /** The parsed user, or null when the request or its answer failed, reaches the listener on the UI thread. */
    public void doRequest(Activity activity, String accessToken, String appKey, final QihooUserInfoListener listener) {
        // getString throws when the game declares no qihoo_app_server_url resource, since the
        // identifier is then 0.
        String url = activity.getString(activity.getResources().getIdentifier("qihoo_app_server_url", "string", activity.getPackageName()));
        HashMap<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("app_key", appKey);
        new RequestBase().sendFromActivity(activity, url + "?", params, null, new ResultCallback() {
            @Override
            public void onResult(RequestResult result) {
                // A canceled task never calls the listener, not even with null.
                if (mCanceled) {
                    return;
                }
                // Only HTTP 200 counts. Any other code, including other 2xx codes, gives the
                // listener null.
                boolean ok = result.error == null && result.code == 200 && result.body != null;
                listener.onGotUserInfo(ok ? QihooUserInfo.parseJson(result.body) : null);
            }
        });
    }

    /** Drops the answer of a pending request. */
    public void doCancel() {
        mCanceled = true;
    }
}
