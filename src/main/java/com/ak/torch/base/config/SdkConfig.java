/*
 * Holds process-wide SDK settings in mutable static fields. It lazily resolves three values: the
 * SDK version and the device fingerprint come from SdkPreferences, and the content-provider
 * authority comes from ProviderUtils. Each getter caches its result in a static field so later
 * calls skip the lookup.
 */
package com.ak.torch.base.config;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ak.base.utils.FingerprintUtils;
import com.ak.base.utils.ProviderUtils;

public final class SdkConfig {

    public static int retryCount = 3;

    public static boolean debugEnabled = false;

    public static boolean logEnabled = false;

    public static String providerAuthority = "";

    public static String appName = "";

    private static String sdkVersionCache = "";

    private static String fingerPrintCache;

    public static String channel = "";

    public static int splashTimeout = 1500;

    public static int feedTimeout = 1500;

    public static int bannerTimeout = 5000;

    public static int interstitialTimeout = 5000;

    public static int defaultTimeout = 2000;

    public static String getSdkVersion() {
        // An empty cache triggers the read, so a stored empty "sdkv" value is read again on every
        // call. A missing key yields "1.4".
        if (TextUtils.isEmpty(sdkVersionCache)) {
            sdkVersionCache = SdkPreferences.get().getString("sdkv", "1.4");
        }
        return sdkVersionCache;
    }

    public static String getFingerPrint() {
        // null, not empty, means "not yet resolved". After one attempt the field holds a string,
        // so an attempt that ends with "" is not retried in this process.
        if (fingerPrintCache == null) {
            SharedPreferences sharedPreferences = SdkPreferences.get();
            fingerPrintCache = sharedPreferences.getString("finger_print", "");

            if (TextUtils.isEmpty(fingerPrintCache)) {
                FingerprintUtils.init();
                fingerPrintCache = FingerprintUtils.getFingerPrint();

                if (!TextUtils.isEmpty(fingerPrintCache)) {
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.putString("finger_print", fingerPrintCache);
                    // commit writes synchronously, so the fingerprint is stored before the method
                    // returns. An empty fingerprint is never persisted.
                    editor.commit();
                } else {
                    fingerPrintCache = "";
                }
            }
        }
        return fingerPrintCache;
    }

    public static String getProviderAuthority() {
        // Assigning the public field beforehand skips this lookup. Otherwise the authority is
        // resolved on the first call and kept.
        if (TextUtils.isEmpty(providerAuthority)) {
            providerAuthority = ProviderUtils.getAuthority("com.ak.torch.shell.provider.TorchProvider", ".torchadsdkprovider");
        }
        return providerAuthority;
    }


}
