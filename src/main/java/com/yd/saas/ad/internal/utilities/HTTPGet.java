/*
 * Runs a GET for a subclass off the main thread and hands the outcome back on the main thread.
 * execute() reads getUrl() on the calling thread and gives the blocking HttpUtils.get to a thread
 * pool shared by every instance. The resulting HTTPResponse is posted through a main-looper
 * handler to onPostExecute, which subclasses override; the default does nothing.
 */
package com.yd.saas.ad.internal.utilities;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.ad.utils.common.HttpUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A GET of {@link #getUrl()} run on a background thread. The result reaches
 * {@link #onPostExecute(HTTPResponse)} on the main thread.
 */
public abstract class HTTPGet {

    /**
     * Hears whether a request succeeded, with the body it returned.
     */
    public interface ResponseListener {
        void getResponse(boolean success, String body);
    }

    /**
     * Shared by all requests; a cached pool reuses idle threads and makes a new one when none is
     * free, so several requests can run at once.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param onMainThread what the subclasses pass (true); the result always reaches the main thread
     */
    public HTTPGet(boolean onMainThread) {
    }

    protected abstract String getUrl();

    protected void onPostExecute(HTTPResponse response) {
    }

    public void execute() {
        // Read here, before the hop to the pool, so getUrl runs on the thread that called execute.
        final String url = getUrl();
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // Never null: HttpUtils turns a failed request into a response with code -1.
                final HTTPResponse response = HttpUtils.get(url);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(response);
                    }
                });
            }
        });
    }
}
