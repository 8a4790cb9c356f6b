package com.ak.torch.videoplayer.widget;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ViewAnimator;

/**
 * The panel shown when playback ends: its child ERROR is the error panel, its child END the end
 * panel; one of them is displayed.
 */
public class ResultPanelView extends ViewAnimator {
    public static final int ERROR = 0;
    public static final int END = 1;

    public ResultPanelView(Context context) {
        super(context);
        // ERROR must be added before END so the child indexes match the constants used with
        // setDisplayedChild.
        addView(new FrameLayout(context), ERROR);
        addView(new FrameLayout(context), END);
    }
}
