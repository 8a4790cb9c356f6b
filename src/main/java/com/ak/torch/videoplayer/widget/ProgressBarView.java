/*
 * Maps duration to the bar's maximum and position to its progress.
 */
package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.ProgressBar;

/**
 * The playback progress bar, in milliseconds of the video.
 */
public class ProgressBarView extends ProgressBar {
    public ProgressBarView(Context context) {
        // The horizontal style makes it a bar, not the default spinning circle.
        super(context, null, android.R.attr.progressBarStyleHorizontal);
    }

    public void setDuration(int duration) {
        setMax(duration);
    }

    public void setPosition(int position) {
        setProgress(position);
    }
}
