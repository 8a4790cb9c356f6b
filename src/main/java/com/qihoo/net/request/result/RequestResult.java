package com.qihoo.net.request.result;

import java.io.IOException;

/**
 * The outcome of one request: its URL, the transport error or the reply's code and body, and the
 * key a signed request's reply is decoded with.
 */
public class RequestResult {
    public String url;
    public IOException error;
    public String body;
    /**
     * The HTTP code, or a decoded reply's status after decrypt.
     */
    public int code;
    public String signKey;
}
