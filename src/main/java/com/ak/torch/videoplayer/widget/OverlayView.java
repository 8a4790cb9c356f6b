package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.view.View;

/**
 * The dimming layer over a paused video.
 */
public class OverlayView extends View {
    public OverlayView(Context context) {
        // Built in code only; there is no AttributeSet constructor for XML inflation.
        super(context);
    }
}
