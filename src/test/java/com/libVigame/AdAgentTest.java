/*
 * Starts GameActivity under Robolectric and drives its mAdAgent through interstitial, banner and
 * video ads. The tests check ADParam status changes, the dialogs and views shown, and the report
 * lines logged under the "ADManager" tag. reports() joins those log lines so each test can compare
 * an exact sequence or its tail.
 */
package com.libVigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import com.ak.torch.shell.TorchAd;
import com.norneVio.ADParam;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdAgentTest {
    private GameActivity game;

    @Before
    public void start() {
        // Phone state is granted before setup, so the activity's first permission request lists
        // only the two location permissions checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * Each ADManager message is followed by a newline. ShadowLog keeps adding lines within a test,
     * so later calls see earlier reports too.
     */
    private String reports() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ADManager")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    private ViewGroup content() {
        return game.findViewById(android.R.id.content);
    }

    @Test
    public void initRequestsMissingPermissionsAndStartsShell() {
        assertArrayEquals(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION},
                shadowOf(game).getLastRequestedPermission().requestedPermissions);
        assertEquals("Ad360 init finished", ShadowLog.getLogsForTag("BaseADAgent").get(0).msg);
        assertEquals("vigame360torch", TorchAd.getAppId());
    }

    @Test
    public void interstitial() {
        ADParam param = new ADParam(1, "space1");
        // A loaded interstitial shows in a dialog and moves its param from LoadSuccess to Opened,
        // logging one load line and one show line.
        game.mAdAgent.loadIntersitial(param);
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        game.mAdAgent.openIntersitial(param);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        assertEquals("ad 1 space1 load ok\nad 1 space1 show ok\n", reports());
        ADParam neverLoaded = new ADParam(2, "space2");
        // Opening a param that was never loaded sets OpenFail instead of showing.
        game.mAdAgent.openIntersitial(neverLoaded);
        assertEquals(ADParam.ADItemStaus_OpenFail, neverLoaded.getStatus());
        ADParam empty = new ADParam(3, "");
        // An empty space id fails to load. The report has two spaces because the id between them
        // is empty.
        game.mAdAgent.loadIntersitial(empty);
        assertEquals(ADParam.ADItemStaus_LoadFail, empty.getStatus());
        assertTrue(reports().endsWith("ad 3  load failed\n"));
    }

    @Test
    public void bannerShowsRotatesAndCloses() {
        ADParam param = new ADParam(4, "banner1");
        game.mAdAgent.loadBanner(param);
        // Loading the same banner twice adds only one container, so the content view holds two
        // children. The banner host is the first child of the one at index 1.
        game.mAdAgent.loadBanner(param);
        assertEquals(2, content().getChildCount());
        ViewGroup banner = (ViewGroup) ((ViewGroup) content().getChildAt(1)).getChildAt(0);
        game.mAdAgent.openBanner(param);
        View first = banner.getChildAt(0);
        assertEquals(1, banner.getChildCount());
        assertTrue(reports().endsWith("ad 4 banner1 show ok\n"));
        // Thirty seconds of main-looper time rotates the banner, swapping in a new view while
        // keeping exactly one child.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, banner.getChildCount());
        assertNotSame(first, banner.getChildAt(0));
        game.mAdAgent.closeBanner(param);
        // After close, the same wait re-adds nothing, so closing also stops the rotation.
        shadowOf(game.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(0, banner.getChildCount());
        // Opening again while a rotation is pending keeps a single rotation.
        game.mAdAgent.openBanner(param);
        game.mAdAgent.openBanner(param);
        // Splitting on "show ok" yields one more piece than there are reports, because each report
        // ends in a newline. Exactly one more after the wait means the two opens scheduled a
        // single rotation.
        int shows = reports().split("show ok").length;
        shadowOf(game.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(shows + 1, reports().split("show ok").length);
    }

    @Test
    public void videoShowsAndItsStopReports() {
        ADParam param = new ADParam(5, "video1");
        game.mAdAgent.openVideo(param);
        // Opening a video before it is loaded shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        game.mAdAgent.loadVideo(param);
        game.mAdAgent.openVideo(param);
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video.isShowing());
        // While the video dialog shows, the status stays LoadSuccess. It becomes Opened and
        // reports show ok only after 15 s of main-looper time.
        assertEquals(ADParam.ADItemStaus_LoadSuccess, param.getStatus());
        shadowOf(game.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(ADParam.ADItemStaus_Opened, param.getStatus());
        assertTrue(reports().endsWith("ad 5 video1 show ok\n"));
    }
}
