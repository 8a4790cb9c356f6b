package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.util.Log;

/**
 * The login plugin's error log, to logcat.
 */
public final class ErrorLog {
    private ErrorLog() {
    }

    /**
     * t may be null, and then the message is logged without a stack trace.
     */
    public static void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }
}
