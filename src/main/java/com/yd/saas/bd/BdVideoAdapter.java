/*
 * Adapts a Baidu rewarded video to the SDK's video adapter. Baidu listener callbacks become the
 * base class's show, click, close, completion, reward, load and error events. For SDK bidding,
 * handleBiddingSource creates the RewardVideoAd first and publishes its bidding token as buyer_id.
 * handle then reuses that instance to load with the source's token; otherwise handle builds a
 * fresh ad and loads it directly. For client-side bidding, the loaded ad's ECPM level becomes the
 * source price, and biddingResult reports the auction outcome back to Baidu.
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.LinkedHashMap;

@Advertiser(keyClass = RewardVideoAd.class, value = 6)
@SPI({AdapterAPI.class, Bidding.class})
public class BdVideoAdapter extends AdViewVideoAdapter implements BiddingHandle, BiddingResult, AdValid, AdMaterial {
    // Shared by every method here and created by either handleBiddingSource or handle. destroy
    // sets it to null unless the adapter is cached, after which isValid and showRewardVideo treat
    // the ad as absent.
    private RewardVideoAd mRewardVideoAd;
    private static final String TAG = CommConstant.getClassTag("BD", BdVideoAdapter.class);

    // One listener instance is passed to every RewardVideoAd this adapter builds, so callbacks
    // from either creation path reach the same event methods.
    private final RewardVideoAd.RewardVideoAdListener bdVideoAdListener = new RewardVideoAd.RewardVideoAdListener() {
        @Override
        public void onAdShow() {
            LogcatUtil.d("YdSDK-BD-Video", "onVideoPlayStart");
            onShowEvent();
        }

        @Override
        public void onAdSkip(float v) {
        }

        @Override
        public void onAdFailed(String s) {
            LogcatUtil.d("YdSDK-BD-Video", "onVideoPlayError: " + s);
            // Playback failure and video download failure both report the same error code and
            // differ only in the message.
            disposeError(new YdError(20412, s));
        }

        @Override
        public void onAdClose(float v) {
            LogcatUtil.d("YdSDK-BD-Video", "onPageDismiss");
            onClosedEvent();
        }

        /**
         * 广告被点击
         */
        @Override
        public void onAdClick() {
            LogcatUtil.d("YdSDK-BD-Video", "onAdClicked");
            onClickedEvent();
        }

        @Override
        public void playCompletion() {
            LogcatUtil.d("YdSDK-BD-Video", "onVideoPlayEnd");
            onVideoCompletedEvent();
        }

        @Override
        public void onAdLoaded() {
            LogcatUtil.d("YdSDK-BD-Video", "loadRewardVideoAd，onRewardVideoAdLoad");
            LogcatUtil.d("YdSDK-BD-Video", "onRewardVideoAdLoad");
            // Only client-side bidding sources record a price. The ECPM level string from Baidu is
            // parsed as an integer, so "350" sets price to 350, while a non-numeric value is
            // caught and leaves the earlier price in place. The load event fires in every case and
            // after the price is set, so listeners see the parsed price.
            if (getAdSource().isC2SBidAd && mRewardVideoAd != null) {
                try {
                    getAdSource().price = Integer.parseInt(mRewardVideoAd.getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            onLoadedEvent();
        }

        @Override
        public void onVideoDownloadSuccess() {
        }

        @Override
        public void onVideoDownloadFailed() {
            LogcatUtil.d("YdSDK-BD-Video", "VideoDownloadFailed");
            disposeError(new YdError(20412, "baidu:VideoDownloadFailed"));
        }

        @Override
        public void onRewardVerify(boolean b) {
            LogcatUtil.d("YdSDK-BD-Video", "onRewardVerify");
            // The reward event fires on every verification callback, whatever the flag b holds.
            onRewardEvent();
        }
    };


    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-BD-Video", "load");
        // Initialises the Baidu SDK with the source's app id before either load path runs.
        BdAdManagerHolder.init(getContext(), getAdSource().app_id);

        // The bidding branch needs the instance created by handleBiddingSource, because the token
        // belongs to that ad. Without the instance, the code falls through to a plain load by tag
        // id.
        if (getAdSource().isSDKBidAd && mRewardVideoAd != null) {
            mRewardVideoAd.loadBiddingAd(getAdSource().token);
        } else {
            mRewardVideoAd = new RewardVideoAd(getContext(), getAdSource().tagid, bdVideoAdListener, false);
            mRewardVideoAd.load();
        }
    }


    @Override
    public void handleBiddingSource(Context context, AdSource adSource) {
        mRewardVideoAd = new RewardVideoAd(context, adSource.tagid, bdVideoAdListener, false);
        adSource.buyer_id = mRewardVideoAd.getBiddingToken();
    }

    @Override
    public boolean isValid() {
        return mRewardVideoAd != null && mRewardVideoAd.isReady();
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad so it can still be shown after this adapter's own
        // teardown.
        if (!isCache()) {
            mRewardVideoAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Extraction is delegated to BdAdManagerHolder, and the ad is passed along even when it is
        // null.
        return BdAdManagerHolder.parseAdMaterialData(mRewardVideoAd, "mAdProd", "B", "ai");
    }

    @Override
    protected void showRewardVideo() {
        if (null != mRewardVideoAd) {
            mRewardVideoAd.show();
        } else {
            // With no ad instance, showing reports a failure instead of calling into Baidu.
            onAdFailed(new YdError(20407, "baidu:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public void biddingResult(boolean isBiddingSuccess, int adPrice, int sPrice, int winAdn) {
        // Results are reported only for client-side bidding sources that hold an ad; otherwise
        // nothing is sent.
        if (!getAdSource().isC2SBidAd || mRewardVideoAd == null) {
            return;
        }

        // 将竞胜方渠道映射为百度的 adn 编码
        int adn = 9;
        // Every path through the switch assigns adn. For example, winAdn 4 becomes 8, winAdn 7
        // becomes 4, and an unlisted value such as 5 becomes 10.
        switch (winAdn) {
            case 1:
                adn = 1;
                break;
            case 2:
                adn = 2;
                break;
            case 3:
                adn = 3;
                break;
            case 4:
                adn = 8;
                break;
            case 6:
                adn = 9;
                break;
            case 7:
                adn = 4;
                break;
            case 9:
                adn = 5;
                break;
            case 21:
                adn = 6;
                break;
            default:
                adn = 10;
                break;
        }
        if (isBiddingSuccess) {
            LinkedHashMap<String, Object> bidSuccessExtInfo = new LinkedHashMap<>();
            // A win sends sPrice, while a loss sends adPrice. ad_time is epoch milliseconds
            // divided by 1000 with the remainder dropped, so 1,700,000,000,123 becomes
            // 1,700,000,000.
            bidSuccessExtInfo.put("ecpm", sPrice); // 竞胜出价
            bidSuccessExtInfo.put("adn", adn); // 竞胜方的渠道
            bidSuccessExtInfo.put("ad_time", System.currentTimeMillis() / 1000); // 时间置为秒时间戳
            bidSuccessExtInfo.put("bid_t", 3); // 竞胜类型，3:bidding
            // The callback only logs Baidu's message, and no adapter state changes with the
            // outcome.
            mRewardVideoAd.biddingSuccess(bidSuccessExtInfo, (isSuccess, msg, browsers) -> LogcatUtil.d(TAG, "onBiddingResult:" + msg));
        } else {
            LinkedHashMap<String, Object> bidFailExtInfo = new LinkedHashMap<>();
            bidFailExtInfo.put("ecpm", adPrice); // 竞败出价
            bidFailExtInfo.put("adn", adn); // 竞胜方的渠道
            bidFailExtInfo.put("ad_time", System.currentTimeMillis() / 1000); // 时间置为秒时间戳
            bidFailExtInfo.put("bid_t", 3); // 竞胜类型，3:bidding
            bidFailExtInfo.put("reason", "203");
            mRewardVideoAd.biddingFail(bidFailExtInfo, (isSuccess, msg, browsers) -> LogcatUtil.d(TAG, "onBiddingResult:" + msg));
        }

    }
}
