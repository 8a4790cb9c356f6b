package com.ak.torch.videoplayer.core;

import com.ak.torch.videoplayer.callback.InternalPlayerObserver;
import com.ak.torch.videoplayer.controller.PlayerContext;

/**
 * Lays out a player's views as its playback goes; a subclass decides what each event shows.
 */
public abstract class BaseLayouter implements InternalPlayerObserver.PlayListener, InternalPlayerObserver.ProgressListener {
    protected final PlayerContext context;

    public BaseLayouter(PlayerContext context) {
        this.context = context;
    }

    /**
     * Puts the layouter on the player's events; the player calls it once the layouter is made.
     * Here: the start of playback, which leads to onStarted, and its progress.
     */
    protected void registerListeners() {
        // Kept out of the constructor, so no event reaches a subclass before its own fields are
        // set.
        context.getPlayerObserver().addPlayListener(this);
        context.getPlayerObserver().addProgressListener(this);
    }

    @Override
    public void onPlayed(int progress) {
        // onStarted gets the same progress the play event carried; a subclass hooks onStarted.
        onStarted(progress);
    }

    public abstract void onStartPlay();

    public abstract void showResultPanel();

    public abstract void showErrorPanel();

    public abstract void showEndPanel();

    public abstract void showTopPanel();

    public abstract void hideTopPanel();

    public abstract void onStarted(int progress);

    /**
     * The base holds nothing of its own to free; a subclass frees its own first.
     */
    public void destroy() {
    }
}
