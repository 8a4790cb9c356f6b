/*
 * Hooks itself to the player's TextureView in the constructor. It wraps each new surface texture
 * in a Surface, gives it to the MediaHelper and reports it to the component observer. destroy
 * unhooks it and releases the last Surface.
 */
package com.ak.torch.videoplayer.base;

import android.graphics.SurfaceTexture;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Surface;
import android.view.TextureView;

/**
 * Listens to the player's TextureView and hands its surface to the media player.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class BaseTextureListener implements TextureView.SurfaceTextureListener {
    protected final BasePlayer player;
    private Surface surface;

    public BaseTextureListener(BasePlayer player) {
        this.player = player;
        player.renderViewHolder.getView().setSurfaceTextureListener(this);
    }

    /**
     * The video is drawn on this surface from now on; a surface it replaces is released.
     */
    public void onSurfaceAvailable(SurfaceTexture texture, int width, int height) {
        Surface old = surface;
        surface = new Surface(texture);
        // The media player gets the new Surface before the old one is released, so it never holds
        // a released Surface.
        player.getMediaHelper().setSurface(surface);
        if (old != null) {
            old.release();
        }
        player.componentEventObserver.notifySurfaceTextureAvailable(texture, width, height);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        onSurfaceAvailable(texture, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        player.componentEventObserver.notifySurfaceTextureDestroyed();
        // Returning true lets the TextureView release the SurfaceTexture. The Surface wrapping it
        // stays until the next available call or destroy.
        return true;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }

    public void destroy() {
        player.renderViewHolder.getView().setSurfaceTextureListener(null);
        // Nulling the field makes a second destroy do nothing.
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
