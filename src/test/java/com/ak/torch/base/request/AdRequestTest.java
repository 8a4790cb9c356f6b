package com.ak.torch.base.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ak.base.app.AppRuntime;
import com.ak.torch.shell.base.TorchAdSpace;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdRequestTest {

    @Before
    public void setUp() {
        AppRuntime.init(RuntimeEnvironment.getApplication());
    }

    private static int count(int spaceNum, int callbackNum, int config) {
        TorchAdSpace space = new TorchAdSpace("s") {
            @Override
            public int getmAdNum() {
                // Overrides only the ad count that the space asks for.
                return spaceNum;
            }
        };
        return new AdRequestParams(1).setAdSpace(space)
                .setCallback(new AdCallback("k", "t", callbackNum, 1)).getAdCount(config);
    }

    private static String token(String primary, String secondary) {
        return new AdRequest("k", "s", "t", 1, false, 0).setConfig(new AdConfig(primary, secondary)).getToken();
    }

    @Test
    public void fromRequestCarriesParams() {
        AdRequest request = AdRequest.fromRequest(new AdRequestParams(1).setAdSpace(new TorchAdSpace("space"))
                .setCallback(new AdCallback("key", "torch", 2, 3)).setIndex(4));
        // getAdNum comes from the callback's last argument, 3, and getPriority from the index, 4.
        assertEquals("key|space|torch|3|4", request.getAppKey() + "|" + request.getAdSpaceId() + "|"
                + request.getTorchSpaceId() + "|" + request.getAdNum() + "|" + request.getPriority());
        assertFalse(request.isPrefetch());
    }

    @Test
    public void adCountRule() {
        // Rule: the space's count if positive, else the callback's if positive, else 1. The result
        // is then capped at config, so 4 with config 3 gives 3.
        assertEquals(2, count(2, 5, 9));
        assertEquals(5, count(0, 5, 9));
        assertEquals(1, count(0, -1, 9));
        assertEquals(3, count(0, 5, 3));
        assertEquals(3, count(4, 1, 3));
    }

    @Test
    public void tokenEncodesPrimaryElseSecondary() {
        // The token is the encoded primary when it is non-empty, else the encoded secondary. Null
        // with empty gives "".
        assertEquals("cHJpbWFyeQ==", token("primary", "second"));
        assertEquals("c2Vjb25k", token("", "second"));
        assertEquals("", token(null, ""));
    }

    @Test
    public void cacheItemRoundTrips() {
        JSONObject json = new AdCacheItem("k", "t", "a", "r", 7L, 1, 2, 5).toJson();
        AdCacheItem item = new AdCacheItem(json);
        assertEquals("k|t|a|r|7|1|2|5|0", item.getAppKey() + "|" + item.getTorchSpaceId() + "|" + item.getAdSpaceId()
                + "|" + item.getRequestId() + "|" + item.getCreateTime() + "|" + item.getIndex() + "|"
                + item.getAdType() + "|" + item.getDisplayType() + "|" + item.getCacheType());
        item.markUsed();
        // markUsed sets cache type 1, and a JSON round trip keeps it.
        assertEquals(1, new AdCacheItem(item.toJson()).getCacheType());
        AdCacheItem empty = new AdCacheItem(new JSONObject());
        // An empty object reads as empty strings, ad type 3, display type 4 and cache type 0.
        assertEquals("|3|4|0", empty.getAppKey() + "|" + empty.getAdType() + "|" + empty.getDisplayType()
                + "|" + empty.getCacheType());
        // A null object gives an item whose JSON has no fields.
        assertEquals(0, new AdCacheItem((JSONObject) null).toJson().length());
    }
}
