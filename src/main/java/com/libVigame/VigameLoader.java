package com.libVigame;

import android.content.res.Configuration;
import android.content.res.Resources;

/**
 * What the game's loader tells the agents about the running game.
 */
public final class VigameLoader {
    private VigameLoader() {
    }

    /** Whether the game runs in portrait, read from the current configuration. */
    public static boolean isScreenPortrait() {
        // System resources give the device's configuration; it is read at each call, so a rotation
        // is seen.
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
