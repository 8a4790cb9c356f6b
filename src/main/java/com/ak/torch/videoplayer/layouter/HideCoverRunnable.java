package com.ak.torch.videoplayer.layouter;

import android.graphics.drawable.Drawable;

/**
 * Hides the cover's background by making it fully transparent.
 */
final class HideCoverRunnable implements Runnable {
    private final Drawable cover;

    HideCoverRunnable(Drawable cover) {
        this.cover = cover;
    }

    @Override
    public void run() {
        // The drawable stays set; alpha 0 only makes it invisible, and ShowCoverRunnable restores
        // 255.
        cover.setAlpha(0);
    }
}
