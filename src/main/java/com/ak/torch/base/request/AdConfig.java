package com.ak.torch.base.request;

import android.os.Build;

import com.ak.base.utils.JsonUtils;

import org.json.JSONObject;

/**
 * A request's identifiers: the primary id, and the secondary id used when the primary is empty.
 */
public final class AdConfig {
    private final String primaryId;
    private final String secondaryId;

    public AdConfig(String primaryId, String secondaryId) {
        this.primaryId = primaryId;
        this.secondaryId = secondaryId;
    }

    public final String getPrimaryId() {
        return primaryId;
    }

    public final String getSecondaryId() {
        return secondaryId;
    }

    /**
     * The ids as request JSON; with system, the device's OS, OS version and model are added.
     */
    public final JSONObject toJson(boolean system) {
        JSONObject json = new JSONObject();
        // Both ids go out as they are, the fallback rule is not applied here; a null id leaves its
        // key out.
        JsonUtils.put(json, "primaryid", primaryId);
        JsonUtils.put(json, "secondaryid", secondaryId);
        // With system, e.g.
        // {"primaryid":"p","secondaryid":"s","os":"android","osv":"9","model":"X"}.
        if (system) {
            JsonUtils.put(json, "os", "android");
            JsonUtils.put(json, "osv", Build.VERSION.RELEASE);
            JsonUtils.put(json, "model", Build.MODEL);
        }
        return json;
    }
}
