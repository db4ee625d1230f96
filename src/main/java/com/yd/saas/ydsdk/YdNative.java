package com.yd.saas.ydsdk;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;

import java.util.List;

/**
 * Self-rendered native ads of a placement: requestNative loads a list of them (onAdLoaded or
 * onAdFailed); the caller renders each. Shows and clicks are reported by position.
 */
public class YdNative implements BaseAPI {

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

        public YdNative build() {
            return new YdNative(this);
        }
    }

    private final AdRequest<AdViewNativeAdapter, Builder> request;

    private YdNative(Builder builder) {
        this.request = new AdRequest<>(builder.activity, builder.key, AdViewNativeAdapter.class, builder,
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
