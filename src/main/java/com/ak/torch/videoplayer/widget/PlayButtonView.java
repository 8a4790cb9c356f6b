package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The button that starts playback again.
 */
public class PlayButtonView extends ImageView {
    public PlayButtonView(Context context) {
        // Built in code only; there is no AttributeSet constructor for XML inflation.
        super(context);
    }
}
