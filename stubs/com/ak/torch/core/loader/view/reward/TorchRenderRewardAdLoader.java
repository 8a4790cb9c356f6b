// Stand-in for the Torch ad SDK shell (not served): shows a placeholder rewarded video in a
// dialog; the video plays for VIDEO_MILLIS, then stops, and closing the dialog ends the ad.
package com.ak.torch.core.loader.view.reward;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;

import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.shell.Placeholder;
import com.ak.torch.shell.base.TorchAdSpace;

public class TorchRenderRewardAdLoader {
    public static final long VIDEO_MILLIS = 15000;
    private final Activity mActivity;
    private final TorchAdSpace mSpace;
    private final TorchAdRewordLoaderListener mListener;
    private final Handler mHandler = new Handler();
    private boolean mReady = false;
    private boolean mComplete = false;
    private final Runnable mStop = new Runnable() {
        @Override
        public void run() {
            mComplete = true;
            mListener.onAdVideoStop();
        }
    };

    public TorchRenderRewardAdLoader(Activity activity, TorchAdSpace space, TorchAdRewordLoaderListener listener) {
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
        Placeholder.dialog(mActivity, Color.rgb(40, 40, 40), v -> mListener.onAdClick(), d -> {
            mHandler.removeCallbacks(mStop);
            mListener.onAdClose(mComplete);
        }).show();
        mListener.onAdShow();
        mListener.onAdVideoPlay();
        mHandler.postDelayed(mStop, VIDEO_MILLIS);
    }
}
