/*
 * Receives the outcome of one native ad load: the ad itself or an error code.
 */
package com.yd.saas.ad;

/**
 * Result of {@link NativeAd#loadAd()}, on the main thread.
 */
public interface NativeAdListener {
    void onAdLoaded(NativeAdResponse response);

    void onAdFailed(int errorCode);
}
