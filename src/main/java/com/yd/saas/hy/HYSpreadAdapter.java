/*
 * Loads a splash ad through the ad SDK, passing 5000 to the loader, and holds back drawing until
 * the base adapter supplies a container. handle() calls loadAdOnly(). onAdReady stores the ad in
 * mSplashAd, reports the bid eCPM through setECPM for bidding sources, and passes
 * onSpreadLoadedEvent a callback that shows the ad in the container it receives.
 * getAdMaterialData() and getMaterialJson() both reach the SDK's NativeAdSlot by reflection along
 * the field path "nativeAd", "adSlot" of the stored ad.
 */
package com.yd.saas.hy;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.haorui.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.haorui.sdk.core.ad.splash.ISplashAd;
import cn.haorui.sdk.core.ad.splash.SplashAdListener;
import cn.haorui.sdk.core.ad.splash.SplashAdLoader;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdMaterialJson;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.hy.config.HYAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = SplashAdLoader.class, value = 27)
@SPI(AdapterAPI.class)
public class HYSpreadAdapter extends AdViewSpreadAdapter implements AdMaterial, AdMaterialJson {

    private ISplashAd mSplashAd;




    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return HYAdManagerHolder.parseAdMaterialData(mSplashAd,"nativeAd","adSlot");
    }

    @Override
    public @Nullable String getMaterialJson() {
        if (mSplashAd != null) {
            // If the reflected value is not a NativeAdSlot, which includes null, no JSON is built.
            Object mobulaAdSlot = ReflectUtils.getFieldRecursionValue(mSplashAd,"nativeAd","adSlot");
            if (mobulaAdSlot instanceof NativeAdSlot) {
                NativeAdSlot adSlot  = (NativeAdSlot)mobulaAdSlot;
                MediaReturnMaterialBean mediaReturnMaterialBean = new MediaReturnMaterialBean();
                // Only the first image URL is used; a null or empty array leaves the image URL
                // unset.
                if (adSlot.getImageUrls() != null && adSlot.getImageUrls().length > 0){
                    mediaReturnMaterialBean.setImageUrl(adSlot.getImageUrls()[0]);
                }
                mediaReturnMaterialBean.setVideoUrl(adSlot.getVideoUrl());
                mediaReturnMaterialBean.setDuration(adSlot.getVideo_duration());
                mediaReturnMaterialBean.setWidth(adSlot.getWidth());
                mediaReturnMaterialBean.setHeight(adSlot.getHeight());
                mediaReturnMaterialBean.setIcon(adSlot.getIconUrl());
                mediaReturnMaterialBean.setTitle(adSlot.getTitle());
                mediaReturnMaterialBean.setDesc(adSlot.getDesc());
                mediaReturnMaterialBean.setDeeplinkUrl(adSlot.getDeep_link());//deeplink_url
                // The first dUrl counts as a landing page when the app size is null or empty, and
                // as a download URL otherwise. For example, an app size of "12MB" with dUrl ["u"]
                // sets downloadUrl to "u" and leaves the landing page unset.
                if (adSlot.getdUrl() != null && adSlot.getdUrl().length > 0) {
                    if (TextUtils.isEmpty(adSlot.getApp_size())) {//获取应用包大小，网页无此字段
                        mediaReturnMaterialBean.setLandingPageUrl(adSlot.getdUrl()[0]);
                    } else {
                        mediaReturnMaterialBean.setDownloadUrl(adSlot.getdUrl()[0]);
                    }
                }
                return new Yson().toJson(mediaReturnMaterialBean);
            }
        }
        return "";
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-HY-Spread", "handle");
        HYAdManagerHolder.init(getContext(),getAdSource().app_id);
        // The null second argument and the trailing 5000 go to SplashAdLoader as given. The ad is
        // shown only through splashAd.showAd in the container callback below.
        new SplashAdLoader(activity, null, getAdSource().tagid, new SplashAdListener() {
            @Override
            public void onAdLoaded(ISplashAd iSplashAd) {

            }

            @Override
            public void onAdReady(final ISplashAd splashAd) {
                // The ad is stored before the null check, so a null ready callback clears any
                // earlier ad and produces no load event.
                mSplashAd = splashAd;
                LogcatUtil.d("YdSDK-HY-Spread", "onADLoaded");
                if (getAdSource().isC2SBidAd && splashAd != null) {
                    try {
                        int ecpm = Integer.parseInt(splashAd.getData().getEcpm());
                        // Unlike the other formats, the price goes through setECPM. "150" gives
                        // 150, and a non-integer value is caught and printed.
                        setECPM(ecpm);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (splashAd != null) {
                    splashAd.setInteractionListener(() -> {
                        LogcatUtil.d("YdSDK-HY-Spread", "onAdClicked");
                        onClickedEvent();
                    });
                    // Showing is deferred: the lambda runs only when the base class supplies a
                    // container, and it shows the splashAd captured from this callback.
                    onSpreadLoadedEvent(null, container -> {
                        splashAd.showAd(container);
                    });
                }

            }

            @Override
            public void onAdError() {
                LogcatUtil.d("YdSDK-HY-Spread", "onAdError");
                disposeError(new YdError(20412, "HY:onAdError"));
            }

            @Override
            public void onAdPlatformError(AdPlatformError adPlatformError) {

            }

            @Override
            public void onAdRenderFail(String msg, int code) {
                LogcatUtil.d("YdSDK-HY-Spread", "onAdRenderFail: "+new YdError(code, msg));
                onAdFailed(new YdError(20412, code, msg));
            }

            @Override
            public void onAdPresent(ISplashAd iSplashAd) {

            }

            @Override
            public void onAdExposure() {
                LogcatUtil.d("YdSDK-HY-Spread", "onAdShowStart");
                onShowEvent();
            }

            @Override
            public void onAdTick(long millisUntilFinished) {

            }

            @Override
            public void onAdClosed() {
                LogcatUtil.d("YdSDK-HY-Spread", "onAdShowEnd");
                onClosedEvent();
            }

            @Override
            public void onAdSkip(ISplashAd iSplashAd) {
                // A skip is only logged. No close event is raised here, so closing relies on
                // onAdClosed.
                LogcatUtil.d("YdSDK-HY-Spread", "onSkippedAd");
            }

            @Override
            public void onAdTimeOver(ISplashAd iSplashAd) {

            }
        },5000).loadAdOnly();
    }

}
