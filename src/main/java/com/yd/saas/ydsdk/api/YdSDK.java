/*
 * Gives hosts one static call that builds an AdFlow over MixNativeHandler instances and starts it
 * at once. Nothing is kept, so there is no handle here to cancel or destroy the flow.
 */
package com.yd.saas.ydsdk.api;

import android.app.Activity;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.manager.AdFlow;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

/**
 * The library's entry for mixed-native ads.
 */
public class YdSDK {

    /**
     * Loads a mixed-native ad of the placement (AdFlow): each source's handler is the
     * @SPI(MixNativeAPI.class) class of its advertiser, which loads in the source's style
     * (AdSource.style) or type. The chosen ad reaches listener.onNativeAdLoaded and is the host's
     * from then on; the last failure reaches onAdFailed.
     */
    public static void loadMixNative(Activity activity, AdParams adParams, NativeLoadListener listener) {
        // The flow gets the application context. The activity is captured by the runner and
        // passed, together with the host's AdParams, to each handler's load.
        new AdFlow<>(activity.getApplicationContext(), adParams.getPlaceId(), MixNativeAPI.class, MixNativeHandler.class,
                new AdFlow.Runner<MixNativeHandler>() {
                    @Override
                    public void load(MixNativeHandler handler, AdSource source, AdFlow.Callback callback) {
                        handler.load(activity, source, adParams, callback);
                    }

                    @Override
                    public void destroy(MixNativeHandler handler) {
                        // The flow decides which handlers to destroy; this only forwards to the
                        // handler's own destroy.
                        handler.destroy();
                    }
                },
                new AdFlow.Listener<MixNativeHandler>() {
                    @Override
                    public void onLoaded(MixNativeHandler handler, Object ad) {
                        // The flow passes the ad as Object. The cast assumes every handler
                        // delivers a NativeAd, and any other type throws ClassCastException here.
                        listener.onNativeAdLoaded((NativeAd) ad);
                    }

                    @Override
                    public void onFailed(YdError error) {
                        listener.onAdFailed(error);
                    }
                }).request();
    }
}
