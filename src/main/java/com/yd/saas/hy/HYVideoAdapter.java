/*
 * Loads a rewarded video through the ad SDK, stores it on onAdReady, and plays it when the base
 * adapter calls showRewardVideo(). The SDK callbacks map to base events: reward, show and click,
 * and on close both video-completed and closed. destroy() clears the stored ad unless isCache()
 * returns true.
 */
package com.yd.saas.hy;

import android.app.Activity;

import androidx.annotation.Nullable;

import cn.haorui.sdk.core.ad.reward.RewardVideoAd;
import cn.haorui.sdk.core.ad.reward.RewardVideoAdListener;
import cn.haorui.sdk.core.ad.reward.RewardVideoLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

import java.util.Map;

@Advertiser(keyClass = RewardVideoLoader.class, value = 27)
@SPI(AdapterAPI.class)
public class HYVideoAdapter extends AdViewVideoAdapter implements AdMaterial {

    private RewardVideoAd mRewardVideoAd;

    @Override
    public void destroy() {
        super.destroy();
        if (!isCache()){
            mRewardVideoAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return HYAdManagerHolder.parseAdMaterialData(mRewardVideoAd,"adSlot");
    }

    @Override
    public void handle(Activity activity) {
        HYAdManagerHolder.init(getContext(),getAdSource().app_id);
        // The previous ad is cleared before each load, so if the new load fails or returns null,
        // showRewardVideo() reports 20407 instead of playing an older ad.
        mRewardVideoAd = null;
        new RewardVideoLoader(activity, getAdSource().tagid, new RewardVideoAdListener() {

            @Override
            public void onAdLoaded(RewardVideoAd rewardVideoAd) {
            }

            @Override
            public void onReward(Map<String, Object> data) {
                LogcatUtil.d("YdSDK-HY-Video", "onRewardVerify");
                // The reward data map from the SDK is not read; only the event is raised.
                onRewardEvent();
            }

            @Override
            public void onVideoCached() {

            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-HY-Video", "onVideoPlayEnd");
                // Completion is reported from the close callback, just before the close event, so
                // closing early also produces onVideoCompletedEvent.
                onVideoCompletedEvent();
                LogcatUtil.d("YdSDK-HY-Video", "onPageDismiss");
                onClosedEvent();
            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-HY-Video", "onVideoPlayStart");
                onShowEvent();
            }

            @Override
            public void onAdReady(final RewardVideoAd ad) {
                LogcatUtil.d("YdSDK-HY-Video", "loadRewardVideoAd，onRewardVideoAdLoad");
                if (ad != null) {
                    ad.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-HY-Video", "onAdClicked");
                        onClickedEvent();
                    });
                    mRewardVideoAd = ad;
                    if (getAdSource().isC2SBidAd) {
                        try {
                            // For bidding sources "150" sets price to 150. A non-integer string or
                            // missing data is caught and printed, and the old price stays.
                            int ecpm = Integer.parseInt(ad.getData().getEcpm());
                            getAdSource().price = ecpm;
                        } catch (Throwable ignored) {
                            ignored.printStackTrace();
                        }
                    }
                    LogcatUtil.d("YdSDK-HY-Video", "onRewardVideoAdLoad");
                    onLoadedEvent();

                }
            }

            @Override
            public void onAdError() {
                disposeError(new YdError(20412, "HY:loadRewardVideoAd，onError"));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                LogcatUtil.d("YdSDK-HY-Video", "onVideoPlayError: "+code + ", extra: " + msg);
                // The SDK message is passed on with an "extra: " prefix, together with its code
                // and 20412.
                onAdFailed(new YdError(20412, code, "extra: " + msg));
            }
        }).loadAd();
        LogcatUtil.d("YdSDK-HY-Video", "load");
    }


    @Override
    protected void showRewardVideo() {
        // When getActivityValid() is empty, nothing happens, not even the 20407 error. Otherwise
        // showAd(activity) is used if getActivityOrNull() is non-null, and the no-argument
        // showAd() if it is null.
        getActivityValid().ifPresent(activity -> {
            if (mRewardVideoAd != null){
                if (getActivityOrNull() != null){
                    mRewardVideoAd.showAd(activity);
                } else {
                    mRewardVideoAd.showAd();
                }
            } else {
                onAdFailed(new YdError(20407, "HY:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            }
        });

    }
}
