/*
 * Loads and shows a reward video ad through the ad SDK for the AdViewVideoAdapter base class.
 * handle initialises the shared manager, builds a one-ad slot (with a full-screen express size
 * when the builder asks for express) and requests the ad. When the ad loads, it is stored in
 * mttRewardVideoAd, priced for C2S bidding and given interaction and download listeners, while the
 * loaded event waits for the cache callback. showRewardVideo moves to the main thread before
 * calling showVideo, which picks an activity and either shows the ad or reports a show error.
 * Show, click, close, completion and reward callbacks are forwarded to the base class's events.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.CsjUtils;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = TTRewardVideoAd.class, value = 1)
@SPI(AdapterAPI.class)
public class TtVideoAdapter extends AdViewVideoAdapter implements AdMaterial, BiddingResult {
    /**
     * Loaded ad shared by the show, bidding and material methods. It is null before a load and
     * after destroy on a non-cached adapter.
     */
    private TTRewardVideoAd mttRewardVideoAd;
    /**
     * Set true by the first onDownloadActive and reset to false by onIdle.
     */
    private boolean mHasShowDownloadActive = false;

    private void showVideo() {
        // Prefers the adapter's own activity and falls back to the app's top activity when that is
        // null.
        Activity activity = getActivityOrNull();
        if (activity == null) {
            activity = DeviceUtil.getTopActivity();
        }
        LogcatUtil.d("YdSDK-TT-Video", "showVideo-activity:" + activity + "---RewardVideoAd:" + mttRewardVideoAd);
        // Needs both an ad and an activity. If either is missing, the show fails with 20404
        // through onAdFailed rather than disposeError.
        if (mttRewardVideoAd != null && activity != null) {
            LogcatUtil.d("YdSDK-TT-Video", "can showVideo");
            mttRewardVideoAd.showRewardVideoAd(activity);
        } else {
            LogcatUtil.d("YdSDK-TT-Video", "can't showVideo");
            onAdFailed(new YdError(20404, "rewardvideo show error"));
        }
    }

    @Override
    public void biddingResult(boolean isWin, int price, int otherPrice, int winAdvertiser) {
        // Called after the auction, so mttRewardVideoAd is expected to hold the loaded ad the
        // outcome is bound to.
        TTAdManagerHolder.bindTTbiddingResult(mttRewardVideoAd).biddingResult(isWin, price, otherPrice, winAdvertiser);

    }

    @Override
    public void destroy() {
        LogcatUtil.d("YdSDK-TT-Video", "destroy");
        // A cached adapter keeps its ad for a later show; only a non-cached one clears the
        // reference.
        if (isCache()) return;
        if (mttRewardVideoAd != null) {
            mttRewardVideoAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return TTAdManagerHolder.parseAdMaterialData(mttRewardVideoAd, false);
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-TT-Video", "handle tt isConfigDataReady:");
        // If init fails, the request ends with 20412 before any manager is fetched.
        if (!TTAdManagerHolder.newInstance().init(getContext(), getAdSource().app_id)) {
            disposeError(new YdError(20412, "TtVideoAdapter not init."));
            return;
        }

        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        if (mTTAdManager == null) {
            disposeError(new YdError(20412, "tt_ad is not initialize"));
            return;
        }
        TTAdNative mTTAdNative = mTTAdManager.createAdNative(activity);
        // In express mode, the accepted size is the whole screen converted from pixels to dp by
        // DeviceUtil. Otherwise no size is set on the slot.
        boolean isExpress =  getBuilderField(InnerVideoBuilder::isExpress);
        AdSlot.Builder adSlotBuilder;
        if(isExpress) {
            int width = DeviceUtil.px2dip(DeviceUtil.getMobileWidth());
            int height = DeviceUtil.px2dip(DeviceUtil.getMobileHeight());
            LogcatUtil.d("YdSDK-TT-Video", "widthDp: "+width+", heightDp: "+height);
            adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(getAdSource().tagid)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(width,height);
        }else{
            adSlotBuilder = new AdSlot.Builder()
                    .setCodeId(getAdSource().tagid)
                    .setSupportDeepLink(true)
                    .setAdCount(1);
        }
        //通用激励视频广告请求参数
        AdSlot adSlot = adSlotBuilder
                .setOrientation(1)  //视频播放方向
                .build();
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // Load failures keep the SDK's code and message.
                disposeError(new YdError(code,message));
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogcatUtil.d("YdSDK-TT-Video", "onRewardVideoAdLoad");
                // Stored before pricing and listener setup, since both read this field.
                mttRewardVideoAd = ad;
                if (getAdSource().isC2SBidAd) {
                    int ecpm = 0;
                    try {
                        if (mAdSource.isGromore()) {
                            // For an isGromore source, the best eCPM string is parsed as a double
                            // and truncated, so "8.9" becomes 8. An empty string leaves 0.
                            String ecpmStr = mttRewardVideoAd.getMediationManager().getBestEcpm().getEcpm();
                            if (!TextUtils.isEmpty(ecpmStr)) {
                                ecpm = (int) Double.parseDouble(ecpmStr);
                            }
                            // A value of zero or less falls back to the best price found in the
                            // cache.
                            if (ecpm <= 0) {
                                ecpm = (int) CsjUtils.getBestPriceInCacheNew(mttRewardVideoAd);
                            }
                        } else {
                            ecpm = TTAdManagerHolder.getTTC2SBidECPM(mttRewardVideoAd.getMediaExtraInfo());
                        }
                    } catch (Exception e) {
                        // Any exception in the lookup is swallowed, and ecpm keeps its current
                        // value, which is 0 if nothing was assigned.
                        e.printStackTrace();
                    }
                    // Written even when the lookup failed, so the price can become 0.
                    getAdSource().price = ecpm;
                }

                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogcatUtil.d("YdSDK-TT-Video", "onAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogcatUtil.d("YdSDK-TT-Video", "onAdVideoBarClick");
                        // A click here only reports the event; it does not trigger a re-request
                        // check.
                        onClickedEvent();
                    }

                    @Override
                    public void onAdClose() {
                        LogcatUtil.d("YdSDK-TT-Video", "onAdClose");
                        onClosedEvent();
                    }

                    //视频播放完成回调
                    @Override
                    public void onVideoComplete() {
                        LogcatUtil.d("YdSDK-TT-Video", "onVideoComplete");
                        // Completion is reported separately from the reward, which comes through
                        // onRewardArrived.
                        onVideoCompletedEvent();
                    }

                    @Override
                    public void onVideoError() {
                        LogcatUtil.d("YdSDK-TT-Video", "onVideoError");
                        // A playback error is reported as a failure through disposeError, even
                        // though the ad had already loaded.
                        disposeError(new YdError(20412, "获取广告失败-TT"));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        // Verification only logs, so the reward does not depend on the
                        // rewardVerify flag here.
                        LogcatUtil.d("YdSDK-TT-Video", "onRewardVerify");
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogcatUtil.d("YdSDK-TT-Video", "onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean isVerify, int rewardType, Bundle extraInfo) {
                        LogcatUtil.d("YdSDK-TT-Video", "onRewardArrived");
                        // Fires the reward event on every call, whatever isVerify, rewardType and
                        // extraInfo hold.
                        onRewardEvent();
                    }
                });

                // This listener is set for every loaded ad, with no check on the interaction type.
                mttRewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.d("YdSDK-TT-Video", "onDownloadActive");
                        // Only flips the flag; repeated progress callbacks leave it true.
                        if (!mHasShowDownloadActive) {
                            mHasShowDownloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.d("YdSDK-TT-Video", "onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.d("YdSDK-TT-Video", "onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogcatUtil.d("YdSDK-TT-Video", "onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogcatUtil.d("YdSDK-TT-Video", "onInstalled");
                    }

                    @Override
                    public void onIdle() {
                        LogcatUtil.d("YdSDK-TT-Video", "onIdle");
                        // An idle state clears the flag, so the next active download sets it
                        // again.
                        mHasShowDownloadActive = false;
                    }
                });
            }

            @Override
            public void onRewardVideoCached() {

                LogcatUtil.d("YdSDK-TT-Video", "onRewardVideoCached");
                // The loaded event fires only when the video is cached; the overload that takes
                // the ad does nothing.
                onLoadedEvent();
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd mttRewardVideoAd) {

            }
        });
        LogcatUtil.d("YdSDK-TT-Video", "load");
    }


    @Override
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-TT-Video", "show video, thread:" + Thread.currentThread().getName());
        // Called on the main thread, the show runs at once. From any other thread, showVideo is
        // posted to a main-looper Handler and runs there later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showVideo();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showVideo);
      }
    }
}
