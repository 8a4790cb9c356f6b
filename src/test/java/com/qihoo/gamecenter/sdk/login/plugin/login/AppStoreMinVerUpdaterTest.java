/*
 * Checks that AppStoreMinVerUpdater fetches a minimum-version JSON only on Wi-Fi and only when its
 * stored timestamp is missing or old. It stores "minver" and the fetch time in PrefsUtil's
 * preferences. The HTTP proxy properties route the updater's absolute-URL requests to a
 * MockWebServer. await polls for the background worker, and tearDown clears the proxy settings
 * again.
 */
package com.qihoo.gamecenter.sdk.login.plugin.login;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.qihoo.gamecenter.sdk.login.plugin.util.PrefsUtil;

import java.util.function.BooleanSupplier;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AppStoreMinVerUpdaterTest {
    private static final String TS = "appstore_service_min_ver_ts";
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.shutdown();
    }

    @Test
    public void fetchesMinVersionOnWifiWhenDue() throws Exception {
        server.start();
        // Through the proxy, the request line carries the full URL, which is what the later
        // startsWith check reads.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + server.getPort());
        Context app = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = app.getSharedPreferences(PrefsUtil.NAME, 0);
        AppStoreMinVerUpdater updater = AppStoreMinVerUpdater.getInstance(app);

        // On a mobile connection checkUpdate sends nothing.
        network(app, ConnectivityManager.TYPE_MOBILE);
        updater.checkUpdate();
        assertEquals(0, server.getRequestCount());

        network(app, ConnectivityManager.TYPE_WIFI);
        // A reply without "minver" is logged under the updater's tag, and neither the version nor
        // the timestamp is stored.
        server.enqueue(new MockResponse().setBody("{\"ver\":3}"));
        updater.checkUpdate();
        await(() -> !ShadowLog.getLogsForTag("AppStoreMinVerUpdater").isEmpty());
        assertFalse(prefs.contains(TS) || prefs.contains("appstore_service_min_ver"));

        server.enqueue(new MockResponse().setBody("{\"minver\":7}"));
        // The timestamp is stored as a string of epoch milliseconds, so it must parse to at least
        // the time taken before the call.
        long before = System.currentTimeMillis();
        updater.checkUpdate();
        await(() -> prefs.contains(TS));
        assertEquals(7, prefs.getInt("appstore_service_min_ver", 0));
        assertTrue(Long.parseLong(prefs.getString(TS, "")) >= before);
        // The first recorded request is the one answered with "ver", so it is skipped. The second
        // is the fetch that stored 7, and it asks for zssdkver.json with a time query.
        server.takeRequest();
        assertTrue(server.takeRequest().getRequestLine().startsWith("GET http://cdn.appstore.example/html/gamecenter/zssdkver.json?time="));

        // A fresh timestamp makes the next check skip the fetch, so the count stays at 2.
        updater.checkUpdate();
        assertEquals(2, server.getRequestCount());

        // 5184000000 ms is 60 days. Backdating the timestamp that far makes the check due again.
        PrefsUtil.putString(app, TS, "" + (System.currentTimeMillis() - 5184000000L));
        server.enqueue(new MockResponse().setBody("{\"minver\":9}"));
        updater.checkUpdate();
        await(() -> prefs.getInt("appstore_service_min_ver", 0) == 9);
        assertEquals(9, prefs.getInt("appstore_service_min_ver", 0));
    }

    private static void network(Context app, int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the worker's result, then a moment more for it to clear its running flag. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), and returns even if the condition
        // never held; the caller's assertion then fails.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
        }
        Thread.sleep(100);
    }
}
