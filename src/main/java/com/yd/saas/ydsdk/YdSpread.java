/*
 * Delegates to an AdRequest typed to splash adapters. Unlike the other entries, its builder
 * carries two listeners, so success and failure reach different objects.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;

/**
 * A splash of a placement: requestSpread loads it and hands it to the SpreadLoadListener, which
 * shows it in a container of its own; the events and failures reach the AdViewSpreadListener.
 */
public class YdSpread implements BaseAPI {

    public static class Builder extends AdBuilder<Builder, AdViewSpreadListener> {
        /**
         * Only this listener hears success. It is read when the flow reports, so it has to be set
         * before the load completes.
         */
        private SpreadLoadListener spreadLoadListener;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setSpreadLoadListener(SpreadLoadListener spreadLoadListener) {
            this.spreadLoadListener = spreadLoadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener spreadListener) {
            return setListener(spreadListener);
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }

    private final AdRequest<AdViewSpreadAdapter, Builder> request;

    private YdSpread(Builder builder) {
        // Success hands the adapter's splash ad object, not a view, to the load listener. Failure
        // goes to the AdViewSpreadListener set through setSpreadListener.
        this.request = new AdRequest<>(AdViewSpreadAdapter.class, builder,
                adapter -> builder.spreadLoadListener.onSpreadLoaded(adapter.getSpreadAd()),
                error -> builder.listener.onAdFailed(error));
    }

    public void requestSpread() {
        request.request();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
