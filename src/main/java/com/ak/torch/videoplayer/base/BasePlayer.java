/*
 * Base of a FrameLayout video player whose constructor sets the order of start-up: initData, then
 * addRenderView, then onPrepare only when autoPlay is true. getMediaHelper and destroy read
 * mediaController, textureListener, componentEventObserver and internalPlayerObserver without
 * checks, so initData must set all of them. BaseTextureListener reads renderViewHolder in its own
 * constructor, so renderViewHolder must be set before a texture listener is built.
 */
package com.ak.torch.videoplayer.base;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.widget.FrameLayout;

import com.ak.torch.base.config.PlayerConfig;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.videoplayer.PlayerControl;
import com.ak.torch.videoplayer.callback.ComponentEventObserver;
import com.ak.torch.videoplayer.callback.InternalPlayerObserver;
import com.ak.torch.videoplayer.media.MediaHelper;
import com.ak.torch.videoplayer.media.MediaPlayerController;
import com.ak.torch.videoplayer.view.ComponentManager;
import com.ak.torch.videoplayer.view.RenderViewHolder;

/**
 * A video player view: a subclass builds its collaborators in initData, adds its render view and
 * prepares the video; the operations below are its public API.
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public abstract class BasePlayer extends FrameLayout {

    /**
     * Prepares the player's video.
     */
    public interface PrepareHandler {
        void prepare();
    }

    protected final PlayerConfig config;
    protected boolean destroyed;
    protected ComponentEventObserver componentEventObserver;
    protected PlayerControl playerControl;
    protected RenderViewHolder renderViewHolder;
    protected InternalPlayerObserver internalPlayerObserver;
    protected MediaPlayerController mediaController;
    protected Object viewController;
    protected ComponentManager componentManager;
    protected BaseTextureListener textureListener;
    protected Object eventHandler;
    protected PrepareHandler prepareHandler;

    public BasePlayer(Activity activity, PlayerConfig config, boolean autoPlay) {
        super(activity);
        this.config = config;
        // This runs inside the superclass constructor, before the subclass's own field
        // initializers and constructor body. Fields declared here are safe to set, but a subclass
        // field with an initializer would be overwritten after this call.
        initData(activity);
        // addRenderView runs after initData, so it can use the collaborators initData built.
        addRenderView();
        if (autoPlay) {
            // When autoPlay is false, the constructor leaves the video unprepared.
            onPrepare();
        }
    }

    public abstract void initData(Activity activity);

    public abstract void addRenderView();

    public abstract void onPrepare();

    public abstract void fullScreen();

    public abstract void restore();

    public abstract boolean isFull();

    public abstract void buffer();

    public abstract void play(boolean useFullScreen);

    public abstract void pause();

    public abstract void continuePlay(boolean useFullScreen);

    public abstract void stop();

    public abstract void finish(boolean doEndAction);

    public abstract boolean isPlaying();

    public abstract void replaceComponent(int index, Drawable drawable);

    public abstract int getState();

    public abstract void handleBridge(BridgeObject bridge);

    public PlayerConfig getConfig() {
        return config;
    }

    public InternalPlayerObserver getPlayerObserver() {
        return internalPlayerObserver;
    }

    /**
     * Needs mediaController, which initData sets.
     */
    public MediaHelper getMediaHelper() {
        return mediaController.getMediaHelper();
    }

    /**
     * Lets go of the surface, drops every listener and removes the render view; the media player
     * itself is released by the subclass.
     */
    public void destroy() {
        // The texture listener leaves the TextureView before the views are removed below. Removing
        // the view therefore does not call this listener's onSurfaceTextureDestroyed.
        textureListener.destroy();
        componentEventObserver.clearAllListeners();
        internalPlayerObserver.destroy();
        removeAllViews();
    }
}
