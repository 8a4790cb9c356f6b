/*
 * When run, makes the top panel visible again. It changes a view, so it must run on the UI thread.
 */
package com.ak.torch.videoplayer.layouter;

import android.view.View;

import com.ak.torch.videoplayer.widget.TopPanelView;

/**
 * Shows the top panel.
 */
final class ShowTopPanelRunnable implements Runnable {
    private final TopPanelView panel;

    ShowTopPanelRunnable(TopPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setVisibility(View.VISIBLE);
    }
}
