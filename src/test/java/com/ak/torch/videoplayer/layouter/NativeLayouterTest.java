package com.ak.torch.videoplayer.layouter;

import static com.ak.torch.videoplayer.controller.ToolbarState.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.ak.torch.videoplayer.callback.InternalPlayerObserver;
import com.ak.torch.videoplayer.controller.PlayerContext;
import com.ak.torch.videoplayer.model.ComponentHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NativeLayouterTest {
    /**
     * The views one tap shows: the bottom bar and its controls, including the mini progress bar.
     */
    private static final int[] BOTTOM = {BOTTOM_BAR, PROGRESS_BAR, PLAY_PAUSE_BUTTON, TIME_TEXT, VOCAL_MUTE_BUTTON, FULL_RESTORE_BUTTON, MINI_PROGRESS};
    /**
     * Indexed by the ToolbarState ids, with PARTS entries.
     */
    private final View[] parts = new View[PARTS];
    private Activity activity;
    private PlayerContext context;
    private NativeLayouter layouter;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        layouter = layouter(1);
    }

    @After
    public void tearDown() {
        layouter.destroy();
    }

    private NativeLayouter layouter(int mode) {
        context = new PlayerContext(activity, mode);
        for (int i = 0; i < PARTS; i++) {
            parts[i] = new View(activity);
            // All start GONE so shown() lists only the views the layouter made visible.
            parts[i].setVisibility(View.GONE);
            context.getToolbarState().setView(i, parts[i]);
        }
        NativeLayouter made = new NativeLayouter(context);
        // Listeners must be registered before any event is sent.
        made.registerListeners();
        return made;
    }

    private String shown() {
        // Runs the pending main-thread work first, so visibility changes posted to the looper are
        // included.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < PARTS; i++) {
            s.append(parts[i].getVisibility() == View.VISIBLE ? i + " " : "");
        }
        return s.toString().trim();
    }

    private static String parts(int... ids) {
        Arrays.sort(ids);
        // Sorted and space-separated to match shown(), so {5, 2} becomes "2 5".
        return Arrays.toString(ids).replaceAll("[\\[\\],]", "");
    }

    @Test
    public void playerEventsSwitchTheViews() {
        InternalPlayerObserver player = context.getPlayerObserver();
        ComponentHolder views = context.getComponents();
        player.notifyLoaded();
        assertEquals(parts(LOADING, LOADING_TEXT), shown());
        player.notifyPrepared(65000, 320, 180);
        // 65000 ms shows as 01:05, and the bar's max is the duration in ms.
        assertEquals("01:05", views.getDurationText().getText().toString());
        assertEquals(65000, views.getProgressBar().getMax());
        player.notifyPlayed(0);
        assertEquals(parts(MINI_PROGRESS), shown());
        player.notifyProgress(3000);
        assertEquals("00:03", views.getPositionText().getText().toString());
        assertEquals(3000, views.getProgressBar().getProgress());
        player.notifyPaused(3000);
        assertEquals(parts(MINI_PROGRESS, PLAY_ICON), shown());
        player.notifyContinued(3000);
        assertEquals(parts(MINI_PROGRESS), shown());
        player.notifyStopped(3000);
        assertEquals(parts(END_COVER, REPLAY_BUTTON), shown());
        // Completing playback leaves full screen.
        context.getScreenState().setFullScreen(true);
        player.notifyCompleted(65000);
        assertFalse(context.getScreenState().isFullScreen());
        assertEquals(parts(END_COVER, REPLAY_BUTTON), shown());
        player.notifyLoaded();
        // Loading followed by an error shows the loading views and the failure views together.
        player.notifyError(1);
        assertEquals(parts(LOADING, LOADING_TEXT, FAIL_VIEW, RETRY_BUTTON), shown());
    }

    @Test
    public void tapShowsBottomControlsUntilDelayOrSecondTap() throws Exception {
        context.getPlayerObserver().notifyPrepared(1000, 0, 0);
        View video = new View(activity);
        context.getComponentEventObserver().notifyTextureClick(video);
        assertEquals(parts(BOTTOM), shown());
        context.getComponentEventObserver().notifyTextureClick(video);
        assertEquals(parts(MINI_PROGRESS), shown());

        context.getComponentEventObserver().notifyTextureClick(video);
        assertEquals(parts(BOTTOM), shown());
        // Waits up to 5 seconds (50 × 100 ms) for the bottom bar to hide by itself.
        for (int i = 0; i < 50 && parts[BOTTOM_BAR].getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(100);
            shown();
        }
        assertEquals(parts(MINI_PROGRESS), shown());

        layouter.destroy();
        // In mode 0 a tap shows nothing.
        layouter = layouter(0);
        context.getComponentEventObserver().notifyTextureClick(video);
        assertEquals("", shown());
    }
}
