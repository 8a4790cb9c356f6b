package com.qihoo.net.request;

import okhttp3.OkHttpClient;

/**
 * Gives every request the one shared OkHttpClient, so they share its connections and threads.
 */
public class HttpClientHolder {
    /**
     * Created once, when the class loads. Every holder returns this same instance.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public OkHttpClient getClient() {
        return CLIENT;
    }
}
