/*
 * Adapts the Torch ad SDK to the BaseADAgent interface by turning each ADParam request into an SDK
 * loader and passing that loader's callbacks back as ADParam status changes and ADManager.onADTJ
 * reports. init asks for missing phone-state and location permissions, and loadAdSource starts the
 * SDK with the source's app id. Interstitial loaders are kept per ADParam id in a map, while the
 * banner and the rewarded video each keep a single loader in a field. The agent is also the
 * Runnable posted on its own Handler to rebuild the banner every 30 seconds; mReloadParam is
 * shared with closeBanner and onDestroy, which cancel that rotation. Splash, offer wall and the
 * interstitial and video close methods only log or do nothing.
 */
package com.norneVio.ADAgents;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.ak.torch.base.listener.TorchAdRewordLoaderListener;
import com.ak.torch.base.listener.TorchAdViewLoaderListener;
import com.ak.torch.core.loader.view.banner.TorchRenderBannerAdLoader;
import com.ak.torch.core.loader.view.interstitial.TorchRenderInterstitialAdLoader;
import com.ak.torch.core.loader.view.reward.TorchRenderRewardAdLoader;
import com.ak.torch.shell.TorchAd;
import com.ak.torch.shell.base.TorchAdSpace;
import com.norneVio.ADManager;
import com.norneVio.ADParam;
import com.norneVio.ADSourceParam;
import com.norneVio.BaseADAgent;

import java.util.HashMap;

public class Ad360Agent extends  BaseADAgent implements Runnable{
    static final String TAG = "Ad360Agent";
    /**
     * Created once by the first loadBanner and pinned to the bottom center of the activity. Every
     * banner loader renders into it, and closeBanner empties it without removing it.
     */
    private FrameLayout mBannerAdContainer = null;
    private TorchRenderBannerAdLoader mBanner;
    private TorchRenderRewardAdLoader mVideo;
    String mAppid = "";
    /**
     * Keyed by ADParam id; loading the same id again replaces the earlier loader with a new one.
     */
    private HashMap<Integer,TorchRenderInterstitialAdLoader> mInterstitialAdMap = new HashMap<>();
    public final static String AGENTNAME = "Ad360";
    /**
     * The param the next banner rotation will reopen; null means no rotation is pending.
     */
    private ADParam mReloadParam;
    /**
     * Uses the looper of the thread that constructs the agent, so run() executes on that thread.
     */
    private Handler mHandler = new Handler();


    /**
     * 每30秒切换广告
     */
    private void reloadBannerDelay(ADParam adParam,long millis){
        mReloadParam = adParam;
        // Removing any earlier post first keeps at most one rotation queued.
        mHandler.removeCallbacks(this);
        mHandler.postDelayed(this,millis);
    }

    @Override
    public void run() {
        // mReloadParam is cleared by cancelReloadBanner, so a rotation that fires after
        // closeBanner does nothing.
        if(mReloadParam!=null) {
            // The old loader is destroyed before openBanner builds a new one into the same
            // container.
            mBanner.destroy();
            openBanner(mReloadParam);
        }
    }

    private void cancelReloadBanner(){
        mHandler.removeCallbacks(this);
        mReloadParam = null;
    }

    @Override
    public String getAgentName() {
        return AGENTNAME;
    }

    @Override
    public boolean init(Activity activity) {
        // Permissions are requested without waiting for the result, and init finishes and returns
        // true right away.
        super.init(activity);
        requestPermissionIfNeed();
        onInitFinish();
        Log.d(TAG,"init end");
        return true;
    }

    @Override
    public void loadAdSource(ADSourceParam param) {
        Log.d(TAG,"loadAdSource");
            mAppid = param.getAppId();
            // Uses the application context, so the SDK does not hold the activity.
            TorchAd.initSdk(mActivity.getApplicationContext(), mAppid, false, false);
    }

    public final static int REQUEST_PERMISSION_CODE = 1;
    private void requestPermissionIfNeed() {
        String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.ACCESS_COARSE_LOCATION};
        // Builds a comma-joined list of the missing permissions and splits it back into an array.
        // If only READ_PHONE_STATE is missing, the text ends in a comma, and split drops the
        // trailing empty string, which leaves one element.
        StringBuilder sb = new StringBuilder();
        for (String permission : permissions) {
            if (!hasPermissions(permission))
                sb .append(permission +",");
        }
        // The system dialog is shown only if at least one permission is missing.
        if(sb.length()>0){
            ActivityCompat.requestPermissions(mActivity, sb.toString().split(","), REQUEST_PERMISSION_CODE);
        }
    }
    /**
     * Any check result other than PERMISSION_DENIED counts as held.
     */
    private boolean hasPermissions(String permission) {
        // Below API 23 permissions are granted at install time, so they always count as held.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ContextCompat.checkSelfPermission(mActivity.getApplicationContext(), permission)!=PackageManager.PERMISSION_DENIED;
    }

    @Override
    public void loadSplash(final ADParam adParam) {
        Log.i(TAG, "loadSplash, adParam.getId"+adParam.getId());
    }

    @Override
    public void openSplash(final ADParam adParam) {
        Log.d(TAG, "openSplash  adParam.getId:"+adParam.getId());
    }

    @Override
    public void loadIntersitial(final ADParam adParam) {
        Log.d(TAG, "loadIntersitial  adParam.getId:"+adParam.getId());
        String code = adParam.getCode();
        // Each call creates a new loader. The callbacks report through onADTJ, with 0 for load
        // results, 1 for shows and 2 for clicks, and a last argument of 1 on success or 0 on load
        // failure.
        TorchRenderInterstitialAdLoader interstitialAd = TorchAd.getRenderInterstitialAdLoader(mActivity, new TorchAdSpace(code), new TorchAdViewLoaderListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.i(TAG, "mInterstialAd:onAdReady");
                adParam.setStatusLoadSuccess();
                ADManager.getInstance().onADTJ(adParam,0, 1);
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.i(TAG, "mInterstialAd:onAdFailed:---"+errorMsg);
                ADManager.getInstance().onADTJ(adParam,0, 0);
                adParam.setStatusLoadFail();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "mInterstialAd:onAdShow");
                adParam.openSuccess();
                ADManager.getInstance().onADTJ(adParam,1, 1);
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "mInterstialAd:onAdClosed");
                adParam.setStatusClosed();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "mInterstialAd:onAdClick");
                adParam.onClicked();
                ADManager.getInstance().onADTJ(adParam,2, 1);
            }
        });
        interstitialAd.loadAds();
        // The loader is stored right after loadAds starts, so openIntersitial can find it before
        // the load finishes.
        mInterstitialAdMap.put(adParam.getId(),interstitialAd);
        Log.d(TAG, "loadIntersitial end");
    }


    @Override
    public void openIntersitial(final ADParam adParam) {
        Log.d(TAG, "openIntersitial");
        TorchRenderInterstitialAdLoader interstitialAd = mInterstitialAdMap.get(adParam.getId());
        // A missing loader reports openFail. A loader that is not ready yet only logs, leaves the
        // status as it is and stays in the map for a later attempt.
        if(interstitialAd!=null) {
            if (interstitialAd.isReady()) {
                interstitialAd.show();
            } else {
                Log.d(TAG, "openIntersitial.isReady :false");
            }
        }else{
            adParam.openFail();
        }

    }

    @Override
    public void closeIntersitial(ADParam adParam) {
        Log.d(TAG, "closeIntersitial");

    }

    @Override
    public void loadBanner(final ADParam adParam) {
        Log.d(TAG, "loadBanner  adParam.getId:"+adParam.getId());
        // The container hierarchy is added to the activity only once, so repeated loads reuse it.
        if(mBannerAdContainer==null){
            RelativeLayout contentViewContainer = new RelativeLayout(mActivity);
            RelativeLayout.LayoutParams contentLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
            mBannerAdContainer = new FrameLayout(mActivity);
            RelativeLayout.LayoutParams bannerContainerLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            bannerContainerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            bannerContainerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            contentViewContainer.addView(mBannerAdContainer,bannerContainerLayoutParams);
            mActivity.addContentView(contentViewContainer, contentLayoutParams);
        }
        // Reports success without contacting the SDK; the actual ad fetch happens in openBanner.
        adParam.setStatusLoadSuccess();

    }

    @Override
    public void openBanner(final ADParam adParam) {
        Log.d(TAG, "openBanner");
        // Schedules the next rotation before the loader is created. Each openBanner call therefore
        // re-arms the one 30000 ms timer, and the banner keeps refreshing every 30 seconds until
        // closeBanner cancels it.
        reloadBannerDelay(adParam,30000);
        // Replaces mBanner without destroying the previous loader. Destroying it is left to run()
        // and closeBanner.
        mBanner = TorchAd.getRenderBannerAdLoader(mActivity, new TorchAdSpace(adParam.getCode()),mBannerAdContainer, new TorchAdViewLoaderListener() {
            @Override
            public void onAdLoadSuccess(String id) {
                Log.i(TAG, "BannerAd:onAdReady");
                ADManager.getInstance().onADTJ(adParam,0, 1);
                // A load that arrives after the banner was closed is only logged here; the load
                // report above has already been sent.
                if(adParam.getStatus()== ADParam.ADItemStaus_Closed){
                    Log.d(TAG, "loadBannerAd onBannerAdLoad :ADParam.ADItemStaus_Closed ,return");
                }
            }

            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.i(TAG, "BannerAd:onAdFailed: "+errorMsg);

                ADManager.getInstance().onADTJ(adParam,0, 0);
                // Because the banner loads inside openBanner, a load failure is reported as a
                // failed open.
                adParam.openFail();
            }

            @Override
            public void onAdShow() {
                Log.i(TAG, "BannerAd:onAdShow");
                ADManager.getInstance().onADTJ(adParam,1, 1);
                adParam.openSuccess();
            }

            @Override
            public void onAdClose() {
                Log.i(TAG, "BannerAd:onAdClosed");
                adParam.setStatusClosed();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "BannerAd:onAdClick");
                ADManager.getInstance().onADTJ(adParam,2, 1);
                adParam.onClicked();
            }
        });
        mBanner.loadAds();
    }

    @Override
    public void closeBanner(ADParam adParam) {
        // The rotation is cancelled first so that a queued run() cannot rebuild the banner after
        // it has been closed.
        cancelReloadBanner();
        if(mBanner!=null) {
            mBanner.destroy();
            mBanner = null;
        }
        mBannerAdContainer.removeAllViews();
    }

    @Override
    public void loadOfferWall(final ADParam adParam) {

    }

    @Override
    public void openOfferWall(final ADParam adParam) {

    }


    @Override
    public void loadVideo(final ADParam adParam) {


        // The show report and openSuccess come from onAdVideoStop, at the end of playback, while
        // onAdShow and onAdVideoPlay are left empty.
        TorchAdRewordLoaderListener listener = new TorchAdRewordLoaderListener() {
            //回调接口返回ads-sdk视频事件
            @Override
            public void onAdVideoStop() {//广告播放完毕
                Log.e(TAG, "onAdVideoStop");
                ADManager.getInstance().onADTJ(adParam,1, 1);
                adParam.openSuccess();
            }

            @Override
            public void onAdClick() {
                Log.i(TAG, "onAdClick");
                ADManager.getInstance().onADTJ(adParam,2, 1);
                adParam.onClicked();
            }

            @Override
            public void onAdClose(boolean isComplete) { //广告交互结束
                Log.e(TAG, "onVideoAdClose ");
                adParam.setStatusClosed();
            }

            @Override
            public void onAdVideoPlay() {
            }

            @Override
            public void onAdShow() {}
            //广告成功加载
            @Override
            public void onAdLoadSuccess(String id) {
                Log.e(TAG, "loadVideo : onIsReady");
                ADManager.getInstance().onADTJ(adParam,0, 1);
                adParam.setStatusLoadSuccess();
            }

                    //广告加载失败
            @Override
            public void onAdLoadFailed(int errorCode, String errorMsg) {
                Log.e(TAG, "loadVideo : onNotReady : errorCode:" + errorCode +" errorMsg:"+errorMsg);

                ADManager.getInstance().onADTJ(adParam,0, 0);
                adParam.setStatusLoadFail();
            }
        };


        // Each call replaces mVideo, so only the most recently loaded video can be opened.
        mVideo = TorchAd.getRenderRewardAdLoader(mActivity, new TorchAdSpace(adParam.getCode()), listener);
        mVideo.loadAds();
    }

    @Override
    public void openVideo(final ADParam adParam) {
        // With no loader, the call only logs and leaves the status unchanged.
        if(mVideo!=null){
            Log.d(TAG, "openVideo : mVideo.show");
            if(mVideo.isReady()){
                mVideo.show();
                // Cleared once shown, so every shown video needs a new loadVideo first.
                mVideo = null;
            }else{
                // A loader that is not ready yet is kept for a later openVideo.
                Log.d(TAG, "openVideo :  mVideo.isReady :false");
                adParam.openFail();
            }
        }else{
            Log.d(TAG, "openVideo : mVideo == null  请先加载广告" );
        }
    }

    @Override
    public void closeVideo(ADParam adParam) {

    }


    /**
     * Uses the system display density, so 10 dp at density 2.75 is 27.5, which rounds to 28 px.
     */
    public static int dpToPx( float dp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return Math.round(dp * density);
    }
    /**
     * sp转px *
     */
    public static int sp2px(float spValue) {
        // Adding 0.5 before the int cast rounds positive values, so 10 sp at scale 2.75 gives
        // 28.0, which becomes 28 px.
        float fontScale = Resources.getSystem().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }
    /**
     * 获取屏幕的高度
     */
    public static int getScreenHeight(Context context) { WindowManager manager = (WindowManager) context.getSystemService((Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        // Reads the default display's metrics into outMetrics; getScreenWidth below does the same
        // and returns the width instead.
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    /**
     * 获取屏幕的宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager manager = (WindowManager) context.getSystemService((Context.WINDOW_SERVICE));
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    @Override
    public void onDestroy(Activity activity) {
        // Only the pending banner rotation is cancelled here, which stops the Handler from calling
        // openBanner after the activity is destroyed.
        cancelReloadBanner();
    }




}
