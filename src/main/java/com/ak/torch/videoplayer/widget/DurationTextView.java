/*
 * A plain TextView with no added behaviour; callers set the duration text themselves.
 */
package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows the video's duration.
 */
public class DurationTextView extends TextView {
    public DurationTextView(Context context) {
        super(context);
    }
}
