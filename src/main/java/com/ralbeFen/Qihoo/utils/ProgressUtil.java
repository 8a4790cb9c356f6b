package com.ralbeFen.Qihoo.utils;

import android.app.ProgressDialog;
import android.content.Context;

public final class ProgressUtil {
    private ProgressUtil() {
    }

    /** Shows a spinning progress dialog that the player may cancel. */
    public static ProgressDialog show(Context context, String title, String message) {
        // The caller keeps the returned dialog to dismiss it when the work ends.
        return ProgressDialog.show(context, title, message, true, true);
    }
}
