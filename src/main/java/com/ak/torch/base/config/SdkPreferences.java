package com.ak.torch.base.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.ak.base.app.AppRuntime;

/**
 * The SDK's own SharedPreferences file, in the application context AppRuntime holds.
 */
public final class SdkPreferences {
    private static final String NAME = "torch_sdk_config";

    private SdkPreferences() {
    }

    public static SharedPreferences get() {
        // Needs AppRuntime.init first; MODE_PRIVATE keeps the file readable only by this app.
        return AppRuntime.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }
}
