/*
 * Drives an AdRequest typed to reward-video adapters. The builder fills user id, custom data and
 * check-listener fields inherited from InnerVideoBuilder, and each adapter's load receives that
 * builder. Success only calls onVideoPrepared; the other video events come from the adapter
 * through the listener it finds on the builder. show plays the loaded adapter at most once.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;

/**
 * A reward video of a placement: requestRewardVideo loads it (onVideoPrepared or onAdFailed),
 * show plays it once.
 */
public class YdVideo implements BaseAPI {

    public static class Builder extends InnerVideoBuilder<Builder> {

        public Builder(Activity activity) {
            super(activity);
        }

        public Builder setVideoListener(AdViewVideoListener listener) {
            return setListener(listener);
        }

        /**
         * userId and customData are stored as given, null included, and travel with the builder to
         * each adapter's load.
         */
        public Builder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setCustomData(String customData) {
            this.customData = customData;
            return this;
        }

        /**
         * Only stored here; nothing in this class calls the check listener.
         */
        public Builder setAdViewVideoCheckListener(AdViewVideoCheckListener checkListener) {
            this.checkListener = checkListener;
            return this;
        }

        public YdVideo build() {
            return new YdVideo(this);
        }
    }

    private final AdRequest<AdViewVideoAdapter, InnerVideoBuilder<?>> request;

    private YdVideo(Builder builder) {
        this.request = new AdRequest<>(AdViewVideoAdapter.class, builder,
                adapter -> builder.getListener().onVideoPrepared(), error -> builder.getListener().onAdFailed(error));
    }

    public void requestRewardVideo() {
        request.request();
    }

    /**
     * True between a successful load and the first show, as long as an AdValid adapter still
     * reports itself valid.
     */
    public boolean isReady() {
        return request.isReady();
    }

    public void show() {
        request.show(AdViewVideoAdapter::show, "reward video");
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
