package com.lanreLio;

import android.app.Activity;
import android.util.Log;

/**
 * Joins the game and its pay agents: the agents register the exit-game flow and the second pay
 * here, the game asks here to open the exit flow, and each finished pay comes back here.
 */
public class PayManager {
    private static final String TAG = "PayManager";
    private static PayManager instance;
    private Runnable mOpenExitGameCallback;
    private Runnable mCmExitGameCallback;
    private Activity mExitActivity;
    /**
     * Stays 0 until an agent sets it, so by default nothing is paid a second time.
     */
    private int mSecondPay = 0;
    private PaySecondCallback mPaySecondCallback;

    /** Pays again, with payTimes 2, a first pay that did not succeed. */
    public interface PaySecondCallback {
        void onPay(PayParams params);
    }

    public static PayManager getInstance() {
        if (instance == null) {
            // Created on first call and kept for the process.
            instance = new PayManager();
        }
        return instance;
    }

    public void setOpenExitGameCallback(Runnable callback) {
        mOpenExitGameCallback = callback;
    }

    /** The game's back key: opens the exit-game flow that an agent registered, else ends the game. */
    public void openExitGame(Activity activity) {
        // Kept so onConfirmExitGame can finish this activity, whether the registered flow or the
        // else branch calls it.
        mExitActivity = activity;
        if (mOpenExitGameCallback != null) {
            mOpenExitGameCallback.run();
        } else {
            onConfirmExitGame();
        }
    }

    /** Whether China Mobile's exit-game flow is registered; no agent of this game registers one. */
    public boolean isOpenCMExitGameCallback() {
        return mCmExitGameCallback != null;
    }

    public void openCmExitGame() {
        mCmExitGameCallback.run();
    }

    /** The player confirmed the exit: the game ends. */
    public void onConfirmExitGame() {
        if (mExitActivity != null) {
            mExitActivity.finish();
            // Cleared so a second confirm does nothing and the activity is no longer held.
            mExitActivity = null;
        }
    }

    /** How many times one purchase may be paid for: 2 lets a failed first pay run again. */
    public void setSecondPay(int secondPay) {
        mSecondPay = secondPay;
    }

    public void setPaySecondCallback(PaySecondCallback callback) {
        mPaySecondCallback = callback;
    }

    /** A pay agent finished a pay. */
    public void onPayFinish(PayParams params) {
        Log.i(TAG, "pay " + params.getPayId() + " times " + params.getPayTimes() + " result " + params.getPayResult()
                + " " + params.getReasonCode() + " " + params.getReason());
        // Retries only a result other than 0, only while payTimes is below mSecondPay, only with a
        // callback. With mSecondPay 0 or 1 nothing retries; with 2 a failed pay of payTimes 1 goes
        // to the callback, and one of payTimes 2 does not.
        if (params.getPayResult() != 0 && params.getPayTimes() < mSecondPay && mPaySecondCallback != null) {
            mPaySecondCallback.onPay(params);
        }
    }
}
