/*
 * Carries the state of one ad request: identifiers, ad count, priority, retry and forced flags,
 * plus the attached config, metrics, listener and payload. Setters return this for chaining.
 * Metrics, listener, payload and the extra string are created empty on first read. The token is
 * derived from the config, so setConfig must be called before getToken or toJson.
 */
package com.ak.torch.base.request;

import android.text.TextUtils;

import com.ak.base.codec.StringCodec;

import org.json.JSONObject;

public final class AdRequest {

    private String appKey;
    private String adSpaceId;
    private String torchSpaceId;
    private int adNum;
    private boolean prefetch;
    private int priority;
    private int offset;
    private String torchToken;
    private String tag;
    private String subTag;
    private AdConfig config;
    private AdMetrics metrics;
    private int state;
    private AdListener listener;
    private JSONObject extra;
    private String extraString;
    private int retryCount;
    private boolean forced;

    /**
     * A new request starts with state -1, offset 0, no retries and not forced. Tag, token, config
     * and the other objects stay null until they are set or lazily created.
     */
    public AdRequest(String appKey, String adSpaceId, String torchSpaceId, int adNum, boolean prefetch, int priority) {
        this.offset = 0;
        this.state = -1;
        this.retryCount = 0;
        this.forced = false;
        this.appKey = appKey;
        this.adSpaceId = adSpaceId;
        this.torchSpaceId = torchSpaceId;
        this.adNum = adNum;
        this.prefetch = prefetch;
        this.priority = priority;
    }

    public final boolean isPrefetch() {
        return prefetch;
    }

    public final String getAppKey() {
        return appKey;
    }

    public final String getAdSpaceId() {
        return adSpaceId;
    }

    public final String getTorchSpaceId() {
        return torchSpaceId;
    }

    public final int getAdNum() {
        return adNum;
    }

    public final String getTag() {
        return tag;
    }

    public final AdRequest setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public final String getSubTag() {
        return subTag;
    }

    public final AdRequest setSubTag(String subTag) {
        this.subTag = subTag;
        return this;
    }

    public final String getToken() {
        // null means "not yet derived". A token set through setToken, even an empty one, is
        // returned as is.
        if (this.torchToken == null) {
            // The primary id wins over the secondary one. For example, primary "" and secondary
            // "x" gives the encoded form of "x".
            if (!TextUtils.isEmpty(this.config.getPrimaryId())) {
                this.torchToken = this.config.getPrimaryId();
            } else if (!TextUtils.isEmpty(this.config.getSecondaryId())) {
                this.torchToken = this.config.getSecondaryId();
            }

            // When neither id is present, the token is an empty string and is not passed through
            // StringCodec. The result is cached, so later config changes do not alter it.
            if (this.torchToken == null) {
                this.torchToken = "";
            } else {
                this.torchToken = StringCodec.encode(this.torchToken);
            }
        }

        return this.torchToken;
    }

    public final AdRequest setToken(String torchToken) {
        this.torchToken = torchToken;
        return this;
    }

    public final JSONObject toJson(boolean system) {
        return this.config.toJson(system);
    }

    public final AdRequest setConfig(AdConfig config) {
        this.config = config;
        return this;
    }

    public final AdMetrics getMetrics() {
        // Passing null to setMetrics makes the next call create a fresh AdMetrics. The listener
        // and payload getters below behave the same way.
        if (this.metrics == null) {
            this.metrics = new AdMetrics();
        }

        return this.metrics;
    }

    public final AdRequest setMetrics(AdMetrics metrics) {
        this.metrics = metrics;
        return this;
    }

    public final int getState() {
        return this.state;
    }

    public final AdRequest setState(int state) {
        this.state = state;
        return this;
    }

    public final AdListener getListener() {
        if (this.listener == null) {
            this.listener = new AdListener();
        }

        return this.listener;
    }

    public final AdRequest setListener(AdListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * getPayload and getExtra are separate stores: one holds a JSON object, the other a plain
     * string.
     */
    public final JSONObject getPayload() {
        if (this.extra == null) {
            this.extra = new JSONObject();
        }

        return this.extra;
    }

    public final AdRequest setPayload(JSONObject extra) {
        this.extra = extra;
        return this;
    }

    public final String getExtra() {
        if (this.extraString == null) {
            this.extraString = "";
        }

        return this.extraString;
    }

    public final AdRequest setExtra(String extra) {
        this.extraString = extra;
        return this;
    }

    public final int getRetryCount() {
        return this.retryCount;
    }

    public final AdRequest setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public final boolean isForced() {
        return this.forced;
    }

    public final AdRequest setForced(boolean forced) {
        this.forced = forced;
        return this;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final int getOffset() {
        return this.offset;
    }

    public final AdRequest setOffset(int offset) {
        this.offset = offset;
        return this;
    }

    public static AdRequest fromRequest(AdRequestParams params) {
        // The slot count becomes adNum and the ad-space index becomes priority; prefetch is always
        // false. The params need both ad space and callback set, because getAdSpaceId and
        // getSlotCount read those fields directly, without the default fallback.
        return new AdRequest(params.getCallback().getAppKey(), params.getAdSpaceId(),
                params.getCallback().getTorchSpaceId(), params.getSlotCount(), false, params.getIndex());
    }
}
