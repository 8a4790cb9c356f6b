package com.ak.base.utils;

import android.provider.Settings;

import com.ak.base.app.AppRuntime;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /**
     * The device's Android id, or "" when the system has none.
     */
    public static String getDeviceId() {
        // Needs AppRuntime.init first: before it the context is null and this call throws.
        String id = Settings.Secure.getString(AppRuntime.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
