package com.ak.base.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.text.TextUtils;

import com.ak.base.app.AppRuntime;

public final class ProviderUtils {

    private ProviderUtils() {
    }

    /**
     * The authority the manifest gives the named provider; when the manifest declares no such
     * provider, the package name followed by the suffix.
     */
    public static String getAuthority(String providerClassName, String suffix) {
        Context context = AppRuntime.getContext();
        try {
            // Flags 0 is enough, as only the authority is read; the ComponentName names the
            // provider in this app's own package.
            ProviderInfo info = context.getPackageManager().getProviderInfo(
                    new ComponentName(context, providerClassName), 0);
            if (info != null && !TextUtils.isEmpty(info.authority)) {
                return info.authority;
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        // Also reached when the manifest gives an empty authority; package "a.b" with suffix ".p"
        // gives "a.b.p".
        return context.getPackageName() + suffix;
    }
}
