// Stand-in for the Torch ad SDK shell (not served): events of a banner or interstitial ad.
package com.ak.torch.base.listener;

public interface TorchAdViewLoaderListener {
    void onAdLoadSuccess(String adSpaceId);

    void onAdLoadFailed(int code, String message);

    void onAdShow();

    void onAdClose();

    void onAdClick();
}
