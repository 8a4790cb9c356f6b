package com.ak.torch.videoplayer.status;

import com.ak.torch.videoplayer.callback.InternalPlayerObserver;

/**
 * The player's mode and whether its current video has failed: an error marks it, a new load
 * clears it.
 */
public final class PlayStatus implements InternalPlayerObserver.LoadedListener, InternalPlayerObserver.ErrorListener {
    private final int mode;
    /**
     * Volatile so hasError sees the last onLoaded or onError from any thread; whichever ran last
     * wins.
     */
    private volatile boolean error;

    /**
     * @param mode 1 lets taps on the video show the controls; other modes ignore taps
     */
    public PlayStatus(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }

    public boolean hasError() {
        return error;
    }

    @Override
    public void onLoaded() {
        error = false;
    }

    @Override
    public void onError(int what) {
        error = true;
    }
}
