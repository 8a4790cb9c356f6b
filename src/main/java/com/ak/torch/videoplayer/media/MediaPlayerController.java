package com.ak.torch.videoplayer.media;

import com.ak.torch.videoplayer.base.BasePlayer;
import com.ak.torch.videoplayer.callback.InternalPlayerObserver;

/**
 * The player's control of its media: pause, resume and finish, reported to the player's
 * InternalPlayerObserver.
 */
public final class MediaPlayerController {
    private final InternalPlayerObserver observer;
    private final MediaHelper mediaHelper;

    public MediaPlayerController(BasePlayer player) {
        observer = player.getPlayerObserver();
        // The helper reports to the same observer the player gave us, so its events and
        // notifyStopped reach one place.
        mediaHelper = new MediaHelper(observer);
    }

    public MediaHelper getMediaHelper() {
        return mediaHelper;
    }

    public int getState() {
        return mediaHelper.getState();
    }

    public boolean isPlaying() {
        return getState() == MediaHelper.STATE_PLAYING;
    }

    public void pause() {
        mediaHelper.pause();
    }

    /**
     * Resumes a paused video only; one not started yet is left to start on its own.
     */
    public void resume(Object surface) {
        if (getState() == MediaHelper.STATE_PAUSED) {
            mediaHelper.start(surface);
        }
    }

    /**
     * Stops the video; with doEndAction the stop is reported, so the end of playback is shown.
     */
    public void finish(boolean doEndAction) {
        int position = mediaHelper.stop();
        // A negative position from stop() is never reported, even with doEndAction.
        if (position >= 0 && doEndAction) {
            observer.notifyStopped(position);
        }
    }
}
