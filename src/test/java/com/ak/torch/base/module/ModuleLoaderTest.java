package com.ak.torch.base.module;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ak.base.app.AppRuntime;
import com.ak.torch.base.config.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class ModuleLoaderTest {

    /**
     * With version 1.4.1000 this module must not pass the loader's check, so init is never called.
     */
    public static class OtherVersion extends ModuleBase {
        static boolean inited;

        public String getVersion() {
            return "1.4.1000";
        }

        public int getType() {
            return 2;
        }

        public void init() {
            inited = true;
        }
    }

    @Test
    public void loadModules() throws Exception {
        AppRuntime.init(RuntimeEnvironment.getApplication());
        SdkConfig.providerAuthority = "";
        Field flag = ModuleLoader.class.getDeclaredField("hasBaseCore");
        flag.setAccessible(true);
        // Clears the static flag so modules loaded earlier do not carry into this run.
        flag.set(null, false);
        String[] names = ModuleList.MODULE_CLASS_NAMES;
        String listed = names[0];
        try {
            // A class that does not exist is skipped without throwing, and hasBaseCore stays
            // false.
            names[0] = "com.ak.torch.base.module.NoSuchModule";
            ModuleLoader.loadModules();
            assertFalse(ModuleLoader.hasBaseCore());
            names[0] = OtherVersion.class.getName();
            ModuleLoader.loadModules();
            assertFalse(OtherVersion.inited || ModuleLoader.hasBaseCore());
        } finally {
            // The shared list array is restored even when an assertion fails.
            names[0] = listed;
        }
        ModuleLoader.loadModules();
        assertTrue(ModuleLoader.hasBaseCore());
        // Loading the listed modules also sets the provider authority.
        assertEquals("com.libVigame.torchadsdkprovider", SdkConfig.providerAuthority);
    }
}
