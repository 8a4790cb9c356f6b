/*
 * A plain TextView with no added behaviour; callers set the position text themselves.
 */
package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.TextView;

/**
 * Shows the playback position.
 */
public class PositionTextView extends TextView {
    public PositionTextView(Context context) {
        super(context);
    }
}
