package com.ak.torch.base.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.ProviderInfo;

import com.ak.base.app.AppRuntime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {

    @Before
    public void setUp() {
        AppRuntime.init(RuntimeEnvironment.getApplication());
        // An empty authority makes getProviderAuthority look it up again.
        SdkConfig.providerAuthority = "";
    }

    /**
     * Sets a private static cache field so the next getter call recomputes.
     */
    private static void reset(String field, Object value) throws Exception {
        Field f = SdkConfig.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void sdkVersionComesFromPreferences() throws Exception {
        // With an empty cache and no stored sdkv, the version falls back to 1.4.
        reset("sdkVersionCache", "");
        assertEquals("1.4", SdkConfig.getSdkVersion());
        reset("sdkVersionCache", "");
        // Once the cache is cleared again, a stored sdkv is used instead.
        SdkPreferences.get().edit().putString("sdkv", "2.1").commit();
        assertEquals("2.1", SdkConfig.getSdkVersion());
    }

    @Test
    public void fingerPrintIsMadeOnceAndSaved() throws Exception {
        reset("fingerPrintCache", null);
        String made = SdkConfig.getFingerPrint();
        // A newly made fingerprint has 32 characters and is saved under finger_print.
        assertEquals(32, made.length());
        assertEquals(made, SdkPreferences.get().getString("finger_print", null));
        reset("fingerPrintCache", null);
        SdkPreferences.get().edit().putString("finger_print", "saved").commit();
        assertEquals("saved", SdkConfig.getFingerPrint());
    }

    @Test
    public void providerAuthority() {
        // With no provider declared, the default authority is com.libVigame.torchadsdkprovider.
        assertEquals("com.libVigame.torchadsdkprovider", SdkConfig.getProviderAuthority());
        ProviderInfo info = new ProviderInfo();
        info.packageName = "com.libVigame";
        info.name = "com.ak.torch.shell.provider.TorchProvider";
        info.authority = "declared.auth";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(info);
        // Cleared so the declared TorchProvider authority is read instead of the earlier value.
        SdkConfig.providerAuthority = "";
        assertEquals("declared.auth", SdkConfig.getProviderAuthority());
    }
}
