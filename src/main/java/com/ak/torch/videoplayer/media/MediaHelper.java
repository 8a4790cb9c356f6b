package com.ak.torch.videoplayer.media;

import android.media.MediaPlayer;
import android.view.Surface;

import com.ak.base.log.Logger;
import com.ak.torch.videoplayer.callback.InternalPlayerObserver;

/**
 * Wraps one android.media.MediaPlayer, keeps its state and reports what the media does to the
 * player's InternalPlayerObserver.
 */
public final class MediaHelper implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    /**
     * Moves: prepare takes IDLE to READY or ERROR; start takes READY or PAUSED to PLAYING; stop
     * takes PLAYING or PAUSED to STOPPED; release takes any state to RELEASED.
     */
    public static final int STATE_IDLE = -1;
    /** Prepared and not started yet. */
    public static final int STATE_READY = 0;
    public static final int STATE_PLAYING = 1;
    public static final int STATE_PAUSED = 2;
    public static final int STATE_STOPPED = 3;
    public static final int STATE_COMPLETED = 4;
    public static final int STATE_ERROR = 5;
    public static final int STATE_RELEASED = 6;

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final InternalPlayerObserver observer;
    /**
     * Read and written only under this object's lock.
     */
    private int state = STATE_IDLE;

    public MediaHelper(InternalPlayerObserver observer) {
        this.observer = observer;
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
    }

    public synchronized int getState() {
        return state;
    }

    /**
     * Loads the source and prepares it before returning; a source that can't be played puts the
     * helper in STATE_ERROR.
     */
    public synchronized void prepare(String source) {
        // Only from IDLE: a second prepare, or one after an error or a stop, is ignored.
        if (state != STATE_IDLE) {
            return;
        }
        // Loaded is reported before the source is set, even when preparing then fails.
        observer.notifyLoaded();
        try {
            mediaPlayer.setDataSource(source);
            // prepare blocks until the media is ready, holding this object's lock; call it off the
            // UI thread.
            mediaPlayer.prepare();
        } catch (Exception e) {
            Logger.error("MediaHelper prepare failed: " + source, e);
            state = STATE_ERROR;
            observer.notifyError(0);
            return;
        }
        state = STATE_READY;
        observer.notifyPrepared(mediaPlayer.getDuration(), mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
    }

    public synchronized void setSurface(Surface surface) {
        // A released MediaPlayer can't take a surface, so the surface is dropped.
        if (state != STATE_RELEASED) {
            mediaPlayer.setSurface(surface);
        }
    }

    /**
     * Starts a ready video or resumes a paused one.
     *
     * @param surface a Surface to draw on from now on, or null to keep the current one
     */
    public synchronized void start(Object surface) {
        if (state != STATE_READY && state != STATE_PAUSED) {
            return;
        }
        if (surface instanceof Surface) {
            mediaPlayer.setSurface((Surface) surface);
        }
        mediaPlayer.start();
        // Read after start, so a resumed video reports where it went on from.
        int position = mediaPlayer.getCurrentPosition();
        // Read before the state changes, as it decides between continued and played.
        boolean resumed = state == STATE_PAUSED;
        state = STATE_PLAYING;
        if (resumed) {
            observer.notifyContinued(position);
        } else {
            observer.notifyPlayed(position);
        }
    }

    public synchronized void pause() {
        if (state == STATE_PLAYING) {
            mediaPlayer.pause();
            state = STATE_PAUSED;
            // Read after pausing, so it is where the video stopped.
            observer.notifyPaused(mediaPlayer.getCurrentPosition());
        }
    }

    /**
     * Stops a started video.
     *
     * @return the position it stopped at, or -1 when there was nothing to stop
     */
    public synchronized int stop() {
        if (state != STATE_PLAYING && state != STATE_PAUSED) {
            return -1;
        }
        // Read before stop, so the value is the position playback reached.
        int position = mediaPlayer.getCurrentPosition();
        mediaPlayer.stop();
        // A stopped video is not started again here: start accepts only READY or PAUSED, and
        // prepare only IDLE.
        state = STATE_STOPPED;
        return position;
    }

    /**
     * Frees the media player; later calls do nothing.
     */
    public synchronized void release() {
        if (state != STATE_RELEASED) {
            mediaPlayer.release();
            state = STATE_RELEASED;
        }
    }

    @Override
    public synchronized void onCompletion(MediaPlayer mp) {
        // Only a playing video completes; a completion in any other state is ignored.
        if (state == STATE_PLAYING) {
            state = STATE_COMPLETED;
            observer.notifyCompleted(mediaPlayer.getDuration());
        }
    }

    @Override
    public synchronized boolean onError(MediaPlayer mp, int what, int extra) {
        if (state != STATE_RELEASED) {
            state = STATE_ERROR;
            observer.notifyError(what);
        }
        // true marks the error handled, so MediaPlayer does not also call onCompletion.
        return true;
    }
}
