/*
 * Loads a full-screen video ad through the ad SDK and plays it when the base adapter calls
 * showRewardVideo(). handle() initializes HYAdManagerHolder and starts the load. onAdReady stores
 * the ad in fullScreenVideoAd, sets the click listener, updates the bid price for bidding sources
 * and reports the load. showRewardVideo() depends on that stored ad, and destroy() drops both the
 * loader and the ad unless isCache() is true.
 */
package com.yd.saas.hy;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.haorui.sdk.core.ad.fullscreenvideo.FullScreenVideoAdListener;
import cn.haorui.sdk.core.ad.fullscreenvideo.FullScreenVideoAdLoader;
import cn.haorui.sdk.core.ad.fullscreenvideo.IFullScreenVideoAd;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = FullScreenVideoAdLoader.class, value = 27)
@SPI(AdapterAPI.class)
public class HYFullVideoAdapter extends AdViewFullVideoAdapter implements AdMaterial {

    private IFullScreenVideoAd fullScreenVideoAd;
    private FullScreenVideoAdLoader fullScreenVideoAdLoader;

    @Override
    public void destroy() {
        super.destroy();
        // Both references are cleared only when isCache() returns false, so a cached ad stays
        // playable after destroy(). The loader is also nulled, so a second destroy() does not call
        // its destroy again.
        if (fullScreenVideoAdLoader != null && !isCache()){
            fullScreenVideoAdLoader.destroy();
            fullScreenVideoAdLoader = null;
        }
        if (!isCache()){
            fullScreenVideoAd = null;

        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return HYAdManagerHolder.parseAdMaterialData(fullScreenVideoAd,"adSlot");
    }

    @Override
    public void handle(Activity activity) {
        HYAdManagerHolder.init(getContext(),getAdSource().app_id);
        fullScreenVideoAdLoader = new FullScreenVideoAdLoader(activity, getAdSource().tagid, new FullScreenVideoAdListener() {

            @Override
            public void onAdLoaded(IFullScreenVideoAd iFullScreenVideoAd) {

            }

            @Override
            public void onAdReady(final IFullScreenVideoAd ad) {
                LogcatUtil.d("YdSDK-HY-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad");
                if (ad != null) {
                    // The click listener is attached before the load is reported, so it is already
                    // in place by the time the ad can be shown.
                    ad.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-HY-FullVideo", "onAdClicked");
                        onClickedEvent();
                    });

                    fullScreenVideoAd = ad;

                    if (getAdSource().isC2SBidAd) {
                        try {
                            // The parsed int is the price, so "150" gives a price of 150. Any
                            // failure is silently swallowed and the old price stays.
                            int ecpm = Integer.parseInt(ad.getData().getEcpm());
                            getAdSource().price = ecpm;
                        } catch (Throwable ignored) {
                        }
                    }
                    LogcatUtil.d("YdSDK-HY-FullVideo", "onRewardVideoAdLoad");
                    // The load is reported only for a non-null ad; a null ad produces neither a
                    // load event nor an error event.
                    onLoadedEvent();
                }
            }
            @Override
            public void onAdError() {
                disposeError(new YdError(20412, "HY:loadRewardVideoAd，onError"));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {}

            @Override
            public void onAdRenderFail(String msg, int code) {
                LogcatUtil.d("YdSDK-HY-FullVideo", "onVideoPlayError: "+code + ", extra: " + msg);
                // Render failures pass the SDK's own code and message along with 20412, while
                // onAdError uses a fixed message.
                onAdFailed(new YdError(20412, code, msg));
            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-HY-FullVideo", "onVideoPlayStart");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {

                LogcatUtil.d("YdSDK-HY-FullVideo", "onPageDismiss");
                onClosedEvent();
            }
        });
        fullScreenVideoAdLoader.loadAd(); //加载广告
        LogcatUtil.d("YdSDK-HY-FullVideo", "load");
    }

    @Override
    public void showRewardVideo() {
        // super.showRewardVideo() runs first, then the stored ad is shown. If no ad is ready yet,
        // error 20407 is reported instead.
        super.showRewardVideo();
        if (fullScreenVideoAd != null){
            fullScreenVideoAd.showAd();
        } else {
            onAdFailed(new YdError(20407, "HY:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }
}
