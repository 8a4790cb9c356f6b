package com.ak.base.core;

import com.ak.base.utils.FingerprintUtils;

/**
 * The base library's start-up, run before each module's init; its work is done once.
 */
public final class BaseInitializer {

    private BaseInitializer() {
    }

    /**
     * Makes the device fingerprint, so the modules and requests find it ready.
     */
    public static void init() {
        // A fingerprint already made is kept; one that failed is tried again here.
        FingerprintUtils.init();
    }
}
