/*
 * Sends ApiRequest, SignedRequest, PostRequest and FileDownloader requests to a MockWebServer on
 * 127.0.0.1. cb records each RequestResult and the thread it arrived on. send delivers before it
 * returns, on the calling thread. sendFromActivity and sendEncrypted deliver later, so awaitResult
 * pumps the main looper until a result shows up.
 */
package com.qihoo.net.request;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.qihoo.gamecenter.sdk.common.StatisticsUtil;
import com.qihoo.net.request.result.RequestResult;
import com.qihoo.net.request.result.ResultCallback;
import com.qihoo.net.request.util.CryptoUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class RequestsTest {
    private final MockWebServer server = new MockWebServer();
    private RequestResult got;
    private Thread on;
    /**
     * Synchronous sends let a test read got straight after the call. `on` shows which thread ran
     * the callback.
     */
    private final ResultCallback cb = r -> { got = r; on = Thread.currentThread(); };
    private String base;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        StatisticsUtil.init(RuntimeEnvironment.getApplication());
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The base URL ends in "?", so the query built from the map is appended straight after it.
        base = "http://127.0.0.1:" + server.getPort() + "/p?";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private static HashMap<String, String> map(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Polls up to 500 times, 10 ms apart, idling the main looper each round so a callback posted
     * there can run.
     */
    private void awaitResult() throws InterruptedException {
        for (int i = 0; i < 500 && got == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void apiRequestSendsGetFormAndMultipartWithHeaders() throws Exception {
        // Three responses are queued, one for each of the three sends below.
        for (int i = 0; i < 3; i++) server.enqueue(new MockResponse());
        ApiRequest req = new ApiRequest();
        req.putHeader("X-Game", "360");
        // Query values are form-encoded, so "a b" goes out as q=a+b. The header set once is sent
        // with the request.
        assertTrue(req.send(base, map("q", "a b"), null, cb));
        assertSame(Thread.currentThread(), on);
        assertNull(got.error);
        RecordedRequest r = server.takeRequest();
        assertEquals("GET /p?q=a+b", r.getMethod() + " " + r.getPath());
        assertEquals("360", r.getHeader("X-Game"));

        // With only body params the request is a POST form. "k y"=v&w is encoded as k+y=v%26w.
        req.send(base, null, map("k y", "v&w"), cb);
        r = server.takeRequest();
        assertEquals("POST", r.getMethod());
        assertEquals("k+y=v%26w", r.getBody().readUtf8());

        // enablePost switches the body to multipart while the header set earlier still goes out.
        // Each part carries its own Content-Length, 1 for "v".
        req.enablePost();
        req.send(base, null, map("k", "v"), cb);
        r = server.takeRequest();
        assertTrue(r.getHeader("Content-Type").startsWith("multipart/form-data"));
        assertTrue(r.getBody().readUtf8().contains("name=\"k\"\r\nContent-Length: 1\r\n\r\nv\r\n"));
        assertEquals("360", r.getHeader("X-Game"));
    }

    @Test
    public void sendFromActivityDeliversOnUiThreadAndRefusesFinishing() throws Exception {
        server.enqueue(new MockResponse());
        assertTrue(new ApiRequest().sendFromActivity(activity, base, null, null, cb));
        awaitResult();
        assertSame(Looper.getMainLooper().getThread(), on);
        activity.finish();
        // A finishing activity makes sendFromActivity return false without sending, so the server
        // still counts one request.
        assertFalse(new ApiRequest().sendFromActivity(activity, base, null, null, cb));
        assertEquals(1, server.getRequestCount());
    }

    @Test
    public void refusedConnectionDeliversError() throws Exception {
        // With the server shut down the connection is refused, yet send still returns true and
        // delivers a result with an error.
        server.shutdown();
        assertTrue(new ApiRequest().send(base, null, null, cb));
        assertNotNull(got.error);
    }

    @Test
    public void signedRequestSignsUrlAndDecodesReply() throws Exception {
        SignedRequest req = new SignedRequest();
        String key = req.getSignKey();
        String reply = "{\"status\":0,\"n\":1}";
        // The reply is encrypted with the request's own sign key, which the request uses to decode
        // it.
        server.enqueue(new MockResponse().setBody(CryptoUtil.encrypt(reply, key)));
        assertTrue(req.send(base, map("a", "1"), null, cb));
        // The decoded JSON's status 0 becomes the code, and the decoded text becomes the body.
        assertEquals(0, got.code);
        assertEquals(reply, got.body);
        HttpUrl url = server.takeRequest().getRequestUrl();
        assertEquals("1", url.queryParameter("a"));
        // The URL gains an rkey parameter and ends with signid. Decrypting signid with the same
        // key gives text starting "sign=".
        assertNotNull(url.queryParameter("rkey"));
        assertEquals("signid", url.queryParameterName(url.querySize() - 1));
        assertTrue(CryptoUtil.decrypt(url.queryParameter("signid"), key).startsWith("sign="));

        // A decoded status other than 0 is kept as the code; replies that do not decode give -1.
        server.enqueue(new MockResponse().setBody(CryptoUtil.encrypt("{\"status\":5}", key)));
        server.enqueue(new MockResponse().setBody("garbage"));
        server.enqueue(new MockResponse().setBody(CryptoUtil.encrypt("not json", key)));
        req.send(base, null, null, cb);
        assertEquals(5, got.code);
        // The two sends use up the garbage reply and then the encrypted non-JSON reply, in queue
        // order.
        for (int i = 0; i < 2; i++) {
            req.send(base, null, null, cb);
            assertEquals(-1, got.code);
        }
    }

    @Test
    public void postRequestSendsKeyAndDataAndDecodesReply() throws Exception {
        PostRequest req = new PostRequest();
        String reply = "{\"status\":0}";
        server.enqueue(new MockResponse().setBody(CryptoUtil.encrypt(reply, req.getSignKey())));
        // The data goes out from the activity and arrives asynchronously, hence awaitResult.
        assertTrue(req.sendEncrypted(activity, base, null, new StringBuilder("a=1&b=2"), cb));
        awaitResult();
        assertEquals(reply, got.body);
        String body = server.takeRequest().getBody().readUtf8();
        // The multipart body has parts named k and d. It contains the data encrypted with the sign
        // key, so equal inputs must encrypt to equal text.
        assertTrue(body.contains("name=\"k\""));
        assertTrue(body.contains("name=\"d\""));
        assertTrue(body.contains(CryptoUtil.encrypt("a=1&b=2", req.getSignKey())));
    }

    @Test
    public void downloadFileWritesOkBodyOfKnownLengthOnly() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl");
        server.enqueue(new MockResponse().setBody("hello"));
        server.enqueue(new MockResponse().setChunkedBody("hello", 2));
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        // Only the first reply, a 200 with a known length, is written. An empty URL, a chunked
        // body without a length and a 404 all return false and leave the file as it was.
        assertTrue(FileDownloader.downloadFile(base, file.getPath()));
        assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
        assertFalse(FileDownloader.downloadFile("", file.getPath()));
        assertFalse(FileDownloader.downloadFile(base, file.getPath()));
        assertFalse(FileDownloader.downloadFile(base, file.getPath()));
        assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
    }
}
