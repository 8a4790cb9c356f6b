package com.ak.base.utils;

import com.ak.base.app.AppRuntime;

/**
 * Screen scale of the device the SDK runs on.
 */
public final class ScaleUtil {

    private ScaleUtil() {
    }

    /**
     * The display density: pixels per dp, e.g. 2.0 on an xhdpi screen.
     */
    public static float getScale() {
        // Pixels are dp times this: 48 dp at density 2.0 is 96 px.
        return AppRuntime.getContext().getResources().getDisplayMetrics().density;
    }
}
