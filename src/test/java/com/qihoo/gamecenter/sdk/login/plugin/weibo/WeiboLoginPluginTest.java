/*
 * Opens WeiboLoginPlugin inside ContainerActivity through Matrix.invokeActivity, then replays the
 * Weibo app's SSO reply to the host. It checks the JSON string handed to the invoke callback, that
 * the host finishes, and what WeiboTokenKeeper stores. NoKeyActivity gives the plugin a package
 * without a Weibo app key, so no SSO request is made.
 */
package com.qihoo.gamecenter.sdk.login.plugin.weibo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.login.plugin.LoginConstants;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class WeiboLoginPluginTest {
    /** A game whose package has no Weibo app key setting. */
    public static class NoKeyActivity extends Activity {
        @Override
        public String getPackageName() {
            return "com.example.nokey";
        }
    }

    private Activity game;
    private String answer;
    private ContainerActivity host;
    private IntentForResult sso;

    @Before
    public void setUp() {
        game = Robolectric.buildActivity(Activity.class).setup().get();
        WeiboLoginer.create(game).release(game);
    }

    /** Opens the plugin in its host, as the 360 SDK does; returns the SSO request it made. */
    private IntentForResult open() {
        // Cleared so each open only observes the answer from its own run.
        answer = null;
        Intent intent = new Intent(game, ContainerActivity.class)
                .putExtra(ContainerActivity.EXTRA_PLUGIN, WeiboLoginPlugin.class.getName());
        Matrix.invokeActivity(game, intent, data -> answer = data);
        // invokeActivity starts the host from the game. Clearing the queue keeps a later open from
        // picking up an older intent.
        Intent started = shadowOf(game).getNextStartedActivity();
        shadowOf(game).clearNextStartedActivities();
        host = Robolectric.buildActivity(ContainerActivity.class, started).setup().get();
        // Returns null when the plugin started nothing for result, as with a missing app key.
        return sso = shadowOf(host).getNextStartedActivityForResult();
    }

    /** The Weibo app answers the SSO request. */
    private void weiboAnswers(int resultCode, Intent data) {
        // Delivers the result for the stored SSO intent to the host, as the Weibo app's reply
        // would arrive.
        shadowOf(host).receiveResult(sso.intent, resultCode, data);
    }

    @Test
    public void validTokenIsSavedAndAnswersSuccess() throws Exception {
        open();
        assertEquals("com.sina.weibo", sso.intent.getComponent().getPackageName());
        assertEquals("vigameweiboappkey", sso.intent.getStringExtra("appKey"));
        // A reply with uid, access token and expiry answers errno "1", finishes the host and saves
        // the token.
        weiboAnswers(Activity.RESULT_OK, new Intent().putExtra("uid", "42")
                .putExtra("access_token", "tok").putExtra("expires_in", "3600"));
        assertEquals("{\"errno\":\"1\",\"errmsg\":\"微博授权成功\"}", answer);
        assertTrue(host.isFinishing());
        assertEquals("tok", game.getSharedPreferences(WeiboTokenKeeper.NAME, 0).getString("access_token", null));
    }

    @Test
    public void cancelInvalidTokenBackKeyAndNoAppKey() throws Exception {
        open();
        // A cancelled SSO answers errno "2" and still finishes the host.
        weiboAnswers(Activity.RESULT_CANCELED, null);
        assertEquals("2", new org.json.JSONObject(answer).getString("errno"));
        assertTrue(host.isFinishing());

        open();
        // A reply carrying only a code and no token answers errno "-1" with the code in the
        // message, and stores no token.
        weiboAnswers(Activity.RESULT_OK, new Intent().putExtra("code", "c0de"));
        assertEquals("{\"errno\":\"-1\",\"errmsg\":\"微博授权失败\\nObtained the code: c0de\"}", answer);
        assertFalse(game.getSharedPreferences(WeiboTokenKeeper.NAME, 0).contains("access_token"));

        open();
        // Backing out of the host answers with the plugin's back-pressed constant.
        host.onBackPressed();
        assertEquals(LoginConstants.BackPressedStatus.CALLBACK_RESULT, answer);
        assertTrue(host.isFinishing());

        // With a loginer built for a package without an app key, the plugin starts no SSO and
        // answers errno "0".
        WeiboLoginer.create(Robolectric.buildActivity(NoKeyActivity.class).get());
        assertNull(open());
        assertEquals("0", new org.json.JSONObject(answer).getString("errno"));
        assertTrue(host.isFinishing());
    }
}
