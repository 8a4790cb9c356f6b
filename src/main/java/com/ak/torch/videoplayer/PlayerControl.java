package com.ak.torch.videoplayer;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * The control surface of one player. A splash player takes no user control, so it has
 * nothing here.
 */
public final class PlayerControl {
    /**
     * The player is not kept; nothing here acts on it.
     */
    public PlayerControl(BasePlayer player) {
    }
}
