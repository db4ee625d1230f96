/*
 * Declares the host-facing handle of one loaded mixed-native ad. Events are set through
 * setNativeEventListener and content is read from getAdMaterial. The render steps run in the order
 * renderAdContainer, then prepare, and release frees the ad at the end.
 */
package com.yd.saas.api.mixNative;

import android.view.View;

/**
 * A loaded mixed-native ad. The host renders it in three steps: it puts its views (for an express
 * ad, the material's media view) into a NativeAdView, hands that view to renderAdContainer, then
 * calls prepare, which binds the ad to the views. release frees it.
 */
public interface NativeAd {
    void setNativeEventListener(NativeEventListener listener);

    /**
     * True when the network draws the whole ad (template); its material's media view is the ad.
     */
    boolean isNativeExpress();

    NativeMaterial getAdMaterial();

    /**
     * Makes adView the container the ad is bound into. customView, when not null, is the host's
     * own layout for the ad and is added to the container first.
     */
    void renderAdContainer(NativeAdView adView, View customView);

    void prepare(NativePrepareInfo info);

    void release();
}
