/*
 * Subclasses implement the load, open and close calls for each ad kind and onDestroy; the base
 * only keeps the activity from init and the inited flag.
 */
package com.norneVio;

import android.app.Activity;
import android.util.Log;

/**
 * An ad network of the game: started on the game's activity, then asked to load and open its
 * splash, interstitial, banner, offer wall and video ads.
 */
public abstract class BaseADAgent {
    /**
     * Null until init runs.
     */
    protected Activity mActivity;
    protected boolean mInited = false;

    /**
     * Only stores the activity and reports true; it does not call onInitFinish, so mInited stays
     * false until a subclass calls it.
     */
    public boolean init(Activity activity) {
        mActivity = activity;
        return true;
    }

    /**
     * Marks the agent ready and logs it under getAgentName().
     */
    protected void onInitFinish() {
        mInited = true;
        Log.i("BaseADAgent", getAgentName() + " init finished");
    }

    public abstract String getAgentName();

    public abstract void loadAdSource(ADSourceParam param);

    public abstract void loadSplash(ADParam adParam);

    public abstract void openSplash(ADParam adParam);

    public abstract void loadIntersitial(ADParam adParam);

    public abstract void openIntersitial(ADParam adParam);

    public abstract void closeIntersitial(ADParam adParam);

    public abstract void loadBanner(ADParam adParam);

    public abstract void openBanner(ADParam adParam);

    public abstract void closeBanner(ADParam adParam);

    public abstract void loadOfferWall(ADParam adParam);

    public abstract void openOfferWall(ADParam adParam);

    public abstract void loadVideo(ADParam adParam);

    public abstract void openVideo(ADParam adParam);

    public abstract void closeVideo(ADParam adParam);

    public abstract void onDestroy(Activity activity);
}
