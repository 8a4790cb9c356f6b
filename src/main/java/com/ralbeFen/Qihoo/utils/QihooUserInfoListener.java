package com.ralbeFen.Qihoo.utils;

/**
 * A non-null user may still lack an id, so check isValid too.
 */
public interface QihooUserInfoListener {
    /** The user of the token, or null when the app server could not tell. */
    void onGotUserInfo(QihooUserInfo userInfo);
}
