/*
 * Declares the callbacks a NativeAd sends to the listener given to setNativeEventListener: click,
 * close, failure with a YdError, impression, and video start, progress and end.
 */
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

/**
 * Events of a loaded native ad; each carries the view the ad was rendered into (null before
 * renderAdContainer).
 */
public interface NativeEventListener {
    void onAdClicked(NativeAdView adView);

    void onAdClose(NativeAdView adView);

    void onAdFailed(NativeAdView adView, YdError error);

    void onAdImpressed(NativeAdView adView);

    void onAdVideoEnd(NativeAdView adView);

    void onAdVideoProgress(NativeAdView adView, long progress);

    void onAdVideoStart(NativeAdView adView);
}
