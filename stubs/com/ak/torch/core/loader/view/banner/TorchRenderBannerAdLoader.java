// Stand-in for the Torch ad SDK shell (not served): puts a placeholder banner into the container.
package com.ak.torch.core.loader.view.banner;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.shell.Placeholder;
import com.ak.torch.shell.base.TorchAdSpace;

public class TorchRenderBannerAdLoader {
    private final Activity mActivity;
    private final TorchAdSpace mSpace;
    private final ViewGroup mContainer;
    private final TorchAdViewLoaderListener mListener;
    private View mAdView;

    public TorchRenderBannerAdLoader(Activity activity, TorchAdSpace space, ViewGroup container,
                                     TorchAdViewLoaderListener listener) {
        mActivity = activity;
        mSpace = space;
        mContainer = container;
        mListener = listener;
    }

    public void loadAds() {
        if (TextUtils.isEmpty(mSpace.getmAdSpaceId())) {
            mListener.onAdLoadFailed(Placeholder.NO_FILL, "no ad for an empty space");
            return;
        }
        mListener.onAdLoadSuccess(mSpace.getmAdSpaceId());
        mAdView = Placeholder.adView(mActivity, Color.rgb(0, 120, 215), v -> mListener.onAdClick());
        mContainer.addView(mAdView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mListener.onAdShow();
    }

    public void destroy() {
        if (mAdView != null) {
            mContainer.removeView(mAdView);
            mAdView = null;
        }
    }
}
