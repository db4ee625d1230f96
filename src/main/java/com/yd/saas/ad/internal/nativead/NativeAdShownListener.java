/*
 * Callback for when a native ad is shown, with a close flag.
 */
package com.yd.saas.ad.internal.nativead;

public interface NativeAdShownListener {
    void onAdShown(boolean isClose);
}
