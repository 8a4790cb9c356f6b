package com.qihoo.gamecenter.sdk.login.plugin.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window setup of the plugin's activities.
 */
public final class ActivityUiUtil {
    private ActivityUiUtil() {
    }

    /** Shows the activity full screen (status bar hidden) or with the status bar. */
    public static void setupWindow(boolean fullScreen, Activity activity) {
        // Clearing as well as setting lets a later call undo an earlier full-screen setting.
        if (fullScreen) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
