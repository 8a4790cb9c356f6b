package com.ak.torch.base.module;

import com.ak.torch.base.config.SdkConfig;

/**
 * The base core module (type 2): resolves the settings every request reads, the provider
 * authority and the saved fingerprint.
 */
public final class BaseCoreModule extends ModuleBase {

    @Override
    public String getVersion() {
        return "1.4.1036";
    }

    @Override
    public int getType() {
        return 2;
    }

    @Override
    public void init() {
        // The results are discarded; the calls resolve both values during module start-up, before
        // any request.
        SdkConfig.getProviderAuthority();
        SdkConfig.getFingerPrint();
    }
}
