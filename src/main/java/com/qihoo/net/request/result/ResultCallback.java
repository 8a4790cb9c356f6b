package com.qihoo.net.request.result;

/**
 * Receives a request's result, or its error in the result.
 */
public interface ResultCallback {
    /**
     * error is non-null on a transport failure, and then body may be null.
     */
    void onResult(RequestResult result);
}
