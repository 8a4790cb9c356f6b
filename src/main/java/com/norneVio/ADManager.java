package com.norneVio;

import android.util.Log;

/**
 * The game's ad events: each load, show and click that an agent reports is written to the ad
 * report log.
 */
public class ADManager {
    private static final String TAG = "ADManager";
    private static final String[] TYPES = {"load", "show", "click"};
    private static ADManager instance;

    public static ADManager getInstance() {
        if (instance == null) {
            instance = new ADManager();
        }
        return instance;
    }

    /** type: 0 load, 1 show, 2 click; result: 1 ok, 0 failed. */
    public void onADTJ(ADParam param, int type, int result) {
        // type indexes TYPES directly, so only 0, 1 or 2 work; any other throws
        // ArrayIndexOutOfBoundsException. Any result but 1 is logged as failed.
        Log.i(TAG, "ad " + param.getId() + " " + param.getCode() + " " + TYPES[type] + " " + (result == 1 ? "ok" : "failed"));
    }
}
