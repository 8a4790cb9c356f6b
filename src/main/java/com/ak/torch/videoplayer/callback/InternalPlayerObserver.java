/*
 * Fans player state events out to registered callbacks: each of the eleven event kinds has its own
 * listener interface, its own add method and its own notify method. The list for a kind is created
 * on its first add, so a kind nobody registered for stays null and its notify only logs. Each
 * notify logs through Logger.debug and then calls every listener of that kind synchronously, on
 * the caller's thread, in the order they were added. destroy empties the lists but keeps them, so
 * adding again afterwards works.
 */
package com.ak.torch.videoplayer.callback;

import com.ak.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 内部播放组件状态观察者
 */

public final class InternalPlayerObserver {
    /**
     * Event kinds carry different payloads: loaded and buffering carry none, error carries a code,
     * prepared carries three ints, and the rest carry a single int position or duration.
     */
    public interface LoadedListener {
        void onLoaded();
    }

    public interface BufferingListener {
        void onBuffering();
    }

    public interface PreparedListener {
        void onPrepared(int duration, int width, int height);
    }

    public interface PlayListener {
        void onPlayed(int position);
    }

    public interface ProgressListener {
        void onProgress(int progress);
    }

    public interface PauseListener {
        void onPaused(int currentProgress);
    }

    public interface ContinueListener {
        void onContinued(int progress);
    }

    public interface StopListener {
        void onStopped(int position);
    }

    public interface CompletionListener {
        void onCompleted(int duration);
    }

    public interface DestroyListener {
        void onDestroyed(int position);
    }

    public interface ErrorListener {
        /**
         * what is the value passed to notifyError, forwarded without any translation.
         */
        void onError(int what);
    }

    /**
     * One list per event kind, each null until its add method runs; in notify a null list and an
     * empty one behave the same.
     */
    private List<LoadedListener> loadedListeners = null;
    private List<BufferingListener> bufferingListeners = null;
    private List<PreparedListener> preparedListeners = null;
    private List<PlayListener> playListeners = null;
    private List<ProgressListener> progressListeners = null;
    private List<PauseListener> pauseListeners = null;
    private List<ContinueListener> continueListeners = null;
    private List<StopListener> stopListeners = null;
    private List<CompletionListener> completionListeners = null;
    private List<DestroyListener> destroyListeners = null;
    private List<ErrorListener> errorListeners = null;

    /**
     * Listeners run one after another; an exception thrown by one leaves the loop, so later
     * listeners of the same kind miss that event.
     */
    public void notifyLoaded() {
        Logger.debug("Player callback loaded");
        if (loadedListeners != null && loadedListeners.size() > 0) {
            // The for-each uses the list's iterator, so a listener that adds another
            // LoadedListener during this callback makes the next step throw
            // ConcurrentModificationException; the same holds in every notify method.
            for (LoadedListener loadedListener : loadedListeners) {
                loadedListener.onLoaded();
            }
        }
    }

    /**
     * The percent is only logged here, because BufferingListener.onBuffering takes no arguments.
     */
    public void notifyBuffering(int percent) {
        Logger.debug("Player callback buffering updated " + percent);
        if (bufferingListeners != null && bufferingListeners.size() > 0) {
            for (BufferingListener bufferingListener : bufferingListeners) {
                bufferingListener.onBuffering();
            }
        }
    }

    public void notifyPrepared(int duration, int width, int height) {
        Logger.debug("Player callback prepared duration: " + duration + " width: " + width + " height: " + height);
        if (preparedListeners != null && preparedListeners.size() > 0) {
            for (PreparedListener preparedListener : preparedListeners) {
                preparedListener.onPrepared(duration, width, height);
            }
        }
    }

    /**
     * Unlike the other notify methods, this one does not log the position.
     */
    public void notifyPlayed(int position) {
        Logger.debug("Player callback played");
        if (playListeners != null && playListeners.size() > 0) {
            for (PlayListener playListener : playListeners) {
                playListener.onPlayed(position);
            }
        }
    }

    public void notifyProgress(int position) {
        Logger.debug("Player callback progress changed " + position);
        if (progressListeners != null && progressListeners.size() > 0) {
            for (ProgressListener progressListener : progressListeners) {
                progressListener.onProgress(position);
            }
        }
    }

    /**
     * position reaches PauseListener as its currentProgress argument.
     */
    public void notifyPaused(int position) {
        Logger.debug("Player callback paused " + position);
        if (pauseListeners != null && pauseListeners.size() > 0) {
            for (PauseListener pauseListener : pauseListeners) {
                pauseListener.onPaused(position);
            }
        }
    }

    public void notifyContinued(int position) {
        Logger.debug("Player callback continued " + position);
        if (continueListeners != null && continueListeners.size() > 0) {
            for (ContinueListener continueListener : continueListeners) {
                continueListener.onContinued(position);
            }
        }
    }

    public void notifyStopped(int position) {
        Logger.debug("Player callback stopped " + position);
        if (stopListeners != null && stopListeners.size() > 0) {
            for (StopListener stopListener : stopListeners) {
                stopListener.onStopped(position);
            }
        }
    }

    /**
     * The duration is passed through as given and is not compared with the duration sent earlier
     * through notifyPrepared.
     */
    public void notifyCompleted(int duration) {
        Logger.debug("Player callback completed " + duration);
        if (completionListeners != null && completionListeners.size() > 0) {
            for (CompletionListener completionListener : completionListeners) {
                completionListener.onCompleted(duration);
            }
        }
    }

    /**
     * This only notifies and does not clear anything, so it must run before destroy; after destroy
     * the list is empty and nobody hears it.
     */
    public void notifyDestroyed(int position) {
        Logger.debug("Player callback destroyed " + position);
        if (destroyListeners != null && destroyListeners.size() > 0) {
            for (DestroyListener destroyListener : destroyListeners) {
                destroyListener.onDestroyed(position);
            }
        }
    }

    /**
     * An error changes no state here; all listeners stay registered and later events still reach
     * them.
     */
    public void notifyError(int what) {
        Logger.debug("Player callback error " + what);
        if (errorListeners != null && errorListeners.size() > 0) {
            for (ErrorListener errorListener : errorListeners) {
                errorListener.onError(what);
            }
        }
    }

    /**
     * Duplicates are not filtered, so adding the same listener twice makes it run twice per event,
     * and with no remove method a listener stays until destroy. A null argument is stored and
     * would throw NullPointerException on the next notifyLoaded.
     */
    public void addLoadedListener(LoadedListener loadedListener) {
        if (loadedListeners == null) {
            loadedListeners = new ArrayList<>();
        }
        loadedListeners.add(loadedListener);
    }

    /**
     * Same rules as addLoadedListener: the list is created on first use, duplicates are kept, and
     * insertion order sets call order.
     */
    public void addBufferingListener(BufferingListener bufferingListener) {
        if (bufferingListeners == null) {
            bufferingListeners = new ArrayList<>();
        }
        bufferingListeners.add(bufferingListener);
    }

    public void addPreparedListener(PreparedListener preparedListener) {
        if (preparedListeners == null) {
            preparedListeners = new ArrayList<>();
        }
        preparedListeners.add(preparedListener);
    }

    public void addPlayListener(PlayListener playListener) {
        if (playListeners == null) {
            playListeners = new ArrayList<>();
        }
        playListeners.add(playListener);
    }

    public void addProgressListener(ProgressListener progressListener) {
        if (progressListeners == null) {
            progressListeners = new ArrayList<>();
        }
        progressListeners.add(progressListener);
    }

    public void addPauseListener(PauseListener pauseListener) {
        if (pauseListeners == null) {
            pauseListeners = new ArrayList<>();
        }
        pauseListeners.add(pauseListener);
    }

    public void addContinueListener(ContinueListener continueListener) {
        if (continueListeners == null) {
            continueListeners = new ArrayList<>();
        }
        continueListeners.add(continueListener);
    }

    public void addStopListener(StopListener stopListener) {
        if (stopListeners == null) {
            stopListeners = new ArrayList<>();
        }
        stopListeners.add(stopListener);
    }

    public void addCompletionListener(CompletionListener completionListener) {
        if (completionListeners == null) {
            completionListeners = new ArrayList<>();
        }
        completionListeners.add(completionListener);
    }

    public void addDestroyListener(DestroyListener destroyListener) {
        if (destroyListeners == null) {
            destroyListeners = new ArrayList<>();
        }
        destroyListeners.add(destroyListener);
    }

    public void addErrorListener(ErrorListener errorListener) {
        if (errorListeners == null) {
            errorListeners = new ArrayList<>();
        }
        errorListeners.add(errorListener);
    }

    /**
     * Lists are cleared, not set to null, so later add calls reuse them; dropped listeners are no
     * longer referenced from here.
     */
    public void destroy() {
        // The null checks are needed because lists for kinds that never had a listener added are
        // still null.
        if (loadedListeners != null) {
            loadedListeners.clear();
        }
        if (bufferingListeners != null) {
            bufferingListeners.clear();
        }
        if (preparedListeners != null) {
            preparedListeners.clear();
        }
        if (playListeners != null) {
            playListeners.clear();
        }
        if (progressListeners != null) {
            progressListeners.clear();
        }
        if (pauseListeners != null) {
            pauseListeners.clear();
        }
        if (continueListeners != null) {
            continueListeners.clear();
        }
        if (stopListeners != null) {
            stopListeners.clear();
        }
        if (completionListeners != null) {
            completionListeners.clear();
        }
        if (destroyListeners != null) {
            destroyListeners.clear();
        }
        if (errorListeners != null) {
            errorListeners.clear();
        }
        Logger.debug("InternalPlayerObserver has destroyed");
    }
}
