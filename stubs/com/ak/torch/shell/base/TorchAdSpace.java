package com.ak.torch.shell.base;

/**
 * Stand-in for the ad SDK shell's ad space descriptor (the shell is not served): the space id the
 * app passes, and the space's own ad count (0 when the space sets none).
 */
public class TorchAdSpace {
    private final String mAdSpaceId;
    private int mAdNum;

    public TorchAdSpace(String spaceId) {
        this.mAdSpaceId = spaceId;
    }

    public String getmAdSpaceId() {
        return mAdSpaceId;
    }

    public int getmAdNum() {
        return mAdNum;
    }
}
