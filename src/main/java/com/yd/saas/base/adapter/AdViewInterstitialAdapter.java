/*
 * Base for interstitial adapters: the constructor routes failure, display, click (with the tag id)
 * and close to the builder's listener, and show picks the activity that a network adapter's
 * showInterstitial receives. The re-request and countdown hooks are fixed no-ops here, so behavior
 * changes only in adapters that override them.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;

/**
 * Base of the interstitial adapters. Its events reach the request's AdViewInterstitialListener.
 */
public abstract class AdViewInterstitialAdapter extends AdapterAPI<InnerInterstitialBuilder<?>> {

    protected AdViewInterstitialAdapter() {
        forward(InnerInterstitialBuilder::getListener, AdViewInterstitialListener::onAdFailed,
                AdViewInterstitialListener::onAdDisplay,
                listener -> listener.onAdClick(getPosId()), AdViewInterstitialListener::onAdClosed);
    }

    protected abstract void showInterstitial(Activity activity);

    /**
     * Shows the loaded ad. Unless the adapter checks the activity itself, a show without a live
     * activity fails with 20404.
     */
    public void show() {
        // Adapters that return false from requiresActivityDetection get the stored activity as it
        // is, which is null once that activity has been collected.
        if (!requiresActivityDetection()) {
            showInterstitial(getActivityOrNull());
            return;
        }
        // Example: if the load's activity is finishing but the top activity is live, the top one
        // is used; if neither is live, the show fails instead of calling the adapter.
        Activity activity = getActivityValid().orElse(null);
        if (activity == null) {
            // Goes to the caller's listener through onAdFailed, not disposeError, because the ad
            // has already loaded.
            onAdFailed(new YdError(20404, "no live activity to show the interstitial"));
            return;
        }
        showInterstitial(activity);
    }

    /** Closes the shown ad; false when there is no ad object to close. */
    public boolean selfCloseInterstitialAd() {
        return false;
    }

    protected boolean requiresActivityDetection() {
        return true;
    }

    /**
     * No request sets an express size (InnerInterstitialBuilder), so every interstitial is
     * full-screen.
     */
    public boolean isFullScreenInterstitial() {
        return true;
    }

    /**
     * Whether a click re-requests the interstitial, counting the re-request. No request sets a
     * re-request count, so a click never does.
     */
    public boolean changeReRequestCount() {
        return false;
    }

    /** This core shows no countdown view over the ad, so there is none to close. */
    public void closeTopCountDownView() {
    }

    /** Re-requests the interstitial; never due (changeReRequestCount), so it does nothing. */
    public void reRequest() {
    }

    /** After a click: a re-request is never due (changeReRequestCount), so nothing is done. */
    public void checkReRequest(Activity activity) {
    }
}
