package com.ak.torch.videoplayer.layouter;

import java.util.TimerTask;

/**
 * Hides the layouter's bottom controls when their delay runs out.
 */
final class HideBottomTask extends TimerTask {
    private final NativeLayouter layouter;

    HideBottomTask(NativeLayouter layouter) {
        this.layouter = layouter;
    }

    @Override
    public void run() {
        // Runs on the Timer's own thread, not on the UI thread.
        layouter.resetHideTimer();
    }
}
