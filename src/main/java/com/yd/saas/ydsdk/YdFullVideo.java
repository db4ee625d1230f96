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

    public interface Listener {
        void onAdReady();

        void onAdShow();

        void onAdClick();

        void onAdClose();

        void onAdFailed(YdError error);
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Listener getListener() {
            return listener;
        }

        public YdFullVideo build() {
            return new YdFullVideo(this);
        }
    }

    private final Builder builder;
    private final AdRequest<AdViewFullVideoAdapter, Builder> request;

    private YdFullVideo(Builder builder) {
        this.builder = builder;
        this.request = new AdRequest<>(builder.activity, builder.key, AdViewFullVideoAdapter.class, builder,
                adapter -> builder.listener.onAdReady(), error -> builder.listener.onAdFailed(error));
    }

    public void requestFullVideo() {
        request.request();
    }

    public boolean isReady() {
        return request.isReady();
    }

    public void show() {
        AdViewFullVideoAdapter adapter = request.takeForShow();
        if (adapter == null) {
            builder.listener.onAdFailed(new YdError(20407, "full video is not ready"));
            return;
        }
        adapter.show();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
