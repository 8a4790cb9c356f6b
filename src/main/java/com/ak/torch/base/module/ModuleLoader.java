/*
 * Instantiates each class named in ModuleList.MODULE_CLASS_NAMES by reflection and keeps only
 * modules that report version "1.4.1036". For each kept module it initializes the base library and
 * then the module, and records the module's type in a static flag. Ad types backed by an external
 * SDK also probe for one class of that SDK before their flag is set. The has* accessors only read
 * these flags, so they report false until loadModules has run. After the loop it probes one more
 * external monitor class.
 */
package com.ak.torch.base.module;

import com.ak.base.core.BaseInitializer;
import com.ak.base.log.Logger;

public final class ModuleLoader {
    /**
     * All presence flags are static and default to false. Only loadModules writes them.
     */
    private static boolean hasBaseCore;
    private static boolean hasSplashModule;
    private static boolean hasFeedModule;
    private static boolean hasGdtModule;
    private static boolean hasOppoModule;
    private static boolean hasMimoModule;
    private static boolean hasVivoModule;
    private static boolean hasMiaoZhenModule;
    private static boolean hasAnalyticsModule;
    private static boolean hasToutiaoModule;


    /**
     * Holder idiom: the instance is created on the first getInstance call. It carries no state of
     * its own, because every flag is static.
     */
    private static final class ModuleLoaderHolder {
        static ModuleLoader instance = new ModuleLoader();
    }

    public static ModuleLoader getInstance() {
        return ModuleLoaderHolder.instance;
    }

    /**
     * 加载聚合层模块，并初始化广告基础库
     */
    public static void loadModules() {
        for (String className : ModuleList.MODULE_CLASS_NAMES) {
            try {
                Class moduleClass = Class.forName(className);
                if (moduleClass == null) {
                    Logger.warn("Module does not exist: " + className);
                    continue;
                }

                // newInstance needs a public no-argument constructor. A failure here, or a class
                // that is not a ModuleBase, lands in the catch blocks and that module is skipped.
                ModuleBase module = (ModuleBase) moduleClass.newInstance();
                // Only an exact version match is accepted. Any other version, including null,
                // skips the module before any initialization.
                if (!"1.4.1036".equals(module.getVersion())) {
                    Logger.warn("The version of the module is different ==> baseCore  V 1.4.1036 module type: " + module.getType() + " V: " + module.getVersion());
                    continue;
                }

                // BaseInitializer.init runs before each accepted module's init, so it is called
                // once per accepted module rather than once per load.
                BaseInitializer.init();
                module.init();
                // Types are powers of two from 2 to 512. A module with any other type is still
                // initialized but sets no flag.
                switch (module.getType()) {
                    case 2:
                        hasBaseCore = true;
                        break;
                    case 4:
                        hasSplashModule = true;
                        break;
                    case 8:
                        hasFeedModule = true;
                        break;
                    case 16:
                        // When the external class is absent, Class.forName throws
                        // ClassNotFoundException, which the catch below reports. The flag then
                        // stays false even though module.init has already run.
                        hasGdtModule = Class.forName("com.qq.e.ads.nativ.NativeAD") != null;

                        if (!hasGdtModule)
                            Logger.warn("缺少GDT的依赖Jar包");
                        break;
                    case 32:
                        hasOppoModule = Class.forName("com.oppo.mobad.api.MobAdManager") != null;

                        if (!hasOppoModule)
                            Logger.warn("缺少OPPO的依赖Jar包");
                        break;
                    case 64:
                        hasMimoModule = Class.forName("com.miui.zeus.mimo.sdk.MimoSdk") != null;

                        if (!hasMimoModule)
                            Logger.warn("缺少小米的依赖Jar包");
                        break;
                    case 128:
                        hasVivoModule = Class.forName("com.vivo.mobilead.manager.VivoAdManager") != null;

                        if (!hasVivoModule)
                            Logger.warn("缺少VIVO的依赖Jar包");
                        break;
                    case 256:
                        hasAnalyticsModule = Class.forName("com.analytics.sdk.AdxTool") != null;

                        if (!hasAnalyticsModule)
                            Logger.warn("缺少和传媒的依赖Jar包");
                        break;
                    case 512:
                        hasToutiaoModule = Class.forName("com.bytedance.sdk.openadsdk.TTAdManager") != null;

                        if (!hasToutiaoModule)
                            Logger.warn("缺少穿山甲的依赖Jar包");
                        break;
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (Throwable e) {
                Logger.error("模块加载error", e);
            }
        }

        try {
            // Probed independently of ModuleList. Any failure is ignored and leaves the flag
            // false.
            if (Class.forName("com.miaozhen.mzmonitor.MZMonitor") != null) {
                hasMiaoZhenModule = true;
                Logger.debug("MiaoZhen module is loaded");
            }
        } catch (Throwable ignored) {
        }
    }

    public static boolean hasBaseCore() {
        return hasBaseCore;
    }

    public static boolean hasSplash() {
        return hasSplashModule;
    }

    public static boolean hasFeed() {
        return hasFeedModule;
    }

    public static boolean hasGdt() {
        return hasGdtModule;
    }

    public static boolean hasOppo() {
        return hasOppoModule;
    }

    public static boolean hasMimo() {
        return hasMimoModule;
    }

    public static boolean hasVivo() {
        return hasVivoModule;
    }

    public static boolean hasMiaoZhen() {
        return hasMiaoZhenModule;
    }

    public static boolean hasAnalytics() {
        return hasAnalyticsModule;
    }

    public static boolean hasToutiao() {
        return hasToutiaoModule;
    }

}
