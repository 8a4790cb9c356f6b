package com.ak.torch.videoplayer.splash;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * The views of a splash player: only its render view, which fills the player, so there is
 * nothing to switch.
 */
final class SplashViewController {
    /**
     * The player is taken but not kept, and no views are made here.
     */
    SplashViewController(BasePlayer player) {
    }
}
