/*
 * Follows the same flow as the full video. Its builder comes from InnerInterstitialBuilder, so the
 * request is typed by that base and the listener is read through getListener.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;

/**
 * An interstitial of a placement: requestInterstitial loads it (onAdReady or onAdFailed), show
 * shows it once.
 */
public class YdInterstitial implements BaseAPI {

    public static class Builder extends InnerInterstitialBuilder<Builder> {

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            return setListener(listener);
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }

    /**
     * Typed to the base builder so that the request accepts any InnerInterstitialBuilder subtype,
     * this Builder among them.
     */
    private final AdRequest<AdViewInterstitialAdapter, InnerInterstitialBuilder<?>> request;

    private YdInterstitial(Builder builder) {
        this.request = new AdRequest<>(AdViewInterstitialAdapter.class, builder,
                adapter -> builder.getListener().onAdReady(), error -> builder.getListener().onAdFailed(error));
    }

    public void requestInterstitial() {
        request.request();
    }

    /**
     * True only between a successful load and the first show, and only while an AdValid adapter
     * still reports itself valid. Checking it before show avoids the 20407 failure.
     */
    public boolean isReady() {
        return request.isReady();
    }

    public void show() {
        request.show(AdViewInterstitialAdapter::show, "interstitial");
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
