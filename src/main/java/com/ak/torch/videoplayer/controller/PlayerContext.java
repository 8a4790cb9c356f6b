/*
 * Holds the state a native player's parts share; all of it is built in one constructor. Field
 * initializers run before the constructor body, so ScreenController gets this before activity,
 * components and playStatus are set. It only stores the reference at that point, so this is
 * harmless. PlayStatus is hooked to the player observer here, so every player built on this
 * context reports load and error events to it.
 */
package com.ak.torch.videoplayer.controller;

import android.app.Activity;

import com.ak.torch.videoplayer.callback.ComponentEventObserver;
import com.ak.torch.videoplayer.callback.InternalPlayerObserver;
import com.ak.torch.videoplayer.model.ComponentHolder;
import com.ak.torch.videoplayer.model.ScreenState;
import com.ak.torch.videoplayer.status.PlayStatus;

import java.lang.ref.WeakReference;

/**
 * What a native player's parts share: its observers, widgets, toolbar and screen state. The
 * activity is held weakly, so getActivity() gives null once it is gone.
 */
public final class PlayerContext {
    private final WeakReference<Activity> activity;
    private final ComponentEventObserver componentEventObserver = new ComponentEventObserver();
    private final InternalPlayerObserver playerObserver = new InternalPlayerObserver();
    private final ToolbarState toolbarState = new ToolbarState();
    private final ScreenState screenState = new ScreenState();
    private final ScreenController screenController = new ScreenController(this);
    private final ComponentHolder components;
    private final PlayStatus playStatus;

    /**
     * @param mode the PlayStatus mode
     */
    public PlayerContext(Activity activity, int mode) {
        // Held weakly; components, built on the next line, gets the activity itself.
        this.activity = new WeakReference<>(activity);
        components = new ComponentHolder(activity);
        playStatus = new PlayStatus(mode);
        // From here on, PlayStatus hears the load and error events fired on this observer.
        playerObserver.addLoadedListener(playStatus);
        playerObserver.addErrorListener(playStatus);
    }

    /**
     * Null once the activity has been collected, so callers must check, as ScreenController does.
     */
    public Activity getActivity() {
        return activity.get();
    }

    public ComponentEventObserver getComponentEventObserver() {
        return componentEventObserver;
    }

    public InternalPlayerObserver getPlayerObserver() {
        return playerObserver;
    }

    public ToolbarState getToolbarState() {
        return toolbarState;
    }

    public ScreenState getScreenState() {
        return screenState;
    }

    public ScreenController getScreenController() {
        return screenController;
    }

    public ComponentHolder getComponents() {
        return components;
    }

    public PlayStatus getPlayStatus() {
        return playStatus;
    }
}
