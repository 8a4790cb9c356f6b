/*
 * The text is fixed when the runnable is built, so each new position needs a new runnable. It sets
 * view text, so it belongs on the UI thread.
 */
package com.ak.torch.videoplayer.layouter;

import com.ak.torch.videoplayer.widget.PositionTextView;

/**
 * Puts the formatted position in the position text.
 */
final class PositionTextRunnable implements Runnable {
    private final PositionTextView view;
    private final String time;

    PositionTextRunnable(PositionTextView view, String time) {
        this.view = view;
        this.time = time;
    }

    @Override
    public void run() {
        view.setText(time);
    }
}
