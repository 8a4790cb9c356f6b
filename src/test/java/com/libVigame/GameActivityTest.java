/*
 * Exercises GameActivity's mPayAgent and its back-key quit flow against the 360 SDK's Matrix. Each
 * pay or quit starts a ContainerActivity. answer() builds that activity so it replies with
 * whatever Matrix.answer scripted for its function code, or with the unscripted default. start
 * drains the first started activity so answer() always sees the next 360 screen.
 */
package com.libVigame;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lanreLio.PayAgents.QihooAgent;
import com.lanreLio.PayParams;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity game;

    @Before
    public void start() {
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(game).getNextStartedActivity(); // the ad agent's permission request
    }

    /** The 360 screen the game opened last, answered as Matrix says. */
    private Intent answer() {
        // Building the container from the started intent is what delivers the reply to the agent.
        // The reply is read at that point, so scripting it just after the pay or back press is
        // early enough.
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
        Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        return intent;
    }

    private PayParams pay(int payId, int price) {
        PayParams params = new PayParams();
        params.setPayId(payId);
        params.setPayPrice(price);
        game.mPayAgent.pay(game, params);
        return params;
    }

    @Test
    public void starts() {
        assertTrue(game.mPayAgent.isInited());
        assertFalse(game.isFinishing());
    }

    @Test
    public void payUnpaidThenSecondPayOnce() {
        // A price of 600 opens function code 1025 with amount "600", the pay id as product id, and
        // pay code "360_coin_60". With nothing scripted, the reply counts as a failure: result 1
        // with that reason.
        PayParams params = pay(1, 600);
        Intent intent = answer();
        assertEquals(1025, intent.getIntExtra("function_code", 0));
        assertEquals("600", intent.getStringExtra("amount"));
        assertEquals("1", intent.getStringExtra("product_id"));
        assertEquals("60 金币", intent.getStringExtra("product_name"));
        assertEquals("Vigame 360", intent.getStringExtra("app_name"));
        assertEquals(1, params.getPayResult());
        assertEquals("支付失败", params.getReason());
        assertEquals("360_coin_60", params.getPayCode());
        // After that failure, one more pay screen opens for the same amount, and no third one
        // follows.
        assertEquals("600", answer().getStringExtra("amount"));
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void payAnswers() {
        // Error code 0 gives result 0 with no retry screen. Error code -1 gives result 2.
        Matrix.answer(1025, "{\"error_code\":0}");
        PayParams paid = pay(2, 1200);
        answer();
        assertEquals(0, paid.getPayResult());
        assertNull(shadowOf(game).getNextStartedActivity());
        Matrix.answer(1025, "{\"error_code\":-1}");
        PayParams cancelled = pay(3, 3000);
        answer();
        assertEquals(2, cancelled.getPayResult());
    }

    @Test
    public void payWithoutFeeItemOrInit() {
        // A price of 1 opens no screen, reports 0 and leaves the pay code null.
        PayParams params = pay(1, 1);
        assertNull(shadowOf(game).getNextStartedActivity());
        assertEquals(0, params.getPayResult());
        assertNull(params.getPayCode());
        PayParams notInited = new PayParams();
        // A QihooAgent that was never initialised answers -2 without opening anything.
        new QihooAgent().pay(game, notInited);
        assertEquals(-2, notInited.getPayResult());
    }

    @Test
    public void backKeyOpensQuit() {
        game.onBackPressed();
        // Choice 0 on the quit screen keeps the game running, while choice 2 finishes it.
        Matrix.answer(2050, "{\"which\":0}");
        assertEquals(2050, answer().getIntExtra("function_code", 0));
        assertFalse(game.isFinishing());
        game.onBackPressed();
        Matrix.answer(2050, "{\"which\":2}");
        answer();
        assertTrue(game.isFinishing());
    }
}
