package com.ak.torch.base.module;

/**
 * A module of the aggregation layer, loaded by ModuleLoader from its class name in ModuleList;
 * it needs a public no-argument constructor.
 */
public abstract class ModuleBase {

    /**
     * Must equal the base core's version (1.4.1036), or the module is skipped.
     */
    public abstract String getVersion();

    /**
     * The flag ModuleLoader sets: 2 base core, 4 splash, 8 feed, 16 GDT, 32 OPPO, 64 Mimo,
     * 128 vivo, 256 Analytics, 512 Toutiao.
     */
    public abstract int getType();

    /**
     * The module's start-up work, run after BaseInitializer.init.
     */
    public abstract void init();
}
