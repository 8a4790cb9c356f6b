package com.qihoo.gamecenter.sdk.common;

import android.content.Context;

import com.qihoo.gamecenter.sdk.common.util.LogUtil;

import java.util.Map;

/**
 * The 360 SDK's statistics: events are written to the SDK log, and the application context seen
 * first (at the SDK's init, or with an event) is kept for the SDK's own requests.
 */
public final class StatisticsUtil {
    private static final String TAG = "Statistics";
    private static Context sContext;

    private StatisticsUtil() {
    }

    public static void init(Context context) {
        // Only the first non-null context is kept, as its application context so no activity is
        // held; later calls leave it alone.
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext();
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static void onEvent(Context context, String event, Map params) {
        // Any event can be the first to supply the context.
        init(context);
        LogUtil.log(TAG, "event " + event + " " + params);
    }

    public static void logEvent(Context context, String event, Map params) {
        onEvent(context, event, params);
    }
}
