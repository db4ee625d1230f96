/*
 * Loads and shows a rewarded video ad of ad type 4 from the advlib SDK. handle clears any previous
 * ad and sends the request. On success it stores the returned object, copies its eCPM into the ad
 * source for client-side bid ads, and reports the load. showRewardVideo plays the stored object on
 * a valid activity and turns reward, show, close, completion, click and play-error callbacks into
 * the base adapter's events. biddingResult reuses the same object for win and loss notices, so
 * both showing and bidding depend on a prior successful load that destroy has not since cleared.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

/**
 * Desc: 趣头条激励视频广告
 */
@Advertiser(keyClass = AiClkAdManager.class, value = 10)
@SPI(AdapterAPI.class)
public class QttVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    /**
     * Loaded ad object. It is null before a load, after the reset at the start of handle, and
     * after destroy on a non-cached adapter. showRewardVideo and biddingResult both check it.
     */
    private IMultiAdObject mRewardVideoAd;

    @Override
    public void handle(Activity activity) {
        QttAdManagerHolder.init(getContext());
        // Cleared first, so a failed or empty load cannot leave the previous ad available to show.
        mRewardVideoAd = null;

        Bundle bundle = new Bundle();
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                .adslotID(getAdSource().tagid)
                .adType(4)
                .extraBundle(bundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        // An empty fill is reported as 20407. SDK failures below use 20412.
                        if (adModel == null) {
                            disposeError(new YdError(20407, "QTT:未能获取到广告信息"));
                            return;
                        }
                        mRewardVideoAd = adModel;
                        LogcatUtil.d("YdSDK-QTT-Video","onRewardVideoAdLoad");

                        // Only client-side bid sources take the SDK's eCPM as their price.
                        if (getAdSource().isC2SBidAd) {
                            getAdSource().price = adModel.getECPM();
                        }
                        // Raised only after mRewardVideoAd is set, so a show triggered by the load
                        // event finds the ad.
                        onLoadedEvent();
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // The SDK's message is passed through unchanged as the error text.
                        disposeError(new YdError(20412, s));
                    }

                }).build();
        IMultiAdRequest adAPIs = AiClkAdManager.getInstance().createAdRequest();
        adAPIs.invokeADV(adRequestParam);
        LogcatUtil.d("YdSDK-QTT-Video","load");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Non-cached adapters drop the ad, so a later showRewardVideo falls into the 20407 branch.
        if (!isCache()) {
            mRewardVideoAd = null;
        }
    }


    @Override
    protected void showRewardVideo() {
        // A missing or invalid activity leads to the same failure as a missing ad.
        Activity activity = getActivityValid().orElse(null);
        if (mRewardVideoAd != null && activity != null) {
            mRewardVideoAd.showRewardVideo(activity, new AdRequestParam.ADRewardVideoListener() {
                @Override
                public void onReward(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Video","onRewardVerify");
                    onRewardEvent();
                }

                @Override
                public void onAdShow(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Video","onVideoPlayStart");
                    onShowEvent();
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Video","onPageDismiss");
                    onClosedEvent();
                }

                @Override
                public void onSkippedVideo(Bundle bundle) {
                }

                @Override
                public void onVideoComplete(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Video","onVideoPlayEnd");
                    onVideoCompletedEvent();
                }

                @Override
                public void onVideoError(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Video","onVideoPlayError");
                    // Playback errors during a show are reported with code 20412, which is
                    // distinct from the 20407 used when nothing is loaded.
                    onAdFailed(new YdError(20412, "QTT onVideoPlayError"));
                }

                @Override
                public void onAdClick(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Video","onAdClicked");
                    onClickedEvent();
                }

            });
        } else {
            // Reached when either the ad or the activity is missing. Nothing is shown in that
            // case.
            onAdFailed(new YdError(20407, "QTT:\u6682\u65e0\u53ef\u7528\u6fc0\u52b1\u89c6\u9891\u5e7f\u544a\uff0c\u8bf7\u7b49\u5f85\u7f13\u5b58\u52a0\u8f7d\u6216\u8005\u91cd\u65b0\u5237\u65b0"));
        }
    }

    @Override
    public void biddingResult(boolean isBiddingWin, int bidPrice, int realPrice, int winAdvertiser) {
        // No notice is sent for non-bid sources or before a load.
        if (getAdSource().isC2SBidAd && mRewardVideoAd != null) {
            if (isBiddingWin) {
                mRewardVideoAd.winNotice(realPrice);
            } else {
                String winner = "zs";
                // Each winning advertiser maps to its name. Any advertiser not listed keeps the
                // default "zs".
                switch (winAdvertiser){
                    case 10:
                        winner = "qumeng";
                        break;
                    case 2:
                        winner = "gdt";
                        break;
                    case 3:
                        winner = "kuaishou";
                        break;
                    case 1:
                        winner = "toutiao";
                        break;
                    case 7:
                        winner = "sigmob";
                        break;
                    case 6:
                        winner = "baidu";
                        break;
                    case 4:
                        winner = "jingdong";
                        break;
                }
                // Reason "101" is fixed. For example, bidPrice 300 lost to advertiser 1 sends
                // (300, "101", "toutiao").
                mRewardVideoAd.lossNotice(bidPrice, "101", winner);
            }
        }
    }
}
