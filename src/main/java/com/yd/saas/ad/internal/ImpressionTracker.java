/*
 * Wraps a ViewVisibilityTracker for one view and fires the impression runnable a single time.
 * Stopping, whether by firing or by the owner, drops the tracker so nothing fires later.
 */
package com.yd.saas.ad.internal;

import android.view.View;

/**
 * Runs an ad's impression once, the first time its view is seen at least half on screen.
 */
public class ImpressionTracker {
    private ViewVisibilityTracker tracker;

    public ImpressionTracker(View view, final Runnable onImpression) {
        tracker = ViewVisibilityTracker.create(view);
        // If create returns null, no listener is added and the impression never fires.
        if (tracker != null) {
            tracker.addListener(new ViewVisibilityTracker.VisibilityListener() {
                @Override
                public void onVisibilityChanged(boolean shown) {
                    // The tracker repeats true until its scheduler stops; the impression counts once.
                    if (shown && tracker != null) {
                        // Stopping first nulls the tracker, so a repeated true finds it null and
                        // is ignored.
                        stop();
                        onImpression.run();
                    }
                }
            });
        }
    }

    public void stop() {
        if (tracker != null) {
            tracker.stop();
            tracker = null;
        }
    }
}
