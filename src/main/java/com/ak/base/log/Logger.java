package com.ak.base.log;

import android.util.Log;

/**
 * The Torch SDK's log: everything goes to logcat under one tag.
 */
public final class Logger {
    /**
     * One tag for every level, so filtering logcat on it shows all the SDK's output.
     */
    private static final String TAG = "TorchAd";

    private Logger() {
    }

    public static void log(String msg) {
        Log.v(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void warn(String msg) {
        Log.w(TAG, msg);
    }

    public static void error(String msg, Throwable e) {
        Log.e(TAG, msg, e);
    }
}
