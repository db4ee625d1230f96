/*
 * Interstitial request settings passed to AdBuilder with AdViewInterstitialListener as the
 * listener type; the size getters are constants, so only a subclass that overrides them can ask
 * for an express size.
 */
package com.yd.saas.base.base.builder;

import android.app.Activity;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.ydsdk.AdBuilder;

/**
 * The settings of an interstitial request, which its adapters read: the placement key and the
 * listener (AdBuilder). No request sets an express size, so every interstitial is full-screen.
 */
public class InnerInterstitialBuilder<T extends InnerInterstitialBuilder<T>>
        extends AdBuilder<T, AdViewInterstitialListener> {

    public InnerInterstitialBuilder(Activity activity) {
        super(activity);
    }

    /** The express width in dp: 0, none set. */
    public int getWidth() {
        return 0;
    }

    /** The express height in dp: 0, none set. */
    public int getHeight() {
        return 0;
    }
}
