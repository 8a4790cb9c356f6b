package com.ak.torch.base.module;

/**
 * The module classes ModuleLoader tries, in order.
 */
public final class ModuleList {

    /**
     * Full class names, tried first to last; the base core comes first.
     */
    public static final String[] MODULE_CLASS_NAMES = {
            "com.ak.torch.base.module.BaseCoreModule",
    };

    private ModuleList() {
    }
}
