package com.ak.base.utils;

import com.ak.base.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonUtils {

    private JsonUtils() {
    }

    /**
     * Puts the value without throwing; a rejected value (e.g. a NaN) is logged and left out.
     */
    public static void put(JSONObject json, String key, Object value) {
        try {
            // A null value removes the key rather than storing null; only JSONException is caught.
            json.put(key, value);
        } catch (JSONException e) {
            Logger.error("JSON put failed: " + key, e);
        }
    }
}
