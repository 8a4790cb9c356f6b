package com.ak.torch.videoplayer.controller;

import android.view.View;

import com.ak.base.thread.TaskExecutor;

/**
 * Which parts of the player's toolbar are shown. The show and hide calls only change this state;
 * apply() puts it on the parts' views, on the UI thread. The player gives each part its view
 * with setView; a part with no view is skipped.
 */
public final class ToolbarState {
    // The bottom views.
    public static final int BOTTOM_BAR = 0;
    /**
     * Bottom parts 0 to 6 and center parts 7 to 12 must stay contiguous, since the hide calls
     * clear them as ranges.
     */
    public static final int PROGRESS_BAR = 1;
    public static final int PLAY_PAUSE_BUTTON = 2;
    public static final int TIME_TEXT = 3;
    public static final int VOCAL_MUTE_BUTTON = 4;
    public static final int FULL_RESTORE_BUTTON = 5;
    public static final int MINI_PROGRESS = 6;
    // The center views.
    public static final int LOADING = 7;
    public static final int LOADING_TEXT = 8;
    public static final int PLAY_ICON = 9;
    public static final int REPLAY_BUTTON = 10;
    public static final int RETRY_BUTTON = 11;
    public static final int END_COVER = 12;

    public static final int FAIL_VIEW = 13;
    /**
     * Number of parts: one past the last index, as both arrays are sized by it.
     */
    public static final int PARTS = 14;

    private final View[] views = new View[PARTS];
    private final boolean[] shown = new boolean[PARTS];

    public synchronized void setView(int part, View view) {
        // part must be 0 to PARTS - 1, or this throws ArrayIndexOutOfBoundsException.
        views[part] = view;
    }

    /**
     * Both ends inclusive: set(LOADING, END_COVER, false) touches parts 7 to 12.
     */
    private synchronized void set(int from, int to, boolean show) {
        for (int part = from; part <= to; part++) {
            shown[part] = show;
        }
    }

    /**
     * Only the state changes; call apply to put it on the views.
     */
    private void show(int part) {
        set(part, part, true);
    }

    public void hideBottomViews() {
        set(BOTTOM_BAR, MINI_PROGRESS, false);
    }

    public void hideCenterViews() {
        set(LOADING, END_COVER, false);
    }

    public void hideFailView() {
        set(FAIL_VIEW, FAIL_VIEW, false);
    }

    public void showBottomBar() {
        show(BOTTOM_BAR);
    }

    public void showProgressBar() {
        show(PROGRESS_BAR);
    }

    public void showPlayPauseButton() {
        show(PLAY_PAUSE_BUTTON);
    }

    public void showTimeText() {
        show(TIME_TEXT);
    }

    public void showVocalMuteButton() {
        show(VOCAL_MUTE_BUTTON);
    }

    public void showFullRestoreButton() {
        show(FULL_RESTORE_BUTTON);
    }

    public void showMiniProgress() {
        show(MINI_PROGRESS);
    }

    public void showLoading() {
        show(LOADING);
    }

    public void showLoadingText() {
        show(LOADING_TEXT);
    }

    public void showPlayIcon() {
        show(PLAY_ICON);
    }

    public void showReplayButton() {
        show(REPLAY_BUTTON);
    }

    public void showRetryButton() {
        show(RETRY_BUTTON);
    }

    public void showEndCover() {
        show(END_COVER);
    }

    public void showFailView() {
        show(FAIL_VIEW);
    }

    /**
     * Shows the views of the shown parts and hides the others, as the state is now.
     */
    public synchronized void apply() {
        // Copies taken under the lock, so later show, hide or setView calls don't change what this
        // run applies.
        final View[] target = views.clone();
        final boolean[] state = shown.clone();
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (int part = 0; part < PARTS; part++) {
                    if (target[part] != null) {
                        target[part].setVisibility(state[part] ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
    }
}
