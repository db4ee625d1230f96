/*
 * Polls whether a view is at least half visible and reports each result to registered listeners.
 * create builds the tracker and starts polling at once. A single-thread scheduler posts
 * visibilityCheck onto the view's queue every 250 ms, so the geometry is read where the view runs
 * its callbacks. Each check notifies a snapshot of the listeners with true or false, and the first
 * true sets shown, which stops the scheduler on a later tick. stop ends polling early and drops
 * the view and listeners.
 */
package com.yd.saas.ad.internal;

import android.graphics.Rect;
import android.view.View;

import com.yd.saas.ad.internal.utilities.HaoboLog;

import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Tracks whether a view has at least 50% of its area visible on screen,
 * checking every 250 ms until the view has been seen once.
 */
public class ViewVisibilityTracker {
    interface VisibilityListener {
        void onVisibilityChanged(boolean shown);
    }

    private ScheduledExecutorService scheduler;
    private Runnable visibilityCheck;
    private boolean started = false;
    private boolean shown = false;
    private View view;
    private ArrayList<VisibilityListener> listeners;

    private ViewVisibilityTracker(View view) {
        this.view = view;
        listeners = new ArrayList<>();

        // Only start when created
        start();
    }

    /**
     * Returns null for a null view, so callers must check the result before adding listeners.
     */
    public static ViewVisibilityTracker create(View view) {
        if (view == null) {
            HaoboLog.d(HaoboLog.nativeLogTag, "Unable to check visibility");
            return null;
        }
        return new ViewVisibilityTracker(view);
    }

    /**
     * The started flag turns repeat calls into no-ops, so only one scheduler exists per tracker.
     */
    void start() {
        if (started) {
            return;
        }
        started = true;
        visibilityCheck = new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    // Iterating over a copy lets a listener add or remove listeners during its
                    // callback without a ConcurrentModificationException.
                    ArrayList<VisibilityListener> list = new ArrayList<>(listeners);
                    if (isMostlyVisible()) {
                        for (VisibilityListener listener : list) {
                            listener.onVisibilityChanged(true);
                        }
                        shown = true;
                    } else {
                        for (VisibilityListener listener : list) {
                            listener.onVisibilityChanged(false);
                        }
                    }
                }
            }
        };

        scheduler = Executors.newSingleThreadScheduledExecutor();
        scheduler.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // shown is set only when the posted check runs, so this tick may post once more
                // before the shutdown below sees it.
                view.post(visibilityCheck);
                // Release if we no longer need this anymore
                if (shown && scheduler != null) {
                    scheduler.shutdownNow();
                    scheduler = null;
                }
            }
        }, 0, 250, TimeUnit.MILLISECONDS);
    }

    void addListener(VisibilityListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    void removeListener(VisibilityListener listener) {
        listeners.remove(listener);
    }

    boolean isMostlyVisible() {
        if (view != null && view.getVisibility() == View.VISIBLE && view.getParent() != null) {
            Rect bounds = new Rect();
            if (!view.getGlobalVisibleRect(bounds)) {
                return false;
            }

            int height = bounds.height();
            int width = bounds.width();
            // For example, a 200x100 view with 100x100 on screen gives 1,000,000 >= 1,000,000, so
            // exactly half counts; a zero-sized view is never mostly visible.
            int viewArea = view.getHeight() * view.getWidth();
            int onScreenArea = height * width;
            // At least 50% area
            return (viewArea > 0) && ((onScreenArea * 100) >= (viewArea * 50));
        }
        return false;
    }

    public void stop() {
        if (scheduler != null) {
            scheduler.shutdownNow();
            scheduler = null;
        }
        if (view != null) {
            view.removeCallbacks(visibilityCheck);
            view = null;
        }
        listeners = null;
    }
}
