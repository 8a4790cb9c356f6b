package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The login plugin's preferences.
 */
public final class PrefsUtil {
    public static final String NAME = "qihoo_login_plugin";

    private PrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        // Changing NAME leaves values stored under the old file unread.
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putInt(Context context, String key, int value) {
        // commit() writes to disk before returning, so the value survives an immediate process
        // exit.
        prefs(context).edit().putInt(key, value).commit();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).commit();
    }

    /** The stored string, or "" when there is none. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }
}
