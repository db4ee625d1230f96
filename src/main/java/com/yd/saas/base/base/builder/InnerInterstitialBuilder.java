package com.yd.saas.base.base.builder;

import android.app.Activity;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;

/**
 * The settings of an interstitial request, which its adapters read: the placement key, the
 * listener and the express size in dp (none set means a full-screen interstitial).
 */
public class InnerInterstitialBuilder {

    protected final Activity activity;
    protected String key;
    protected AdViewInterstitialListener listener;
    protected int width;
    protected int height;

    public InnerInterstitialBuilder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getKey() {
        return key;
    }

    public AdViewInterstitialListener getListener() {
        return listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
