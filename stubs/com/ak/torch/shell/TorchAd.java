// Stand-in for the Torch ad SDK shell (not served): starts the SDK's runtime with the app id and
// hands out loaders that fill each space with a placeholder ad.
package com.ak.torch.shell;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.ak.base.app.AppRuntime;
import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.core.loader.view.banner.TorchRenderBannerAdLoader;
import com.ak.torch.core.loader.view.interstitial.TorchRenderInterstitialAdLoader;
import com.ak.torch.core.loader.view.reward.TorchRenderRewardAdLoader;
import com.ak.torch.shell.base.TorchAdSpace;

public final class TorchAd {
    private static String sAppId;

    private TorchAd() {
    }

    public static void initSdk(Context context, String appId, boolean debug, boolean log) {
        AppRuntime.init(context);
        sAppId = appId;
    }

    /** The app id the SDK was started with. */
    public static String getAppId() {
        return sAppId;
    }

    public static TorchRenderBannerAdLoader getRenderBannerAdLoader(Activity activity, TorchAdSpace space,
                                                                    ViewGroup container, TorchAdViewLoaderListener listener) {
        return new TorchRenderBannerAdLoader(activity, space, container, listener);
    }

    public static TorchRenderInterstitialAdLoader getRenderInterstitialAdLoader(Activity activity, TorchAdSpace space,
                                                                                TorchAdViewLoaderListener listener) {
        return new TorchRenderInterstitialAdLoader(activity, space, listener);
    }

    public static TorchRenderRewardAdLoader getRenderRewardAdLoader(Activity activity, TorchAdSpace space,
                                                                    TorchAdRewordLoaderListener listener) {
        return new TorchRenderRewardAdLoader(activity, space, listener);
    }
}
