package com.ak.torch.videoplayer.splash;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * Prepares the splash video named by the player's config; playback starts once the surface is
 * there (SplashTextureListener).
 */
final class SplashPrepareHandler implements BasePlayer.PrepareHandler {
    private final BasePlayer player;

    SplashPrepareHandler(BasePlayer player) {
        this.player = player;
    }

    @Override
    public void prepare() {
        // The path is read from the config at each call, so a changed config takes effect on the
        // next prepare.
        player.getMediaHelper().prepare(player.getConfig().getVideoPath());
    }
}
