/*
 * Picks the ERROR child before making the panel visible, so the panel never shows its earlier
 * child. Runs on the UI thread.
 */
package com.ak.torch.videoplayer.layouter;

import android.view.View;

import com.ak.torch.videoplayer.widget.ResultPanelView;

/**
 * Shows the result panel's error panel.
 */
final class ShowErrorPanelRunnable implements Runnable {
    private final ResultPanelView panel;

    ShowErrorPanelRunnable(ResultPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setDisplayedChild(ResultPanelView.ERROR);
        panel.setVisibility(View.VISIBLE);
    }
}
