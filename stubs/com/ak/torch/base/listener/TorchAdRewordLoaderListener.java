// Stand-in for the Torch ad SDK shell (not served): events of a rewarded video ad.
package com.ak.torch.base.listener;

public interface TorchAdRewordLoaderListener {
    void onAdLoadSuccess(String adSpaceId);

    void onAdLoadFailed(int code, String message);

    void onAdShow();

    void onAdVideoPlay();

    void onAdVideoStop();

    void onAdClick();

    void onAdClose(boolean isComplete);
}
