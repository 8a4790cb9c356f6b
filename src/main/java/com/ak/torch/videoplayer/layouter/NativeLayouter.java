/*
 * Drives which player controls, panels and cover are visible in response to player and touch
 * events. The constructor subscribes it to texture clicks, and registerListeners subscribes it to
 * player events. Each callback then sets flags on the shared ToolbarState and commits them with a
 * single apply, while panel and cover changes go through runnables handed to TaskExecutor. A Timer
 * hides the bottom controls 2000 ms after a tap; bottomShown and hideTask track that cycle and are
 * reset on pause, stop, completion and error. destroy cancels the timer before the base class
 * tears down.
 */
package com.ak.torch.videoplayer.layouter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.View;

import com.ak.base.log.Logger;
import com.ak.base.thread.TaskExecutor;
import com.ak.torch.videoplayer.callback.ComponentEventObserver;
import com.ak.torch.videoplayer.callback.InternalPlayerObserver;
import com.ak.torch.videoplayer.controller.PlayerContext;
import com.ak.torch.videoplayer.controller.ScreenController;
import com.ak.torch.videoplayer.controller.ToolbarState;
import com.ak.torch.videoplayer.core.BaseLayouter;
import com.ak.torch.videoplayer.model.ComponentHolder;
import com.ak.torch.videoplayer.model.ScreenState;
import com.ak.torch.videoplayer.status.PlayStatus;
import com.ak.torch.videoplayer.util.DisplayUtil;
import com.ak.torch.videoplayer.widget.CoverView;
import com.ak.torch.videoplayer.widget.DurationTextView;
import com.ak.torch.videoplayer.widget.OverlayView;
import com.ak.torch.videoplayer.widget.PlayButtonView;
import com.ak.torch.videoplayer.widget.PositionTextView;
import com.ak.torch.videoplayer.widget.ProgressBarView;
import com.ak.torch.videoplayer.widget.ResultPanelView;
import com.ak.torch.videoplayer.widget.TopPanelView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the texture click listener and nine player listener interfaces; registerListeners
 * subscribes it to eight of them, all except ProgressListener.
 */
public final class NativeLayouter extends BaseLayouter implements ComponentEventObserver.TextureClickListener, InternalPlayerObserver.CompletionListener, InternalPlayerObserver.BufferingListener, InternalPlayerObserver.ContinueListener, InternalPlayerObserver.ErrorListener, InternalPlayerObserver.LoadedListener, InternalPlayerObserver.PauseListener, InternalPlayerObserver.PreparedListener, InternalPlayerObserver.ProgressListener, InternalPlayerObserver.StopListener {

    /**
     * True while the bottom controls are shown by a tap and their hide task is pending; decides
     * whether the next tap shows or hides them.
     */
    private boolean bottomShown = false;
    private Timer hideTimer = null;
    private TimerTask hideTask = null;
    /**
     * Delay in milliseconds passed to Timer.schedule, so the bottom controls stay up for 2000 ms
     * after a tap.
     */
    private long hideDelay = 2000;

    public NativeLayouter(PlayerContext playerContext) {
        super(playerContext);
        // The texture click subscription happens here, at construction, not in registerListeners
        // like the player events.
        context.getComponentEventObserver().addTextureClickListener(this);
    }

    @Override
    protected void registerListeners() {
        // The base class registers its listeners first; this instance is then added to the player
        // observer for each event handled below.
        super.registerListeners();
        InternalPlayerObserver player = context.getPlayerObserver();
        player.addLoadedListener(this);
        player.addCompletionListener(this);
        player.addPreparedListener(this);
        player.addPauseListener(this);
        player.addContinueListener(this);
        player.addStopListener(this);
        player.addBufferingListener(this);
        player.addErrorListener(this);
    }

    @Override
    public void onStartPlay() {
        // Hides the full control bar and shows only the mini progress; onPrepared and
        // resetHideTimer both return to this state through here.
        ToolbarState toolbar = context.getToolbarState();
        toolbar.hideBottomViews();
        toolbar.showMiniProgress();
        toolbar.apply();
    }

    private void resetPanel(){
        ToolbarState toolbar = context.getToolbarState();
        // Clears the center views and the fail view without changing the bottom views.
        toolbar.hideCenterViews();
        toolbar.hideFailView();
        toolbar.apply();
    }
    /**
     * Shows the end cover and replay button, the view state after a stop or completion.
     */
    private void showReplayPanel(){
        ToolbarState toolbar = context.getToolbarState();
        toolbar.hideBottomViews();
        toolbar.showEndCover();
        toolbar.showReplayButton();
        toolbar.apply();
    }

    @Override
    public void showResultPanel() {
        ScreenState state = context.getScreenState();
        PlayStatus playStatus = context.getPlayStatus();
        // Full screen or an error picks the error panel; for example, windowed with no error picks
        // the end panel, and full screen without an error still picks the error panel.
        if(state.isFullScreen() || playStatus.hasError()){
            this.showErrorPanel();
        }else{
            showEndPanel();
        }
    }

    @Override
    public void showErrorPanel() {
        ResultPanelView panel = context.getComponents().getResultPanel();
        // If the component holder has no result panel, nothing is scheduled.
        if(panel != null){
            TaskExecutor.execute(new ShowErrorPanelRunnable(panel));
        }
    }

    @Override
    public void showEndPanel() {
        ResultPanelView panel = context.getComponents().getResultPanel();
        if(panel != null){
            TaskExecutor.execute(new ShowEndPanelRunnable(panel));
        }
    }


    @Override
    public void showTopPanel(){
        TopPanelView panel = context.getComponents().getTopPanel();
        if(panel != null){
            TaskExecutor.execute(new ShowTopPanelRunnable(panel));
        }
    }

    @Override
    public void hideTopPanel(){
        TopPanelView panel = context.getComponents().getTopPanel();
        // As in showTopPanel, hiding is handed to TaskExecutor and skipped when there is no top
        // panel.
        if(panel != null){
            TaskExecutor.execute(new HideTopPanelRunnable(panel));
        }
    }


    @Override
    public void onLoaded() {
        // The cover goes back up while loading, and every center, bottom and fail view is hidden
        // before the loading views are shown, so apply commits a loading-only state.
        showCover();
        ToolbarState toolbar = context.getToolbarState();
        toolbar.hideCenterViews();
        toolbar.hideBottomViews();
        toolbar.hideFailView();

        toolbar.showLoadingText();
        toolbar.showLoading();
        toolbar.apply();
    }

    @Override
    public void onPrepared(int duration, int videoWidth, int videoHeight) {
        showCover();
        ProgressBarView bar = context.getComponents().getProgressBar();
        if(bar != null){
            // The bar receives the duration here so that later setPosition calls in onProgress are
            // measured against it.
            bar.setDuration(duration);
        }
        String time = DisplayUtil.formatTime(duration);
        DurationTextView durationText = context.getComponents().getDurationText();
        if(durationText != null){
            durationText.setText(time);
        }
        // Ends in the mini-progress state, the same one a playback start uses.
        onStartPlay();
    }

    @Override
    public void onStarted(final int progress) {
        // Prepares the result panel at start, then shows the top panel only in full screen, and
        // resetPanel clears the center and fail views.
        showResultPanel();
        ScreenState state = context.getScreenState();
        if(state.isFullScreen()){
            showTopPanel();
        }else{
            hideTopPanel();
        }
        resetPanel();
    }

    @Override
    public void onProgress(int location) {
        ProgressBarView bar = context.getComponents().getProgressBar();
        if(bar != null){
            // The progress bar is updated on the calling thread, while the position text goes
            // through runOnUiThread.
            bar.setPosition(location);
        }

        String time = DisplayUtil.formatTime(location);
        PositionTextView positionText = context.getComponents().getPositionText();
        if(positionText != null){
            final Activity activity = context.getActivity();
            // With no Activity the text update is skipped, but the bar above has already moved.
            if(activity != null){
                activity.runOnUiThread(new PositionTextRunnable(positionText,time));
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onPaused(int location) {
        ComponentHolder components = context.getComponents();
        OverlayView cover = components.getOverlay();
        PlayButtonView play = components.getPlayButton();
        // The runnable needs both the overlay and the play button; if either is missing, neither
        // is updated, but the toolbar changes below still apply.
        if(cover != null && play != null){
            TaskExecutor.execute(new PausedViewsRunnable(cover,play));
        }
        // Cancelling the pending hide and clearing bottomShown keeps the timer from firing while
        // paused, and the next tap shows the controls again.
        cancelHideTask();
        bottomShown = false;
        ToolbarState toolbar = context.getToolbarState();
        toolbar.showPlayIcon();
        toolbar.hideFailView();
        toolbar.showMiniProgress();
        toolbar.apply();
    }

    @Override
    public void onContinued(int location) {
        showResultPanel();
        ToolbarState toolbar = context.getToolbarState();
        toolbar.hideCenterViews();
        toolbar.hideFailView();
        toolbar.apply();
    }

    @Override
    public void onStopped(int location) {
        // Stopping hides the cover, ends any hide cycle and leaves the end cover with the replay
        // button.
        hideCover();
        cancelHideTask();
        bottomShown = false;
        showReplayPanel();
    }

    @Override
    public void onCompleted(int location) {
        hideCover();
        ScreenState state = context.getScreenState();
        ScreenController screenController = context.getScreenController();
        // Full screen is left before the replay panel is shown, so the end cover appears in the
        // windowed layout.
        if(state.isFullScreen()){
            screenController.exitFullScreen();
        }
        cancelHideTask();
        bottomShown = false;
        showReplayPanel();
    }


    @Override
    public void onBuffering() {
        context.getComponents().getProgressBar();
    }




    private void hideCover(){
        CoverView cover = context.getComponents().getCover();
        if(cover != null){
            Drawable background = cover.getBackground();
            if(background != null){
                TaskExecutor.execute(new HideCoverRunnable(background));
            }
        }
    }
    private void showCover(){
        CoverView cover = context.getComponents().getCover();
        if(cover != null){
            Drawable background = cover.getBackground();
            if(background != null){
                TaskExecutor.execute(new ShowCoverRunnable(background));
            }
        }
    }

    @Override
    public void onError(int what) {
        // On error the hide cycle is dropped and the bottom views give way to the fail view and
        // the retry button.
        hideCover();
        cancelHideTask();
        bottomShown = false;
        ToolbarState toolbar = context.getToolbarState();
        toolbar.hideBottomViews();
        toolbar.showFailView();
        toolbar.showRetryButton();
        toolbar.apply();
    }

    // The first tap shows the bottom controls and schedules hiding them; a second tap hides them at once.
    @Override
    public void onTextureClick(View view) {
        PlayStatus playStatus = context.getPlayStatus();
        // Taps are handled only when PlayStatus.getMode() returns 1; any other mode ignores them.
        if(playStatus.getMode() == 1){
            if (!bottomShown){
                // The Timer is created lazily; the second null check inside synchronized keeps two
                // threads from each creating one.
                if (hideTimer == null){
                    synchronized (this){
                        if(hideTimer == null){
                            hideTimer = new Timer();
                        }
                    }
                }
                // A new TimerTask is made for each show, because a TimerTask cannot be scheduled
                // twice. For example, a tap at time t hides the controls at t+2000 ms unless
                // another tap, pause, stop, completion or error cancels the task first.
                hideTask = new HideBottomTask(this);
                hideTimer.schedule(hideTask,hideDelay);
                bottomShown = true;
                Logger.log("Player Layouter bottom");
                ToolbarState toolbar = context.getToolbarState();
                toolbar.hideCenterViews();
                toolbar.hideFailView();
                toolbar.showBottomBar();
                toolbar.showProgressBar();
                toolbar.showPlayPauseButton();
                toolbar.showTimeText();
                toolbar.showVocalMuteButton();
                toolbar.showFullRestoreButton();
                toolbar.apply();
            }else {
                // A second tap while the controls are shown hides them right away instead of
                // waiting for the timer.
                resetHideTimer();
            }
        }
    }

    /**
     * Cancels the pending hide, clears bottomShown, then returns to the mini-progress state and
     * clears the center and fail views.
     */
    void resetHideTimer(){
        cancelHideTask();
        bottomShown = false;
        onStartPlay();
        resetPanel();
    }

    private void cancelHideTask(){
        if(hideTask != null){
            // TimerTask.cancel keeps a task that has not yet run from running; setting the field
            // to null makes a second call do nothing.
            hideTask.cancel();
            hideTask = null;
        }
    }

    @Override
    public void destroy() {
        cancelHideTask();
        if(hideTimer != null){
            // The pending task is cancelled first, then purge and cancel stop the Timer; the field
            // is set to null because a cancelled Timer throws IllegalStateException on schedule,
            // and a later tap then creates a new Timer.
            hideTimer.purge();
            hideTimer.cancel();
            hideTimer = null;
        }
        super.destroy();
        Logger.log("NativeLayouter has destroyed");
    }
}
