/*
 * Declares the two outcomes of a mixed-native load; MixNativeHandler also implements it to receive
 * its own network's result.
 */
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

/**
 * Hears how a mixed-native load ends: the loaded ad, or the last failure once every source of the
 * placement has failed.
 */
public interface NativeLoadListener {
    void onAdFailed(YdError error);

    void onNativeAdLoaded(NativeAd ad);
}
