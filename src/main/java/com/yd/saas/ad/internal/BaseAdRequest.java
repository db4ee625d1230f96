/*
 * Base of a request manager. A controller triggers the request, the network callback delivers
 * exactly one of onResponse or onError, and release frees the manager.
 */
package com.yd.saas.ad.internal;

import com.yd.saas.ad.internal.network.ServerResponse;

/**
 * One ad request as its controller's request manager: it is started with execute() and hears the
 * server's answer through onResponse or onError.
 */
public abstract class BaseAdRequest {
    /**
     * Volatile, so a change made on one thread is seen at once by other threads.
     */
    private volatile boolean inFlight;

    protected void onRequestStarted() {
        inFlight = true;
    }

    protected void onRequestFinished() {
        inFlight = false;
    }

    public abstract void execute();

    public abstract void onError(int errorCode);

    public abstract void onResponse(ServerResponse response);

    public abstract void release();

    public abstract AdInfo getAdInfo();
}
