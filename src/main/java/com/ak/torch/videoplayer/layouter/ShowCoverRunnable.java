package com.ak.torch.videoplayer.layouter;

import android.graphics.drawable.Drawable;

/**
 * Shows the cover's background again, fully opaque.
 */
final class ShowCoverRunnable implements Runnable {
    private final Drawable cover;

    ShowCoverRunnable(Drawable cover) {
        this.cover = cover;
    }

    @Override
    public void run() {
        // 255 is fully opaque, the reverse of HideCoverRunnable's 0.
        cover.setAlpha(255);
    }
}
