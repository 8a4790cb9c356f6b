package com.ralbeFen.Qihoo.utils;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The 360 user that the game's app server found for an access token, from its JSON answer
 * {@code {"id":"...","name":"..."}}.
 */
public class QihooUserInfo {
    private String id;

    public static QihooUserInfo parseJson(String json) {
        try {
            QihooUserInfo info = new QihooUserInfo();
            // optString gives "" for a missing id, which isValid treats as invalid.
            info.id = new JSONObject(json).optString("id");
            return info;
        } catch (JSONException e) {
            // Malformed JSON yields null rather than an invalid object.
            return null;
        }
    }

    public String getId() {
        return id;
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(id);
    }
}
