/*
 * Drives QihooApi's login and pay flows through GameActivity. The test itself is the LoginListener
 * and PayListener, and each callback writes a short string into result. answer scripts Matrix's
 * reply for the function code of the latest started ContainerActivity, then builds it. After a
 * login, the user-info request reaches appServer through the HTTP proxy properties. awaitResult
 * pumps the main looper until a callback has set result.
 */
package com.ralbeFen.Qihoo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.libVigame.GameActivity;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class QihooApiTest implements QihooApi.LoginListener, QihooApi.PayListener {
    private final MockWebServer appServer = new MockWebServer();
    private GameActivity game;
    /**
     * Null means no callback has fired yet, so tests reset it between logins for awaitResult to
     * wait again.
     */
    private String result;

    @Before
    public void start() throws Exception {
        appServer.start();
        // The proxy sends requests for the app server's absolute URL to the mock, so the request
        // line holds the full URL.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(appServer.getPort()));
        game = Robolectric.buildActivity(GameActivity.class).setup().get();
        shadowOf(game).getNextStartedActivity(); // the ad agent's permission request
    }

    @After
    public void stop() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        appServer.shutdown();
    }

    /** Answers the 360 screen the game opened last; returns its function code. */
    private int answer(String json) {
        // The reply is scripted for the intent's own function code before the container is built,
        // because building it delivers the reply.
        Intent intent = shadowOf(game).getNextStartedActivity();
        Matrix.answer(intent.getIntExtra("function_code", 0), json);
        Robolectric.buildActivity(ContainerActivity.class, intent).setup();
        return intent.getIntExtra("function_code", 0);
    }

    private void awaitResult() throws InterruptedException {
        // Up to 100 rounds 50 ms apart, about 5 s, idling the main looper each round.
        for (int i = 0; i < 100 && result == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The user-info reply is queued first because the request goes out as soon as the login screen
     * answers with a token.
     */
    private String login(String matrixAnswer, MockResponse userInfo) throws Exception {
        if (userInfo != null) {
            appServer.enqueue(userInfo);
        }
        QihooApi.getInstance().doSdkLogin(this);
        answer(matrixAnswer);
        awaitResult();
        return result;
    }

    @Test
    public void loginAsksAppServerForTheUser() throws Exception {
        // Token tok1 leads to a GET of user_info with that token and the app key. The returned id
        // becomes userInfo's id.
        assertEquals("success", login("{\"errno\":0,\"data\":{\"access_token\":\"tok1\"}}",
                new MockResponse().setBody("{\"id\":\"360001\"}")));
        RecordedRequest request = appServer.takeRequest(1, TimeUnit.SECONDS);
        String line = request.getRequestLine();
        assertTrue(line, line.startsWith("GET http://appserver.vigame.example/qihoo/user_info?"));
        assertTrue(line, line.contains("access_token=tok1") && line.contains("app_key=vigame360appkey"));
        assertEquals("360001", QihooApi.getInstance().userInfo.getId());
    }

    @Test
    public void loginCancelAndFailures() throws Exception {
        // Errno -1 cancels. Errno 0 without a token fails. A user-info reply without an id fails
        // and leaves userInfo null.
        assertEquals("cancel", login("{\"errno\":-1}", null));
        result = null;
        assertEquals("fail", login("{\"errno\":0,\"data\":{}}", null));
        result = null;
        assertEquals("fail", login("{\"errno\":0,\"data\":{\"access_token\":\"tok2\"}}",
                new MockResponse().setBody("{\"name\":\"no id\"}")));
        assertNull(QihooApi.getInstance().userInfo);
    }

    @Test
    public void sdkAsksForSwitchAccount() {
        // A switch-account request opens a 360 screen with function code 258.
        Matrix.requestSwitchAccount();
        assertEquals(258, shadowOf(game).getNextStartedActivity().getIntExtra("function_code", 0));
    }

    @Test
    public void expiredTokenFailsPayAndLogsInAgain() throws Exception {
        QihooApi.getInstance().doSdkPay("1", "60 金币", 600, this);
        // Error code 4010201 fails the pay with that code and makes the API start a login, the 257
        // screen answered below.
        assertEquals(1025, answer("{\"error_code\":4010201}"));
        assertEquals("payFail 4010201", result);
        // Until that login ends, a pay fails at once and opens no pay screen.
        QihooApi.getInstance().doSdkPay("1", "60 金币", 600, this);
        assertEquals("payFail -1", result);
        // User info for that login, which must succeed before the pay screen is opened again.
        appServer.enqueue(new MockResponse().setBody("{\"id\":\"360001\"}"));
        assertEquals(257, answer("{\"errno\":0,\"data\":{\"access_token\":\"tok3\"}}"));
        Intent repay = null;
        // The pay screen reopens asynchronously once the login ends, so this polls for it for up
        // to about 5 s.
        for (int i = 0; i < 100 && repay == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            repay = shadowOf(game).getNextStartedActivity();
        }
        assertEquals(1025, repay.getIntExtra("function_code", 0));
        // The reopened screen is left unanswered. A new pay, answered with error code 0, reports
        // success with code 0.
        QihooApi.getInstance().doSdkPay("1", "60 金币", 600, this);
        assertEquals(1025, answer("{\"error_code\":0}"));
        assertEquals("paySuccess 0", result);
    }

    @Override
    public void onLoginCancel(String str) {
        result = "cancel";
    }

    @Override
    public void onLoginFail(String str) {
        result = "fail";
    }

    @Override
    public void onLoginSuccess(String str) {
        result = "success";
    }

    /**
     * The pay callbacks keep the code so tests can check which error code was passed through.
     */
    @Override
    public void onPayCancel(int code, String str) {
        result = "payCancel " + code;
    }

    @Override
    public void onPayFail(int code, String str) {
        result = "payFail " + code;
    }

    @Override
    public void onPaySuccess(int code, String str) {
        result = "paySuccess " + code;
    }
}
