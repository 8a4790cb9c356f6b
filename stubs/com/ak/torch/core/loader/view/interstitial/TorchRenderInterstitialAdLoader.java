// Stand-in for the Torch ad SDK shell (not served): shows a placeholder interstitial in a dialog.
package com.ak.torch.core.loader.view.interstitial;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.shell.Placeholder;
import com.ak.torch.shell.base.TorchAdSpace;

public class TorchRenderInterstitialAdLoader {
    private final Activity mActivity;
    private final TorchAdSpace mSpace;
    private final TorchAdViewLoaderListener mListener;
    private boolean mReady = false;

    public TorchRenderInterstitialAdLoader(Activity activity, TorchAdSpace space, TorchAdViewLoaderListener listener) {
        mActivity = activity;
        mSpace = space;
        mListener = listener;
    }

    public void loadAds() {
        if (TextUtils.isEmpty(mSpace.getmAdSpaceId())) {
            mListener.onAdLoadFailed(Placeholder.NO_FILL, "no ad for an empty space");
            return;
        }
        mReady = true;
        mListener.onAdLoadSuccess(mSpace.getmAdSpaceId());
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        mReady = false;
        Placeholder.dialog(mActivity, Color.rgb(230, 120, 0), v -> mListener.onAdClick(), d -> mListener.onAdClose()).show();
        mListener.onAdShow();
    }
}
