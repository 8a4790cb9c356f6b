package com.ak.torch.videoplayer.model;

/**
 * Whether the player is in full screen.
 */
public final class ScreenState {
    /**
     * Volatile so a change made on one thread is seen by readers on another.
     */
    private volatile boolean fullScreen;

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
    }
}
