/*
 * Delegates to an AdRequest typed to draw-video adapters. The builder adds nothing beyond key and
 * listener, and on load the chosen adapter's ad list goes straight to onAdLoaded.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.base.BaseAPI;

/**
 * Draw (full-screen feed) videos of a placement: requestDrawVideo loads a list of them
 * (onAdLoaded or onAdFailed); shows and clicks are reported by position.
 */
public class YdDrawVideo implements BaseAPI {

    /** The same events as a native request's. */
    public interface Listener extends YdNative.Listener {
    }

    public static class Builder extends AdBuilder<Builder, Listener> {
        public Builder(Activity activity) {
            super(activity);
        }

        public YdDrawVideo build() {
            return new YdDrawVideo(this);
        }
    }

    private final AdRequest<AdViewDrawVideoAdapter, Builder> request;

    private YdDrawVideo(Builder builder) {
        // There is no show step here, because the host renders the delivered ads itself.
        // AdRequest's show gate is therefore never used.
        this.request = new AdRequest<>(AdViewDrawVideoAdapter.class, builder,
                adapter -> builder.listener.onAdLoaded(adapter.getAds()), error -> builder.listener.onAdFailed(error));
    }

    public void requestDrawVideo() {
        request.request();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
