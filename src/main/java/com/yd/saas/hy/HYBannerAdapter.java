/*
 * Loads a banner from the ad SDK for the slot in getAdSource().tagid and, once it is ready, draws
 * it into a FrameLayout that is handed to the base banner adapter. handle() initializes
 * HYAdManagerHolder, builds the container and the loader, and starts the load. The SDK callbacks
 * then drive the base class's load, click, show, close and error events. The ready ad is kept in
 * mBannerAd so getAdMaterialData() can read its material, and the loader is kept so destroy() can
 * release it.
 */
package com.yd.saas.hy;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import cn.haorui.sdk.core.ad.banner.BannerAdListener;
import cn.haorui.sdk.core.ad.banner.BannerAdLoader;
import cn.haorui.sdk.core.ad.banner.IBannerAd;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = BannerAdLoader.class, value = 27)
@SPI(AdapterAPI.class)
public class HYBannerAdapter extends AdViewBannerAdapter implements AdMaterial {

    /**
     * Container the banner is drawn into. It is created anew on each handle() call and must exist
     * before onAdReady runs, because both showAd and onLoadedEvent use it.
     */
    private FrameLayout rlContainer;
    private BannerAdLoader bannerLoader;
    private IBannerAd mBannerAd;

    @Override
    public void destroy() {
        super.destroy();
        // The SDK loader is released only when isCache() returns false; otherwise it stays alive
        // after super.destroy().
        if (bannerLoader != null && !isCache()){
            bannerLoader.destroy();
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Material is read through HYAdManagerHolder along the field path "adSlot" of the ready
        // ad; mBannerAd stays null until onAdReady has run.
        return HYAdManagerHolder.parseAdMaterialData(mBannerAd,"adSlot");
    }

    @Override
    public void handle(Activity activity) {
        HYAdManagerHolder.init(getContext(),getAdSource().app_id);
        rlContainer = new FrameLayout(getContext());
        // The container is sized from getWidth() and getHeight() passed through DeviceUtil.dip2px.
        rlContainer.setLayoutParams(new ViewGroup.LayoutParams(DeviceUtil.dip2px(getWidth()), DeviceUtil.dip2px(getHeight())));
        bannerLoader = new BannerAdLoader(activity, getAdSource().tagid, new BannerAdListener() {
            @Override
            public void onAdLoaded(IBannerAd ad) {

            }

            @Override
            public void onAdReady(final IBannerAd ad) {
                LogcatUtil.d("YdSDK-HY-Banner", "onADReceive");
                if (ad != null) {
                    mBannerAd = ad;
                    if (getAdSource().isC2SBidAd) {
                        try {
                            // Only bidding sources take the SDK's eCPM string as the price, so
                            // "150" sets price to 150. A value such as "12.5", a null string or
                            // null data throws; the error is printed and price keeps its old
                            // value.
                            int ecpm = Integer.parseInt(ad.getData().getEcpm());
                            getAdSource().price = ecpm;
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    ad.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-HY-Banner", "onADClicked");
                        onClickedEvent();
                    });
                    // The ad is drawn into the container before onLoadedEvent passes that
                    // container on, so the view the base class receives already holds the banner.
                    ad.showAd(rlContainer);
                    onLoadedEvent(rlContainer);
                }
            }

            @Override
            public void onAdError() {
                // Load errors use the fixed code 20412 and carry no detail from the SDK.
                disposeError( new YdError(20412, "HY:BannerAdLoader onAdError"));
            }

            @Override
            public void onAdPlatformError(AdPlatformError error) {

            }

            @Override
            public void onAdRenderFail(String msg, int code) {

            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-HY-Banner", "onADExposure");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-HY-Banner", "onADClosed");
                onClosedEvent();
            }
        });
        bannerLoader.loadAd();
    }
}
