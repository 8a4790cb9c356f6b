/*
 * Plays a splash-screen video inside a BasePlayer, ties it to its activity's lifecycle and turns
 * down most interactive controls. initData builds the collaborators and registers the player with
 * LifecycleRegistry for that activity. When the activity pauses or resumes, the media is paused or
 * resumed through mediaController, and when the activity is destroyed, destroy runs at most once.
 * Full-screen, play, pause, stop and similar calls only write a debug log with the config key,
 * while finish, isPlaying and getState delegate to mediaController.
 */
package com.ak.torch.videoplayer.splash;

import android.app.Activity;
import android.app.Application;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import com.ak.base.app.AppRuntime;
import com.ak.base.log.Logger;
import com.ak.torch.base.config.PlayerConfig;
import com.ak.torch.common.bridge.BridgeObject;
import com.ak.torch.videoplayer.LifecycleRegistry;
import com.ak.torch.videoplayer.PlayerControl;
import com.ak.torch.videoplayer.base.BasePlayer;
import com.ak.torch.videoplayer.callback.ComponentEventObserver;
import com.ak.torch.videoplayer.callback.InternalPlayerObserver;
import com.ak.torch.videoplayer.media.MediaPlayerController;
import com.ak.torch.videoplayer.view.ComponentManager;
import com.ak.torch.videoplayer.view.RenderViewHolder;

/**
 * 开屏播放组件
 */

@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public final class SplashPlayer extends BasePlayer implements Application.ActivityLifecycleCallbacks {

    public SplashPlayer(@NonNull Activity activity, @NonNull PlayerConfig config, boolean autoPlay) {
        super(activity, config, autoPlay);
    }

    //初始化数据
    @Override
    public void initData(Activity activity) {
        // Each collaborator goes into an inherited field and most receive this player.
        // Registration runs last, after mediaController exists, because the lifecycle callbacks
        // below call into it.
        componentEventObserver = new ComponentEventObserver();
        playerControl = new PlayerControl(this);
        renderViewHolder = new RenderViewHolder(this);
        internalPlayerObserver = new InternalPlayerObserver();
        mediaController = new MediaPlayerController(this);
        viewController = new SplashViewController(this);
        componentManager = new ComponentManager();
        textureListener = new SplashTextureListener(this);
        eventHandler = new SplashEventHandler(this);
        prepareHandler = new SplashPrepareHandler(this);
        LifecycleRegistry.of(activity).register(this);
    }

    @Override
    public void addRenderView() {
        addView(renderViewHolder.getView());
    }

    @Override
    public void onPrepare() {
        prepareHandler.prepare();
    }

    /**
     * Splash playback offers no interactive control: this override and the ones down to stop, plus
     * replaceComponent, only log the operation with the config key, and isFull reports false.
     */
    @Override
    public void fullScreen() {
        Logger.debug("invalid oparation:full" + "\nkey:" + config.getKey());
    }

    @Override
    public void restore() {
        Logger.debug("invalid oparation:restore" + "\nkey:" + config.getKey());
    }

    @Override
    public boolean isFull() {
        Logger.debug("invalid oparation:isFull" + "\nkey:" + config.getKey());
        return false;
    }

    @Override
    public void buffer() {
        Logger.debug("invalid oparation:buffer" + "\nkey:" + config.getKey());
    }

    @Override
    public void play(boolean useFullScreen) {
        Logger.debug("invalid oparation:play" + "\nkey:" + config.getKey());
    }

    /**
     * pause does nothing for callers, but onActivityPaused calls mediaController.pause directly,
     * so the media still pauses when the activity goes to the background.
     */
    @Override
    public void pause() {
        Logger.debug("invalid oparation:pause" + "\nkey:" + config.getKey());
    }

    @Override
    public void continuePlay(boolean useFullScreen) {
        Logger.debug("invalid oparation:continuePlay" + "\nkey:" + config.getKey());
    }

    @Override
    public void stop() {
        Logger.debug("invalid oparation:stop" + "\nkey:" + config.getKey());
    }

    @Override
    public void finish(boolean doEndAction) {
        mediaController.finish(doEndAction);
    }

    @Override
    public boolean isPlaying() {
        return mediaController.isPlaying();
    }

    @Override
    public void replaceComponent(int index, Drawable drawable) {
        Logger.debug("invalid oparation:replaceCompnent" + "\nkey:" + config.getKey());
    }

    @Override
    public int getState() {
        return mediaController.getState();
    }

    @Override
    public void handleBridge(BridgeObject bridge) {
        // The new handler is not stored here; anything it does starts in its constructor.
        new SplashBridgeHandler(this, bridge);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        mediaController.pause();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mediaController.resume(null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Because of the flag check in destroy, this returns at once if the player was already
        // destroyed by another path.
        destroy();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void destroy() {
        // The flag is set before any release work, so a repeat call, such as onActivityDestroyed
        // after an explicit destroy, returns here and the release task is not scheduled twice.
        if (destroyed) {
            return;
        }
        destroyed = true;
        // The release task is handed to AppRuntime.execute before super.destroy tears down the
        // inherited state.
        AppRuntime.execute(new SplashReleaseTask(this));
        super.destroy();
        Logger.debug("SplashPlayer has destroyed");

    }
}
