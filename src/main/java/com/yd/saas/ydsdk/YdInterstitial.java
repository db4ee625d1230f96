package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;

/**
 * An interstitial of a placement: requestInterstitial loads it (onAdReady or onAdFailed), show
 * shows it once.
 */
public class YdInterstitial implements BaseAPI {

    public static class Builder extends InnerInterstitialBuilder {

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setInterstitialListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        public YdInterstitial build() {
            return new YdInterstitial(this);
        }
    }

    private final Builder builder;
    private final AdRequest<AdViewInterstitialAdapter, InnerInterstitialBuilder> request;

    private YdInterstitial(Builder builder) {
        this.builder = builder;
        this.request = new AdRequest<>(builder.getActivity(), builder.getKey(), AdViewInterstitialAdapter.class,
                builder, adapter -> builder.getListener().onAdReady(), error -> builder.getListener().onAdFailed(error));
    }

    public void requestInterstitial() {
        request.request();
    }

    public boolean isReady() {
        return request.isReady();
    }

    public void show() {
        AdViewInterstitialAdapter adapter = request.takeForShow();
        if (adapter == null) {
            builder.getListener().onAdFailed(new YdError(20407, "interstitial is not ready"));
            return;
        }
        adapter.show();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
