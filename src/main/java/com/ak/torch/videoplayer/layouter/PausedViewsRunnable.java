package com.ak.torch.videoplayer.layouter;

import android.view.View;

import com.ak.torch.videoplayer.widget.OverlayView;
import com.ak.torch.videoplayer.widget.PlayButtonView;

/**
 * Shows the views of a paused video: the overlay and the play button.
 */
final class PausedViewsRunnable implements Runnable {
    private final OverlayView overlay;
    private final PlayButtonView playButton;

    PausedViewsRunnable(OverlayView overlay, PlayButtonView playButton) {
        this.overlay = overlay;
        this.playButton = playButton;
    }

    @Override
    public void run() {
        // Changes views, so run this on the UI thread; the overlay and the play button are always
        // shown together.
        overlay.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
    }
}
