package com.qihoo.gamecenter.sdk.common.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * The game's 360 SDK settings, read from its resources.
 */
public final class AppUtil {
    private AppUtil() {
    }

    /**
     * Returns "" when the game declares no weibo_app_key string resource.
     */
    public static String getWeiboAppKey(Context context) {
        int id = context.getResources().getIdentifier("weibo_app_key", "string", context.getPackageName());
        return id == 0 ? "" : context.getString(id);
    }

    /**
     * Returns false when the game declares no qihoo_error_report_enabled bool resource.
     */
    public static boolean isErrorReportEnabled(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("qihoo_error_report_enabled", "bool", context.getPackageName());
        return id != 0 && res.getBoolean(id);
    }
}
