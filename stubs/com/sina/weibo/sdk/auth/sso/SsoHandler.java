// Stand-in for the Weibo SDK (not served): single sign-on through the Weibo app. authorize opens
// the Weibo app's SSO screen for a result; the activity hands that result to authorizeCallBack,
// which reads it as the Weibo app answers: extras with the token values on success, an "error"
// extra (access_denied for a refusal) on failure, a canceled result when the user backs out.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SsoHandler {
    public static final int REQUEST_CODE_SSO_AUTH = 32973;
    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        Intent intent = new Intent();
        intent.setClassName("com.sina.weibo", "com.sina.weibo.SSOActivity");
        intent.putExtra("appKey", authInfo.getAppKey());
        intent.putExtra("redirectUri", authInfo.getRedirectUrl());
        intent.putExtra("scope", authInfo.getScope());
        intent.putExtra("packagename", activity.getPackageName());
        // Always opens the Weibo app, so without that app this throws ActivityNotFoundException;
        // the SDK falls back to a web sign-in instead.
        activity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            listener.onCancel();
            return;
        }
        String error = data.getStringExtra("error");
        if (error == null) {
            listener.onComplete(data.getExtras());
        } else if ("access_denied".equals(error)) {
            listener.onCancel();
        } else {
            listener.onWeiboException(new WeiboException(error + ": " + data.getStringExtra("error_description")));
        }
    }
}
