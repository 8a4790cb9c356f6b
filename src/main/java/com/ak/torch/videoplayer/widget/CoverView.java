package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.ImageView;

/**
 * The cover image shown over the video before and after playback.
 */
public class CoverView extends ImageView {
    public CoverView(Context context) {
        // With only this constructor it is built in code, not inflated from layout XML.
        super(context);
    }
}
