package com.ak.torch.videoplayer.splash;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * The user events of a splash player: it takes none, so there is nothing to handle.
 */
final class SplashEventHandler {
    /**
     * The player is taken but not kept, and nothing is registered.
     */
    SplashEventHandler(BasePlayer player) {
    }
}
