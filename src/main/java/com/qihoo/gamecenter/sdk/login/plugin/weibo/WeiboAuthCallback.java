/*
 * Turns Weibo SDK authorization outcomes into LoginResult values for an optional LoginCallback and
 * shows each outcome's message as a toast. onComplete parses a token from the returned bundle; a
 * valid session is saved through WeiboTokenKeeper and reported as errno 1, anything else as -1.
 * onCancel reports 2 and onWeiboException reports -1 with the exception text. The listener is
 * notified before the toast, and the toast is shown even when there is no listener.
 */
package com.qihoo.gamecenter.sdk.login.plugin.weibo;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.qihoo.gamecenter.sdk.common.util.LogUtil;
import com.qihoo.gamecenter.sdk.common.util.ToastUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 验证
 * 
 */
public class WeiboAuthCallback implements WeiboAuthListener
{
    private Context context = null;
    private LoginCallback listener = null;

    public WeiboAuthCallback(Context context, LoginCallback listener)
    {
        LogUtil.log("Login.AuthListener", "AuthListener AuthListener() start");
        this.context = context;
        this.listener = listener;
        LogUtil.log("Login.AuthListener", "AuthListener AuthListener() end");
    }

    @Override
    public void onComplete(Bundle bundle)
    {
        LogUtil.log("Login.AuthListener", "AuthListener onComplete() start");
        Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        LogUtil.log("Login.AuthListener", "AuthListener onComplete() mAccessToken=" + accessToken);
        // Only a token the SDK accepts as a valid session is saved; otherwise nothing is written.
        if (accessToken.isSessionValid())
        {
            // 保存 Token
            WeiboTokenKeeper.writeAccessToken(context, accessToken);
            String successMsg = "微博授权成功";

            LoginResult result = new LoginResult();
            // Errno 1 means success; WeiboLoginPlugin maps it to result "1".
            result.setErrno(1);
            result.setErrmsg(successMsg);
            if(listener != null){
                listener.onCallback(result);
            }

            ToastUtil.show(context, successMsg);
        } else
        {
            // A bundle without a valid token may still carry a code, which is appended on a second
            // line of the message.
            String code = bundle.getString("code");
            String errorMsg = "微博授权失败";
            if (!TextUtils.isEmpty(code))
            {
                errorMsg = errorMsg + "\nObtained the code: " + code;
            }

            LoginResult result = new LoginResult();
            // The failure and exception paths both use -1, so only errmsg tells them apart for the
            // receiver.
            result.setErrno(-1);
            result.setErrmsg(errorMsg);
            if(listener != null){
                listener.onCallback(result);
            }

            ToastUtil.show(context, errorMsg);
        }
    }

    @Override
    public void onCancel()
    {
        // 微博返回取消的时候在页面展示
        String cancelStr = "微博授权取消";

        LoginResult result = new LoginResult();
        // Errno 2 means the user cancelled; WeiboLoginPlugin maps it to result "2".
        result.setErrno(2);
        result.setErrmsg(cancelStr);
        if(listener != null){
            listener.onCallback(result);
        }

        ToastUtil.show(context, cancelStr);
    }

    @Override
    public void onWeiboException(WeiboException exception)
    {
        // 微博返回异常的时候在页面展示
        String errorStr = "微博授权异常：" + exception.toString();

        LoginResult result = new LoginResult();
        result.setErrno(-1);
        result.setErrmsg(errorStr);
        if(listener != null){
            listener.onCallback(result);
        }

        ToastUtil.show(context, errorStr);
    }

}
