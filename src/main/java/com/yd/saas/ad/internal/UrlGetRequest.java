/*
 * Issues a GET for a fixed URL through HTTPGet and passes the outcome to one listener. setListener
 * returns this so it can be chained before execute.
 */
package com.yd.saas.ad.internal;

import com.yd.saas.ad.internal.utilities.HTTPGet;
import com.yd.saas.ad.internal.utilities.HTTPResponse;

public class UrlGetRequest extends HTTPGet{

    private final String url;
    private ResponseListener listener;

    public UrlGetRequest(String url) {
        super(true);
        this.url = url;
    }

    public UrlGetRequest setListener(ResponseListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    protected String getUrl() {
        return url;
    }

    @Override
    protected void onPostExecute(HTTPResponse result) {
        ResponseListener listener = this.listener;
        // With no listener or a null result, the outcome is dropped; otherwise the success flag
        // and body pass straight through.
        if (listener != null && result != null) {
            listener.getResponse(result.getSucceeded(), result.getResponseBody());
        }
    }
}
