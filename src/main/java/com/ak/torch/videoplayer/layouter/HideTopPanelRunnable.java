/*
 * When run, sets the top panel to GONE. It changes a view, so it must run on the UI thread.
 */
package com.ak.torch.videoplayer.layouter;

import android.view.View;

import com.ak.torch.videoplayer.widget.TopPanelView;

/**
 * Hides the top panel.
 */
final class HideTopPanelRunnable implements Runnable {
    private final TopPanelView panel;

    HideTopPanelRunnable(TopPanelView panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.setVisibility(View.GONE);
    }
}
