package com.norneVio;

/**
 * What an ad agent needs to start its ad network: the game's app id there.
 */
public class ADSourceParam {
    /**
     * Fixed at construction; GameActivity passes its app id string resource here.
     */
    private final String appId;

    public ADSourceParam(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
