/*
 * Delegates to an AdRequest typed to native adapters. The builder adds only an ad count, and on
 * load the chosen adapter's YdNativePojo list goes to onAdLoaded.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.common.pojo.YdNativePojo;

/**
 * Self-rendered native ads of a placement: requestNative loads a list of them (onAdLoaded or
 * onAdFailed); the caller renders each. Shows and clicks are reported by position.
 */
public class YdNative implements BaseAPI {

    public interface Listener extends ListListener<YdNativePojo> {
    }

    public static class Builder extends AdBuilder<Builder, Listener> {
        /**
         * Defaults to 1 and is stored unchanged. The builder carrying this count is what each
         * adapter's load receives.
         */
        private int adCount = 1;

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public int getAdCount() {
            return adCount;
        }

        public YdNative build() {
            return new YdNative(this);
        }
    }

    private final AdRequest<AdViewNativeAdapter, Builder> request;

    private YdNative(Builder builder) {
        // There is no show step: the caller renders each pojo itself, so the request's show gate
        // is not used.
        this.request = new AdRequest<>(AdViewNativeAdapter.class, builder,
                adapter -> builder.listener.onAdLoaded(adapter.getAds()), error -> builder.listener.onAdFailed(error));
    }

    public void requestNative() {
        request.request();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
