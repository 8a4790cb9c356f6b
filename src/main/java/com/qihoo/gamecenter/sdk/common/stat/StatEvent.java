package com.qihoo.gamecenter.sdk.common.stat;

/**
 * Names of the 360 SDK's statistics events.
 */
public final class StatEvent {
    public static final String HTTP_ERROR = "http_error";

    /**
     * Holds only constants and is never instantiated.
     */
    private StatEvent() {
    }
}
