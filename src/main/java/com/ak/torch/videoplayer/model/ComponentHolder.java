/*
 * Builds all eight player widgets at once from a single Context and hands them out through
 * getters, so every caller asking for, say, the progress bar gets the same instance created here
 * rather than a new one.
 */
package com.ak.torch.videoplayer.model;

import android.content.Context;

import com.ak.torch.videoplayer.widget.CoverView;
import com.ak.torch.videoplayer.widget.DurationTextView;
import com.ak.torch.videoplayer.widget.OverlayView;
import com.ak.torch.videoplayer.widget.PlayButtonView;
import com.ak.torch.videoplayer.widget.PositionTextView;
import com.ak.torch.videoplayer.widget.ProgressBarView;
import com.ak.torch.videoplayer.widget.ResultPanelView;
import com.ak.torch.videoplayer.widget.TopPanelView;

/**
 * The widgets of a native player, made together.
 */
public final class ComponentHolder {
    /**
     * Fields are final and set only in the constructor, so the set of widgets never changes over
     * the holder's life.
     */
    private final CoverView cover;
    private final DurationTextView durationText;
    private final OverlayView overlay;
    private final PlayButtonView playButton;
    private final PositionTextView positionText;
    private final ProgressBarView progressBar;
    private final ResultPanelView resultPanel;
    private final TopPanelView topPanel;

    /**
     * Each widget is constructed eagerly in this order; none is attached to a parent here, so
     * laying them out falls to whoever reads the getters.
     */
    public ComponentHolder(Context context) {
        cover = new CoverView(context);
        durationText = new DurationTextView(context);
        overlay = new OverlayView(context);
        playButton = new PlayButtonView(context);
        positionText = new PositionTextView(context);
        progressBar = new ProgressBarView(context);
        resultPanel = new ResultPanelView(context);
        topPanel = new TopPanelView(context);
    }

    public CoverView getCover() {
        return cover;
    }

    public DurationTextView getDurationText() {
        return durationText;
    }

    public OverlayView getOverlay() {
        return overlay;
    }

    public PlayButtonView getPlayButton() {
        return playButton;
    }

    public PositionTextView getPositionText() {
        return positionText;
    }

    public ProgressBarView getProgressBar() {
        return progressBar;
    }

    /**
     * Its ERROR and END children already exist, added by ResultPanelView itself.
     */
    public ResultPanelView getResultPanel() {
        return resultPanel;
    }

    public TopPanelView getTopPanel() {
        return topPanel;
    }
}
