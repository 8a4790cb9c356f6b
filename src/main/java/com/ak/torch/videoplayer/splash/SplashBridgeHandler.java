package com.ak.torch.videoplayer.splash;

import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * Puts the splash player into the ad's bridge, so the ad can reach it.
 */
final class SplashBridgeHandler {

    SplashBridgeHandler(BasePlayer player, BridgeObject bridge) {
        // Only the bridge keeps the player; this handler stores nothing.
        bridge.setTarget(player);
    }
}
