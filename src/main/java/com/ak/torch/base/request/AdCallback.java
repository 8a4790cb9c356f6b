package com.ak.torch.base.request;

/**
 * What the loader that asked for ads tells the request: its app key, its Torch space, how many
 * ads it wants (negative meaning one) and how many slots it shows. The empty callback has "" and 0.
 */
public final class AdCallback {
    private final String appKey;
    private final String torchSpaceId;
    private final int adNum;
    private final int slotCount;

    public AdCallback() {
        this("", "", 0, 0);
    }

    public AdCallback(String appKey, String torchSpaceId, int adNum, int slotCount) {
        this.appKey = appKey;
        this.torchSpaceId = torchSpaceId;
        // Kept as given: a negative count is not turned into one here, and neither string is
        // checked for null.
        this.adNum = adNum;
        this.slotCount = slotCount;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getTorchSpaceId() {
        return torchSpaceId;
    }

    public final int getAdNum() {
        return adNum;
    }

    public final int getSlotCount() {
        return slotCount;
    }
}
