/*
 * Creates one TextureView from the player's Context at construction and returns that same view on
 * every call; the class needs API level 14.
 */
package com.ak.torch.videoplayer.view;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.TextureView;

import com.ak.torch.videoplayer.base.BasePlayer;

/**
 * Holds the TextureView the player's video is drawn on.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class RenderViewHolder {
    private final TextureView view;

    public RenderViewHolder(BasePlayer player) {
        view = new TextureView(player.getContext());
    }

    public TextureView getView() {
        return view;
    }
}
