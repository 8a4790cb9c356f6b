/*
 * Robolectric's shadow media player drives a SplashPlayer through its whole life. setUp registers
 * one playable clip and one path whose data source throws, and keeps the shadow of each media
 * player created. Each test hands the player's TextureView a surface to start playback. It then
 * checks that the player follows the host activity's pause and resume and ends released.
 * awaitWorker makes the tests wait on AppRuntime's executor before they check the released state.
 */
package com.ak.torch.videoplayer.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.shadows.ShadowMediaPlayer.State.END;
import static org.robolectric.shadows.ShadowMediaPlayer.State.PAUSED;
import static org.robolectric.shadows.ShadowMediaPlayer.State.STARTED;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.ak.base.app.AppRuntime;
import com.ak.torch.base.config.PlayerConfig;
import com.ak.torch.videoplayer.media.MediaHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SplashPlayerTest {
    private ActivityController<Activity> activity;
    private ShadowMediaPlayer media;

    @Before
    public void setUp() {
        // The clip is 5000 ms long with a preparation delay of 0, so it prepares as soon as the
        // player asks.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/v/ok.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Setting this path as the data source throws the IOException, which sends the player down
        // its error path.
        ShadowMediaPlayer.addException(DataSource.toDataSource("/v/bad.mp4"), new IOException("bad"));
        // The listener keeps the latest shadow, so `media` refers to the player SplashPlayer built
        // internally. The listener is static, so setUp sets it again before each test.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> media = shadow);
        // setup() takes the activity to resumed, so the later pause, stop and destroy calls are
        // real lifecycle transitions the player can observe.
        activity = Robolectric.buildActivity(Activity.class).setup();
    }

    private SplashPlayer player(String video) {
        return new SplashPlayer(activity.get(), new PlayerConfig("k", video), true);
    }

    /**
     * Assumes the TextureView is the player's first child. The surface listener is invoked
     * directly because no real surface is ever created here; the 8x8 size is only a size.
     */
    private static void surface(SplashPlayer player) {
        ((TextureView) player.getChildAt(0)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new SurfaceTexture(0), 8, 8);
    }

    /**
     * Posts a no-op countdown to AppRuntime's executor and waits up to 5 seconds for it to run.
     * The assertion fails the test on timeout.
     */
    private static void awaitWorker() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        AppRuntime.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void playsWithSurfaceFollowsActivityAndReleasesOnDestroy() throws Exception {
        SplashPlayer player = player("/v/ok.mp4");
        // Without a surface the player is only ready; nothing has started yet.
        assertEquals(MediaHelper.STATE_READY, player.getState());
        surface(player);
        assertEquals(STARTED, media.getState());
        assertTrue(player.isPlaying());
        // A pause, stop, play and continuePlay in a row must still leave the media player started.
        player.pause();
        player.stop();
        player.play(true);
        player.continuePlay(true);
        assertEquals(STARTED, media.getState());

        activity.pause();
        // Pausing the activity pauses the media player, and a surface that arrives meanwhile must
        // not restart it.
        assertEquals(PAUSED, media.getState());
        surface(player);
        assertEquals(MediaHelper.STATE_PAUSED, player.getState());
        activity.resume();
        assertEquals(STARTED, media.getState());

        // Destroying the activity releases on the worker, so awaitWorker must run before END and
        // RELEASED are checked.
        activity.pause().stop().destroy();
        awaitWorker();
        assertEquals(END, media.getState());
        assertEquals(MediaHelper.STATE_RELEASED, player.getState());
    }

    @Test
    public void badVideoNeverStartsAndDestroyReleasesOnce() throws Exception {
        SplashPlayer player = player("/v/bad.mp4");
        surface(player);
        // A data source that throws leaves the player in its error state without ever starting.
        assertEquals(MediaHelper.STATE_ERROR, player.getState());
        player.destroy();
        awaitWorker();
        assertEquals(END, media.getState());
        // After an explicit destroy, destroying the activity too still ends in RELEASED.
        activity.pause().stop().destroy();
        awaitWorker();
        assertEquals(MediaHelper.STATE_RELEASED, player.getState());
    }
}
