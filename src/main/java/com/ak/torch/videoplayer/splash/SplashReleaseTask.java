/*
 * A Runnable that, when run, releases the media player of the splash player it was built with.
 */
package com.ak.torch.videoplayer.splash;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * Releases the splash player's media player.
 */
final class SplashReleaseTask implements Runnable {
    private final BasePlayer player;

    SplashReleaseTask(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void run() {
        player.getMediaHelper().release();
    }
}
