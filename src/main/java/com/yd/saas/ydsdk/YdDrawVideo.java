package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;

import java.util.List;

/**
 * Draw (full-screen feed) videos of a placement: requestDrawVideo loads a list of them
 * (onAdLoaded or onAdFailed); shows and clicks are reported by position.
 */
public class YdDrawVideo implements BaseAPI {

    public interface Listener {
        void onAdLoaded(List<YdNativePojo> ads);

        void onAdShow(int position);

        void onAdClick(int position);

        void onAdFailed(YdError error);
    }

    public static class Builder {
        private final Activity activity;
        private String key;
        private int adCount = 1;
        private Listener listener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setAdCount(int adCount) {
            this.adCount = adCount;
            return this;
        }

        public Builder setListener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public int getAdCount() {
            return adCount;
        }

        public Listener getListener() {
            return listener;
        }

        public YdDrawVideo build() {
            return new YdDrawVideo(this);
        }
    }

    private final AdRequest<AdViewDrawVideoAdapter, Builder> request;

    private YdDrawVideo(Builder builder) {
        this.request = new AdRequest<>(builder.activity, builder.key, AdViewDrawVideoAdapter.class, builder,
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
