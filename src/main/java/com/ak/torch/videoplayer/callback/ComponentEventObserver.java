/*
 * Holds one listener list per player UI event and forwards each event to every listener registered
 * for it. View code calls a notifyX method, which logs the event and then calls the matching
 * interface method on each listener in the order it was added. Each list stays null until its
 * first addX call. clearAllListeners empties every list created so far, after which new listeners
 * can still be added. Eighteen listener interfaces are declared at the end of the class, one
 * callback each.
 */
package com.ak.torch.videoplayer.callback;

import android.graphics.SurfaceTexture;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.ak.base.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Component event callback
 */
public final class ComponentEventObserver {

    /**
     * Every list below starts as null and is created lazily by its add method, so each notify
     * method must check for null before iterating.
     */
    private List<CoverClickListener> coverClickListeners = null;
    private List<TextureTouchListener> textureTouchListeners = null;
    private List<TextureClickListener> textureClickListeners = null;
    private List<FailClickListener> failClickListeners = null;
    private List<FullRestoreClickListener> fullRestoreClickListeners = null;
    private List<MoreTouchListener> moreTouchListeners = null;
    private List<MoreClickListener> moreClickListeners = null;
    private List<MoreCenterTouchListener> moreCenterTouchListeners = null;
    private List<MoreCenterClickListener> moreCenterClickListeners = null;
    private List<PlayClickListener> playClickListeners = null;
    private List<PauseClickListener> pauseClickListeners = null;
    private List<ReplayClickListener> replayClickListeners = null;
    private List<SkipClickListener> skipClickListeners = null;
    private List<VocalMuteClickListener> vocalMuteClickListeners = null;
    private List<SurfaceTextureListener> surfaceTextureListeners = null;
    private List<SurfaceTextureDestroyedListener> surfaceTextureDestroyedListeners = null;
    private List<LandingPageListener> landingPageListeners = null;
    private List<KeyListener> keyListeners = null;

    /**
     * Logs before the null check, so the event is logged even when no listener is registered.
     */
    public final void notifyCoverClick() {
        Logger.log("Compnent event callback onCoverClick");
        // Listeners run in registration order; if one throws, the exception leaves the loop and
        // the listeners after it are not called.
        if(coverClickListeners != null && coverClickListeners.size() > 0){
            for (CoverClickListener listener : coverClickListeners){
                listener.onCoverClick();
            }
        }
    }

    /**
     * The same MotionEvent instance is passed to every listener in turn, so a listener that
     * changes it changes what later listeners see.
     */
    public final void notifyTextureTouch(MotionEvent event) {
        Logger.log("Compnent event callback onTextureTouch");
        if(textureTouchListeners != null && textureTouchListeners.size() > 0){
            for (TextureTouchListener listener : textureTouchListeners){
                listener.onTextureTouch(event);
            }
        }
    }
    /**
     * The View passed in goes unchanged to each TextureClickListener, such as NativeLayouter,
     * which registers itself in its constructor.
     */
    public final void notifyTextureClick(View view){
        Logger.log("Compnent event callback onTextureClick");
        if(textureClickListeners != null && textureClickListeners.size() > 0){
            for (TextureClickListener listener : textureClickListeners){
                listener.onTextureClick(view);
            }
        }
    }

    /**
     * Takes no arguments, so listeners learn only that the fail view was clicked.
     */
    public final void notifyFailClick() {
        Logger.log("Compnent event callback onFailClick");
        // With two listeners registered, A then B, A.onFailClick runs fully before B.onFailClick
        // starts.
        if(failClickListeners != null && failClickListeners.size() > 0){
            for (FailClickListener listener : failClickListeners){
                listener.onFailClick();
            }
        }
    }

    /**
     * Forwards the clicked View so a listener can tell which full-screen or restore control fired.
     */
    public final void notifyFullRestoreClick(View view) {
        Logger.log("Compnent event callback onFull_restoreClick");
        if(fullRestoreClickListeners != null && fullRestoreClickListeners.size() > 0){
            for (FullRestoreClickListener listener : fullRestoreClickListeners){
                listener.onFullRestoreClick(view);
            }
        }
    }

    /**
     * Touch and click on the same control are kept in separate lists, so a listener added here is
     * not told about notifyMoreClick.
     */
    public final void notifyMoreTouch(MotionEvent event) {
        Logger.log("Compnent event callback onMoreTouch");
        if(moreTouchListeners != null && moreTouchListeners.size() > 0){
            for (MoreTouchListener listener : moreTouchListeners){
                listener.onMoreTouch(event);
            }
        }
    }

    /**
     * A listener added twice through addMoreClickListener receives onMoreClick twice per call.
     */
    public final void notifyMoreClick(View view) {
        Logger.log("Compnent event callback onMoreClick");
        if(moreClickListeners != null && moreClickListeners.size() > 0){
            for (MoreClickListener listener : moreClickListeners){
                listener.onMoreClick(view);

            }
        }
    }

    /**
     * Same pattern as notifyMoreTouch, but reads the moreCenterTouchListeners list.
     */
    public final void notifyMoreCenterTouch(MotionEvent event) {
        Logger.log("Compnent event callback onMoreCenterTouch");
        if(moreCenterTouchListeners != null && moreCenterTouchListeners.size() > 0){
            for (MoreCenterTouchListener listener : moreCenterTouchListeners){
                listener.onMoreCenterTouch(event);
            }
        }
    }

    /**
     * Forwards the clicked View to each MoreCenterClickListener in registration order.
     */
    public final void notifyMoreCenterClick(View view) {
        Logger.log("Compnent event callback onMoreCenterClick");
        if(moreCenterClickListeners != null && moreCenterClickListeners.size() > 0){
            for (MoreCenterClickListener listener : moreCenterClickListeners){
                listener.onMoreCenterClick(view);
            }
        }
    }

    /**
     * Calls each PlayClickListener with no arguments.
     */
    public final void notifyPlayClick() {
        Logger.log("Compnent event callback onPlayClick");
        if(playClickListeners != null && playClickListeners.size() > 0){
            for (PlayClickListener listener : playClickListeners){
                listener.onPlayClick();
            }
        }
    }

    /**
     * Calls each PauseClickListener with no arguments.
     */
    public final void notifyPauseClick() {
        Logger.log("Compnent event callback onPauseClick");
        if(pauseClickListeners != null && pauseClickListeners.size() > 0){
            for (PauseClickListener listener : pauseClickListeners){
                listener.onPauseClick();
            }
        }
    }

    /**
     * Calls each ReplayClickListener with no arguments.
     */
    public final void notifyReplayClick() {
        Logger.log("Compnent event callback onReplayClick");
        if(replayClickListeners != null && replayClickListeners.size() > 0){
            for (ReplayClickListener listener : replayClickListeners){
                listener.onReplayClick();
            }
        }
    }

    /**
     * Calls each SkipClickListener with no arguments.
     */
    public final void notifySkipClick() {
        Logger.log("Compnent event callback onSkipClick");
        if(skipClickListeners != null && skipClickListeners.size() > 0){
            for (SkipClickListener listener : skipClickListeners){
                listener.onSkipClick();
            }
        }
    }

    /**
     * Forwards the clicked View to each VocalMuteClickListener.
     */
    public final void notifyVocalMuteClick(View view) {
        Logger.log("Compnent event callback onVocal_muteClick");
        if(vocalMuteClickListeners != null && vocalMuteClickListeners.size() > 0){
            for (VocalMuteClickListener listener : vocalMuteClickListeners){
                listener.onVocalMuteClick(view);
            }
        }
    }

    /**
     * Passes the SurfaceTexture and its width and height through unchanged; no check is made on
     * the sizes, so a width of zero reaches listeners as zero.
     */
    public final void notifySurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        Logger.log("Compnent event callback onSurfaceTextureAvailable");
        if(surfaceTextureListeners != null && surfaceTextureListeners.size() > 0){
            for (SurfaceTextureListener listener : surfaceTextureListeners){
                listener.onSurfaceTextureAvailable(surfaceTexture,width,height);
            }
        }
    }

    /**
     * Availability and destruction use separate listener types and lists, so a listener must be
     * added to both to hear both events.
     */
    public final void notifySurfaceTextureDestroyed() {
        Logger.log("Compnent event callback onSurfaceTextureDestroyed");
        if(surfaceTextureDestroyedListeners != null && surfaceTextureDestroyedListeners.size() > 0){
            for (SurfaceTextureDestroyedListener listener : surfaceTextureDestroyedListeners){
                listener.onSurfaceTextureDestroyed();
            }
        }
    }
    /**
     * Every KeyListener receives the KeyEvent; the callback returns nothing, so no listener can
     * stop the event reaching the later ones.
     */
    public final void notifyKey(KeyEvent event) {
        Logger.log("Compnent event callback onKey");
        // Adding a KeyListener from inside onKey changes the ArrayList during the for-each loop,
        // which makes its iterator throw ConcurrentModificationException.
        if(keyListeners != null && keyListeners.size() > 0) {
            for (KeyListener listener : keyListeners) {
                listener.onKey(event);
            }
        }
    }

    /**
     * Calls onLandingPageFinished on each LandingPageListener registered so far.
     */
    public final void notifyLandingPageFinished(){
        Logger.log("Compnent event callback onLandingPageFinished");
        if(landingPageListeners != null && landingPageListeners.size() > 0) {
            for (LandingPageListener listener : landingPageListeners){
                listener.onLandingPageFinished();
            }
        }
    }

    /**
     * Creates the list on first use, then appends. Nothing checks for null or duplicates: a null
     * listener is stored, and notifyCoverClick then throws NullPointerException when it reaches
     * it.
     */
    public final void addCoverClickListener(CoverClickListener coverClickListener) {
        if (coverClickListeners == null) {
            coverClickListeners = new ArrayList<>();
        }
        coverClickListeners.add(coverClickListener);
    }

    /**
     * Same lazy create-then-append pattern as addCoverClickListener; every add method below
     * follows it for its own list.
     */
    public final void addTextureTouchListener(TextureTouchListener textureTouchListener) {
        if (textureTouchListeners == null) {
            textureTouchListeners = new ArrayList<>();
        }
        textureTouchListeners.add(textureTouchListener);
    }
    /**
     * NativeLayouter registers through this method, so its onTextureClick runs whenever
     * notifyTextureClick is called.
     */
    public final void addTextureClickListener(TextureClickListener textureClickListener){
        if (textureClickListeners == null) {
            textureClickListeners = new ArrayList<>();
        }
        textureClickListeners.add(textureClickListener);
    }

    /**
     * Appends to failClickListeners, creating the list on the first call.
     */
    public final void addFailClickListener(FailClickListener failClickListener) {
        if (failClickListeners == null) {
            failClickListeners = new ArrayList<>();
        }
        failClickListeners.add(failClickListener);
    }

    /**
     * The parameter is named full_restoreClickListener but is stored in fullRestoreClickListeners,
     * the list notifyFullRestoreClick reads.
     */
    public final void addFullRestoreClickListener(FullRestoreClickListener full_restoreClickListener) {
        if (fullRestoreClickListeners == null) {
            fullRestoreClickListeners = new ArrayList<>();
        }
        fullRestoreClickListeners.add(full_restoreClickListener);
    }

    /**
     * Appends to moreTouchListeners, creating the list on the first call.
     */
    public final void addMoreTouchListener(MoreTouchListener moreTouchListener) {
        if (moreTouchListeners == null) {
            moreTouchListeners = new ArrayList<>();
        }
        moreTouchListeners.add(moreTouchListener);
    }

    /**
     * Appends to moreClickListeners, creating the list on the first call.
     */
    public final void addMoreClickListener(MoreClickListener moreClickListener) {
        if (moreClickListeners == null) {
            moreClickListeners = new ArrayList<>();
        }
        moreClickListeners.add(moreClickListener);
    }

    /**
     * Appends to moreCenterTouchListeners, creating the list on the first call.
     */
    public final void addMoreCenterTouchListener(MoreCenterTouchListener moreCenterTouchListener) {
        if (moreCenterTouchListeners == null) {
            moreCenterTouchListeners = new ArrayList<>();
        }
        moreCenterTouchListeners.add(moreCenterTouchListener);
    }

    /**
     * Appends to moreCenterClickListeners, creating the list on the first call.
     */
    public final void addMoreCenterClickListener(MoreCenterClickListener moreCenterClickListener) {
        if (moreCenterClickListeners == null) {
            moreCenterClickListeners = new ArrayList<>();
        }
        moreCenterClickListeners.add(moreCenterClickListener);
    }

    /**
     * Appends to playClickListeners, creating the list on the first call.
     */
    public final void addPlayClickListener(PlayClickListener playClickListener) {
        if (playClickListeners == null) {
            playClickListeners = new ArrayList<>();
        }
        playClickListeners.add(playClickListener);
    }

    /**
     * Appends to pauseClickListeners, creating the list on the first call.
     */
    public final void addPauseClickListener(PauseClickListener pauseClickListener) {
        if (pauseClickListeners == null) {
            pauseClickListeners = new ArrayList<>();
        }
        pauseClickListeners.add(pauseClickListener);
    }

    /**
     * Appends to replayClickListeners, creating the list on the first call.
     */
    public final void addReplayClickListener(ReplayClickListener replayClickListener) {
        if (replayClickListeners == null) {
            replayClickListeners = new ArrayList<>();
        }
        replayClickListeners.add(replayClickListener);
    }

    /**
     * Appends to skipClickListeners, creating the list on the first call.
     */
    public final void addSkipClickListener(SkipClickListener skipClickListener) {
        if (skipClickListeners == null) {
            skipClickListeners = new ArrayList<>();
        }
        skipClickListeners.add(skipClickListener);
    }

    /**
     * Stores into vocalMuteClickListeners, the list notifyVocalMuteClick reads.
     */
    public final void addVocalMuteClickListener(VocalMuteClickListener vocal_muteClickListener) {
        if (vocalMuteClickListeners == null) {
            vocalMuteClickListeners = new ArrayList<>();
        }
        vocalMuteClickListeners.add(vocal_muteClickListener);
    }

    /**
     * Registers for availability only; destruction needs addSurfaceTextureDestroyedListener.
     */
    public final void addSurfaceTextureListener(SurfaceTextureListener surfaceTextureListener){
        if (surfaceTextureListeners == null) {
            surfaceTextureListeners = new ArrayList<>();
        }
        surfaceTextureListeners.add(surfaceTextureListener);
    }

    /**
     * Appends to surfaceTextureDestroyedListeners, creating the list on the first call.
     */
    public final void addSurfaceTextureDestroyedListener(SurfaceTextureDestroyedListener surfaceTextureDestroyedListener){
        if (surfaceTextureDestroyedListeners == null) {
            surfaceTextureDestroyedListeners = new ArrayList<>();
        }
        surfaceTextureDestroyedListeners.add(surfaceTextureDestroyedListener);
    }

    /**
     * Appends to keyListeners, creating the list on the first call.
     */
    public final void addKeyListener(KeyListener keyListener){
        if (keyListeners == null) {
            keyListeners = new ArrayList<>();
        }
        keyListeners.add(keyListener);
    }

    /**
     * Appends to landingPageListeners, creating the list on the first call.
     */
    public final void addLandingPageListener(LandingPageListener landingPageListener){
        if (landingPageListeners == null) {
            landingPageListeners = new ArrayList<>();
        }
        landingPageListeners.add(landingPageListener);
    }

    /**
     * clear all listeners
     */
    public final void clearAllListeners() {
        // Each list is cleared only if it was ever created; lists never used stay null, and the
        // notify methods already handle that.
        if (coverClickListeners != null) {
            coverClickListeners.clear();
        }
        if (textureTouchListeners != null) {
            textureTouchListeners.clear();
        }
        if (textureClickListeners != null) {
            textureClickListeners.clear();
        }
        if (failClickListeners != null) {
            failClickListeners.clear();
        }
        if (fullRestoreClickListeners != null) {
            fullRestoreClickListeners.clear();
        }
        if (moreTouchListeners != null) {
            moreTouchListeners.clear();
        }
        if (moreClickListeners != null) {
            moreClickListeners.clear();
        }
        if (moreCenterTouchListeners != null) {
            moreCenterTouchListeners.clear();
        }
        if (moreCenterClickListeners != null) {
            moreCenterClickListeners.clear();
        }
        if (playClickListeners != null) {
            playClickListeners.clear();
        }
        if (pauseClickListeners != null) {
            pauseClickListeners.clear();
        }
        if (replayClickListeners != null) {
            replayClickListeners.clear();
        }
        if (skipClickListeners != null) {
            skipClickListeners.clear();
        }
        if (vocalMuteClickListeners != null) {
            vocalMuteClickListeners.clear();
        }
        if(surfaceTextureListeners != null){
            surfaceTextureListeners.clear();
        }
        if(surfaceTextureDestroyedListeners != null){
            surfaceTextureDestroyedListeners.clear();
        }
        if(keyListeners != null){
            keyListeners.clear();
        }
        // The lists are emptied but kept, so notify calls after this reach no one and later add
        // calls reuse the same lists.
        if(landingPageListeners != null){
            landingPageListeners.clear();
        }
        // The object stays usable after this log line; no state marks it as finished.
        Logger.log("CompnentEventObserver has destroyed");
    }

    /**
     * Called by notifyCoverClick.
     */
    public interface CoverClickListener {
        void onCoverClick();
    }

    /**
     * Called by notifyTextureTouch with the MotionEvent it was given.
     */
    public interface TextureTouchListener {
        void onTextureTouch(MotionEvent event);
    }
    /**
     * Called by notifyTextureClick; NativeLayouter implements it to show or hide its bottom
     * controls.
     */
    public interface TextureClickListener {
        void onTextureClick(View view);
    }

    /**
     * Called by notifyFailClick.
     */
    public interface FailClickListener {
        void onFailClick();
    }

    /**
     * Called by notifyFullRestoreClick with the clicked View.
     */
    public interface FullRestoreClickListener {
        void onFullRestoreClick(View view);
    }

    /**
     * Called by notifyMoreTouch with the MotionEvent it was given.
     */
    public interface MoreTouchListener {
        void onMoreTouch(MotionEvent event);
    }

    /**
     * Called by notifyMoreClick with the clicked View.
     */
    public interface MoreClickListener {
        void onMoreClick(View view);
    }

    /**
     * Called by notifyMoreCenterTouch with the MotionEvent it was given.
     */
    public interface MoreCenterTouchListener {
        void onMoreCenterTouch(MotionEvent event);
    }

    /**
     * Called by notifyMoreCenterClick with the clicked View.
     */
    public interface MoreCenterClickListener {
        void onMoreCenterClick(View view);
    }

    /**
     * Called by notifyPlayClick.
     */
    public interface PlayClickListener {
        void onPlayClick();
    }

    /**
     * Called by notifyPauseClick.
     */
    public interface PauseClickListener {
        void onPauseClick();
    }

    /**
     * Called by notifyReplayClick.
     */
    public interface ReplayClickListener {
        void onReplayClick();
    }

    /**
     * Called by notifySkipClick.
     */
    public interface SkipClickListener {
        void onSkipClick();
    }

    /**
     * Called by notifyVocalMuteClick with the clicked View.
     */
    public interface VocalMuteClickListener {
        void onVocalMuteClick(View view);
    }

    /**
     * Called by notifySurfaceTextureAvailable with the texture and its width and height as passed
     * in.
     */
    public interface SurfaceTextureListener {
        void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height);
    }

    /**
     * Called by notifySurfaceTextureDestroyed; it carries no texture reference.
     */
    public interface SurfaceTextureDestroyedListener{
        void onSurfaceTextureDestroyed();
    }

    /**
     * Called by notifyKey with the KeyEvent.
     */
    public interface KeyListener {
        void onKey(KeyEvent event);
    }

    /**
     * Called by notifyLandingPageFinished.
     */
    public interface LandingPageListener{
        void onLandingPageFinished();
    }
}
