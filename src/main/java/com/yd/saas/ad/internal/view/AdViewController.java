/*
 * Schedules ad requests for one AdViewImpl on a main-thread handler. start posts the fetch
 * runnable, requestAd calls ServerResponse.fetchAsync, and each answer reaches the owner as an ad
 * or an error before next() schedules the following request when a positive period is set. The run
 * counter and lastFetchedAt tie these steps together: the first drops answers from an earlier
 * start, the second makes the period count from when the last answered request was sent.
 */
package com.yd.saas.ad.internal.view;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.yd.saas.ad.internal.AdInfo;
import com.yd.saas.ad.internal.network.ServerResponse;

/**
 * Requests the ad view's ad from the server while it runs, again every period when the period is
 * positive, and hands each ad to {@link AdViewImpl#loadAd}.
 */
public class AdViewController {
    private final AdViewImpl owner;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * -1 until setPeriod is called, which means a single request per start.
     */
    private int period = -1;
    private boolean running;
    /**
     * Counts starts and stops, so that an answer to a request of an earlier run is dropped.
     */
    private int run;
    /**
     * When the request of the last answer heard was sent (SystemClock.elapsedRealtime), or -1
     * before any answer.
     */
    private long lastFetchedAt = -1;

    private final Runnable fetch = new Runnable() {
        @Override
        public void run() {
            requestAd();
        }
    };

    AdViewController(AdViewImpl owner) {
        this.owner = owner;
    }

    /**
     * The time between requests in milliseconds; 0 or less requests once per start.
     */
    public void setPeriod(int period) {
        this.period = period;
        if (running) {
            // The pending fetch is replaced so the new period applies at once; with a period of 0
            // or less the reschedule requests right away.
            handler.removeCallbacks(fetch);
            schedule();
        }
    }

    /**
     * Requests an ad now, or when the period since the last one is over.
     */
    public void start() {
        // Without this guard a second start would post a second fetch and double the requests.
        if (running) {
            return;
        }
        running = true;
        run++;
        schedule();
    }

    public void stop() {
        running = false;
        run++;
        // Drops a fetch not yet sent; a request already out still answers, but the changed run
        // makes its callback return early.
        handler.removeCallbacks(fetch);
    }

    private void schedule() {
        long delay = 0;
        if (lastFetchedAt >= 0 && period > 0) {
            // Waits out the rest of the period since the last answered request, never less than 0:
            // with period 30000 and a restart 40000 ms after it, the request goes at once. Before
            // any answer, or with a period of 0 or less, the delay stays 0.
            delay = Math.max(0, lastFetchedAt + period - SystemClock.elapsedRealtime());
        }
        handler.postDelayed(fetch, delay);
    }

    private void requestAd() {
        final int thisRun = run;
        // Send time, not answer time, is kept: with period 30000, sent at 100000 and answered at
        // 101000, the next request is scheduled 29000 ms later.
        final long fetchedAt = SystemClock.elapsedRealtime();
        ServerResponse.fetchAsync(new AdInfo(owner.getAdSlotId(), owner.getMediaType()), new ServerResponse.Callback() {
            @Override
            public void onResponse(ServerResponse response) {
                if (thisRun != run) {
                    return;
                }
                lastFetchedAt = fetchedAt;
                if (response.containsAds()) {
                    owner.loadAd(response.getAdResponse());
                } else {
                    // A response without ads is reported as a failure with ERROR_NO_AD.
                    owner.reportError(ServerResponse.ERROR_NO_AD);
                }
                // Refresh continues after success and after failure alike.
                next();
            }

            @Override
            public void onError(int errorCode) {
                if (thisRun != run) {
                    return;
                }
                lastFetchedAt = fetchedAt;
                owner.reportError(errorCode);
                next();
            }
        });
    }

    private void next() {
        // Nothing is scheduled once stopped or when refresh is off, so a period of 0 or less gives
        // exactly one request per start.
        if (running && period > 0) {
            schedule();
        }
    }
}
