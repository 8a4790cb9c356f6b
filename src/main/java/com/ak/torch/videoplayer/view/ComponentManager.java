package com.ak.torch.videoplayer.view;

/**
 * Manages the control components drawn over a player's video; a splash player has none.
 */
public final class ComponentManager {
}
