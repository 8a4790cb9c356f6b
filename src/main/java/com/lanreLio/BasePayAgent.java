package com.lanreLio;

import android.app.Activity;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;

/**
 * A pay channel of the game. It reads its fee data from the asset getFeeInfoFileName() names,
 * and hands each finished pay to PayManager.
 */
public abstract class BasePayAgent {
    private static final String TAG = "BasePayAgent";
    protected FeeInfo mFeeInfo;
    private boolean mInited = false;

    public abstract boolean init(Activity activity);

    public abstract void pay(Activity activity, PayParams params);

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public abstract String getFeeInfoFileName();

    public boolean isInited() {
        return mInited;
    }

    /**
     * Subclasses call this when their channel is ready; isInited stays false until then.
     */
    protected void onInitFinish() {
        mInited = true;
    }

    protected void initFeeInfo(Activity activity) {
        // The asset stream is closed even when parsing throws.
        try (InputStream in = activity.getAssets().open(getFeeInfoFileName())) {
            mFeeInfo = FeeInfo.parse(in);
        } catch (IOException e) {
            // A missing or malformed fee file leaves an empty FeeInfo, never null, so getFeeItem
            // then returns null.
            Log.e(TAG, "no fee data " + getFeeInfoFileName(), e);
            mFeeInfo = new FeeInfo();
        }
    }

    protected void onPayFinish(PayParams params) {
        PayManager.getInstance().onPayFinish(params);
    }
}
