package com.qihoo.gamecenter.sdk.login.plugin.weibo;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

/**
 * Keeps the Weibo access token in the preferences.
 */
public final class WeiboTokenKeeper {
    /**
     * Changing NAME or the keys below leaves tokens already stored under them unread.
     */
    public static final String NAME = "com_weibo_sdk_android";

    private WeiboTokenKeeper() {
    }

    /**
     * token must not be null. commit() writes to disk before returning.
     */
    public static void writeAccessToken(Context context, Oauth2AccessToken token) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit()
                .putString("uid", token.getUid())
                .putString("access_token", token.getToken())
                .putString("refresh_token", token.getRefreshToken())
                .putLong("expires_in", token.getExpiresTime())
                .commit();
    }
}
