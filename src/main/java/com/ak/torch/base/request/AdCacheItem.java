/*
 * Describes one cached ad entry and mirrors it in a JSONObject under keys such as "appkey",
 * "reqid" and "cacheType". One constructor reads an existing object. The other builds an object
 * from field values using the same keys, so an item's toJson output can be passed back to the
 * first constructor to rebuild it.
 */
package com.ak.torch.base.request;

import com.ak.base.utils.JsonUtils;

import org.json.JSONObject;

public final class AdCacheItem {

    private String appKey;
    private String torchSpaceId;
    private String adSpaceId;
    private String requestId;
    private long createTime;
    private int index;
    private int adType;
    private int displayType;
    //0 : 不使用 1：使用
    private int cacheType;

    private JSONObject json;

    public AdCacheItem(JSONObject json) {
        // With null input every field keeps its Java default (null strings, zero numbers) and json
        // stays null. A missing key falls back to adType 3 and displayType 4, and to zero or ""
        // for the other fields.
        if (json != null) {
            appKey = json.optString("appkey", "");
            torchSpaceId = json.optString("torchspaceid", "");
            adSpaceId = json.optString("adspaceid", "");
            requestId = json.optString("reqid", "");
            createTime = json.optLong("createtime", 0L);
            index = json.optInt("index", 0);
            adType = json.optInt("adtype", 3);
            displayType = json.optInt("displaytype", 4);
            cacheType = json.optInt("cacheType", 0);
            // The passed object is kept, not copied. Later changes to it show up in toJson but not
            // in the fields already read.
            this.json = json;
        }
    }

    public AdCacheItem(String appKey, String torchSpaceId, String adSpaceId, String requestId, long createTime, int index, int adType, int displayType) {
        this.appKey = appKey;
        this.torchSpaceId = torchSpaceId;
        this.adSpaceId = adSpaceId;
        this.requestId = requestId;
        this.createTime = createTime;
        this.adType = adType;
        this.index = index;
        // A newly built item always starts as unused (0).
        this.cacheType = 0;
        this.displayType = displayType;

        this.json = new JSONObject();
        JsonUtils.put(this.json,"appkey", this.appKey);
        JsonUtils.put(this.json,"torchspaceid", this.torchSpaceId);
        JsonUtils.put(this.json,"adspaceid", this.adSpaceId);
        JsonUtils.put(this.json,"reqid", this.requestId);
        JsonUtils.put(this.json,"createtime", this.createTime);
        JsonUtils.put(this.json,"index",this.index);
        JsonUtils.put(this.json,"adtype",this.adType);
        JsonUtils.put(this.json,"displaytype",this.displayType);
        JsonUtils.put(this.json,"cacheType",this.cacheType);
    }

    public final String getAppKey() {
        return this.appKey;
    }

    public final String getTorchSpaceId() {
        return this.torchSpaceId;
    }

    public final String getRequestId() {
        return this.requestId;
    }

    public final long getCreateTime() {
        return this.createTime;
    }

    public final int getIndex() {
        return this.index;
    }

    /**
     * 获取广告位ID
     */
    public final String getAdSpaceId() {
        return adSpaceId;
    }

    public final int getAdType() {
        return adType;
    }

    //是否使用
    public final int getCacheType() {
        return cacheType;
    }

    //标记已使用
    public final void markUsed() {
        cacheType = 1;
        // Sets both the field and the JSON entry to 1. When json is null, toJson returns a fresh
        // object, so only the field changes.
        JsonUtils.put(toJson(), "cacheType", cacheType);
    }

    //展示模板
    public final int getDisplayType() {
        return displayType;
    }

    public final JSONObject toJson() {
        // Returns the live backing object when one exists, so a caller that edits it changes what
        // the item serializes.
        return this.json == null ? new JSONObject() : this.json;
    }
}
