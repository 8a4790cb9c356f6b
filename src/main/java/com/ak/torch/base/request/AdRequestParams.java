/*
 * Gathers the inputs for building an ad request: ad space, strategy, callback, request type, slot
 * index, and a device id read once at construction. Setters chain. While a field is unset,
 * getAdSpace, getStrategy and getCallback return a new default object on each call without storing
 * it.
 */
package com.ak.torch.base.request;

import android.support.annotation.NonNull;

import com.ak.base.utils.DeviceUtils;
import com.ak.torch.shell.base.TorchAdSpace;

public final class AdRequestParams {
    private TorchAdSpace adSpace;
    private AdStrategy strategy;
    private AdCallback callback;
    private int requestType = -1;
    private String deviceId;
    private int index;

    public AdRequestParams(int requestType) {
        this.requestType = requestType;
        this.deviceId = DeviceUtils.getDeviceId();
    }

    public final AdRequestParams setAdSpace(@NonNull TorchAdSpace adSpace) {
        this.adSpace = adSpace;
        return this;
    }

    public final AdRequestParams setStrategy(@NonNull AdStrategy strategy) {
        this.strategy = strategy;
        return this;
    }

    public final AdRequestParams setCallback(@NonNull AdCallback callback) {
        this.callback = callback;
        return this;
    }

    public final String getAdSpaceId() {
        return adSpace.getmAdSpaceId();
    }

    /**
     * A positive ad-space count wins; otherwise the callback count is used, with a negative one
     * becoming 1. The result is capped at configCount: space 0 with callback -1 and cap 3 gives 1,
     * and space 5 with cap 3 gives 3. Requires adSpace and callback to be set.
     */
    public final int getAdCount(int configCount) {
        int adCount;

        if (adSpace.getmAdNum() > 0)
            adCount = adSpace.getmAdNum();
        else {
            if (callback.getAdNum() < 0)
                adCount = 1;
            else
                adCount = callback.getAdNum();
        }

        if (adCount > configCount)
            adCount = configCount;

        return adCount;
    }

    public final TorchAdSpace getAdSpace() {
        return adSpace == null ? new TorchAdSpace("") : adSpace;
    }

    public final int getSlotCount() {
        return callback.getSlotCount();
    }

    public final AdStrategy getStrategy() {
        return strategy == null ? new AdStrategy() : strategy;
    }

    public final int getRequestType() {
        return requestType;
    }

    public final AdCallback getCallback() {
        return callback == null ? new AdCallback() : callback;
    }

    public final String getDeviceId() {
        return deviceId;
    }

    /**
     * 广告位顺序
     */
    public final int getIndex() {
        return index;
    }

    public final AdRequestParams setIndex(int index) {
        this.index = index;
        return this;
    }
}
