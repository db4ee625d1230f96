/*
 * Immutable result of one request as HttpUtils builds it: a success flag for 2xx, the status code,
 * and the body text.
 */
package com.yd.saas.ad.internal.utilities;

/**
 * The outcome of one HTTP request: whether it succeeded (a 2xx status), its status code and body.
 * A request that never reached the server has code -1 and no body.
 */
public class HTTPResponse {
    private final boolean succeeded;
    private final int responseCode;
    private final String responseBody;

    public HTTPResponse(boolean succeeded, int responseCode, String responseBody) {
        this.succeeded = succeeded;
        this.responseCode = responseCode;
        this.responseBody = responseBody;
    }

    public boolean getSucceeded() {
        return succeeded;
    }

    public int getResponseCode() {
        return responseCode;
    }

    /**
     * Null when the request failed or the server sent no body stream.
     */
    public String getResponseBody() {
        return responseBody;
    }
}
