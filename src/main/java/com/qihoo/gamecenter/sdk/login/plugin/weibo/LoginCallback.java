package com.qihoo.gamecenter.sdk.login.plugin.weibo;

/**
 * Receives the outcome of a Weibo login.
 */
public interface LoginCallback {
    /**
     * errno follows LoginResult: 1 success, 2 cancel, -1 failure.
     */
    void onCallback(LoginResult result);
}
