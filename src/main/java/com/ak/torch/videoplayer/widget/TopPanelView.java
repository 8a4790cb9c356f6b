package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The panel at the top of the player, shown in full screen.
 */
public class TopPanelView extends FrameLayout {
    public TopPanelView(Context context) {
        // Built in code only; there is no AttributeSet constructor for XML inflation.
        super(context);
    }
}
