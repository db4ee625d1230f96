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

    public static class Builder {
        private final Activity activity;
        private String key;
        private SpreadLoadListener spreadLoadListener;
        private AdViewSpreadListener spreadListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setSpreadLoadListener(SpreadLoadListener spreadLoadListener) {
            this.spreadLoadListener = spreadLoadListener;
            return this;
        }

        public Builder setSpreadListener(AdViewSpreadListener spreadListener) {
            this.spreadListener = spreadListener;
            return this;
        }

        public AdViewSpreadListener getSpreadListener() {
            return spreadListener;
        }

        public YdSpread build() {
            return new YdSpread(this);
        }
    }

    private final AdRequest<AdViewSpreadAdapter, Builder> request;

    private YdSpread(Builder builder) {
        this.request = new AdRequest<>(builder.activity, builder.key, AdViewSpreadAdapter.class, builder,
                adapter -> builder.spreadLoadListener.onSpreadLoaded(adapter.getSpreadAd()),
                error -> builder.spreadListener.onAdFailed(error));
    }

    public void requestSpread() {
        request.request();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
