package com.qihoo.gamecenter.sdk.common.util;

import android.util.Log;

/**
 * The 360 SDK's debug log, to logcat.
 */
public final class LogUtil {
    private LogUtil() {
    }

    /**
     * Debug priority, so a logcat filter set higher hides these messages.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
