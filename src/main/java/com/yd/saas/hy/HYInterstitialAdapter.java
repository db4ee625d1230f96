/*
 * Loads an interstitial through the ad SDK and shows it on a given Activity when the base adapter
 * calls showInterstitial. handle() creates a local loader, sets click-to-close from
 * getAdSource().isAutoClose() and starts the load. onAdReady keeps the ad in mInterstitialAd,
 * which showInterstitial and getAdMaterialData both read. The loader is not kept in a field, so
 * destroy() only drops the ad reference, and only when isCache() returns false.
 */
package com.yd.saas.hy;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.haorui.sdk.core.ad.interstitial.InterstitialAd;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdListener;
import cn.haorui.sdk.core.ad.interstitial.InterstitialAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = InterstitialAd.class, value = 27)
@SPI(AdapterAPI.class)
public class HYInterstitialAdapter extends AdViewInterstitialAdapter implements AdMaterial {

    private InterstitialAd mInterstitialAd;
    @Override
    public void destroy() {
        super.destroy();
        if (mInterstitialAd != null && !isCache()){
            mInterstitialAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {

        // This format reaches the material along the longer field path "apiAdListener", "loader",
        // "adSlot" instead of "adSlot" alone.
        return HYAdManagerHolder.parseAdMaterialData(mInterstitialAd,"apiAdListener","loader","adSlot");
    }

    @Override
    public void handle(Activity activity) {
        HYAdManagerHolder.init(getContext(),getAdSource().app_id);
        InterstitialAdLoader loader = new InterstitialAdLoader(activity, getAdSource().tagid, new InterstitialAdListener() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {

            }

            @Override
            public void onAdReady(InterstitialAd iad) {
                LogcatUtil.d("YdSDK-HY-Interstitial", "onAdReady");
                if (iad != null) {
                    mInterstitialAd = iad;
                    if (getAdSource().isC2SBidAd) {
                        try {
                            // For bidding sources an eCPM of "150" sets price to 150. A
                            // non-integer value or missing data is caught and printed, and the old
                            // price stays.
                            int ecpm = Integer.parseInt(iad.getData().getEcpm());
                            getAdSource().price = ecpm;
                        }catch (Throwable ignored ) {
                            ignored.printStackTrace();
                        }
                    }

                    iad.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-HY-Interstitial", "onAdClicked");
                        onClickedEvent();
                        // On each click the click event is reported first, then checkReRequest
                        // receives the Activity that was passed to handle().
                        checkReRequest(activity);
                    });
                    onLoadedEvent();
                }
            }

            @Override
            public void onAdError() {
                LogcatUtil.d("YdSDK-HY-Interstitial", "onError");
                disposeError(new YdError(20412, "HY onAdError"));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onAdRenderFail(String extra, int code) {
                onAdFailed(new YdError(20412, code, extra));
            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-HY-Interstitial", "onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-HY-Interstitial", "onPageDismiss");
                onClosedEvent();
            }
        });
        // This is set before loadAd(), so it applies to the ad being requested;
        // selfCloseInterstitialAd() reports the same flag to the base class.
        loader.setClickToCloseAd(getAdSource().isAutoClose());
        loader.loadAd();
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        return getAdSource().isAutoClose();
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-HY-Interstitial", "showInterstitialAd activity");
        // If no ad is ready, the call does nothing and no error event is raised.
        if (mInterstitialAd != null){
            mInterstitialAd.showAd(activity);
        }
    }
}
