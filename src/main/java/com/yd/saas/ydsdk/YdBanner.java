/*
 * Wraps an AdRequest typed to banner adapters. The builder collects key, listener and express
 * size, and build hands it to a new AdRequest. requestBanner and destroy only delegate. There is
 * no show step: the view is delivered on load and the host places it.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.interfaces.AdViewBannerListener;

/**
 * A banner of a placement: requestBanner loads it and hands its view to onReceived (or reports
 * onAdFailed). The express size is in dp.
 */
public class YdBanner implements BaseAPI {

    public static class Builder extends AdBuilder<Builder, AdViewBannerListener> {
        /**
         * Both stay 0 unless set. They travel with the builder into each adapter's load, where the
         * getters expose them.
         */
        private int expressWidth;
        private int expressHeight;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setBannerListener(AdViewBannerListener listener) {
            return setListener(listener);
        }

        public Builder setExpressWidth(int expressWidth) {
            this.expressWidth = expressWidth;
            return this;
        }

        public Builder setExpressHeight(int expressHeight) {
            this.expressHeight = expressHeight;
            return this;
        }

        public int getExpressWidth() {
            return expressWidth;
        }

        public int getExpressHeight() {
            return expressHeight;
        }

        public YdBanner build() {
            return new YdBanner(this);
        }
    }

    private final AdRequest<AdViewBannerAdapter, Builder> request;

    private YdBanner(Builder builder) {
        // Success passes the winning adapter's banner view to onReceived, and failure goes to the
        // same listener's onAdFailed. The listener is read when the callback fires, not at build
        // time.
        this.request = new AdRequest<>(AdViewBannerAdapter.class, builder,
                adapter -> builder.listener.onReceived(adapter.getBannerView()), error -> builder.listener.onAdFailed(error));
    }

    public void requestBanner() {
        request.request();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
