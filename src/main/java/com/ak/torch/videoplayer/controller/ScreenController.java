/*
 * Clears the window's full-screen flag and records the normal screen state in the shared
 * PlayerContext.
 */
package com.ak.torch.videoplayer.controller;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Takes the player out of full screen.
 */
public final class ScreenController {
    private final PlayerContext context;

    public ScreenController(PlayerContext context) {
        this.context = context;
    }

    public void exitFullScreen() {
        Activity activity = context.getActivity();
        if (activity != null) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // The state is reset even when the activity is gone.
        context.getScreenState().setFullScreen(false);
    }
}
