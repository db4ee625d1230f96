/*
 * Drives an AdRequest typed to full-video adapters. requestFullVideo starts the flow, and
 * onAdReady fires without arguments once an adapter wins. show goes through AdRequest.show, so the
 * adapter plays at most once per load.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.config.exception.YdError;

/**
 * A full-screen video of a placement: requestFullVideo loads it (onAdReady or onAdFailed), show
 * plays it once.
 */
public class YdFullVideo implements BaseAPI {

    /**
     * This class calls only onAdReady and onAdFailed. The show, click and close events are left to
     * the adapter, which gets the listener through the builder passed to its load.
     */
    public interface Listener {
        void onAdReady();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdFailed(YdError error);
    }

    public static class Builder extends AdBuilder<Builder, Listener> {
        public Builder(Activity activity) {
            super(activity);
        }

        public YdFullVideo build() {
            return new YdFullVideo(this);
        }
    }

    private final AdRequest<AdViewFullVideoAdapter, Builder> request;

    private YdFullVideo(Builder builder) {
        this.request = new AdRequest<>(AdViewFullVideoAdapter.class, builder,
                adapter -> builder.listener.onAdReady(), error -> builder.listener.onAdFailed(error));
    }

    public void requestFullVideo() {
        request.request();
    }

    public void show() {
        // If this is called before a load finishes, a second time, or after destroy, it reports
        // 20407 through onAdFailed instead of playing.
        request.show(AdViewFullVideoAdapter::show, "full video");
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
