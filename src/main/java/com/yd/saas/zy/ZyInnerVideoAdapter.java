/*
 * Loads and shows a rewarded video through the SDK's RewardVideoAd and forwards its callbacks to
 * the base adapter's events. handle must run first: it initialises the SDK once, creates the ad
 * with a listener and starts loading, and showRewardVideo later displays that same object. The
 * load callback checks the ad before reporting success and, for C2S-bid sources, copies its price
 * into the ECPM. biddingResult sends win or loss notices to the same ad, and destroy releases it
 * unless the adapter is cached.
 */
package com.yd.saas.zy;

import android.app.Activity;

import com.yd.saas.ad.RewardItem;
import com.yd.saas.ad.RewardVideoAd;
import com.yd.saas.ad.RewardVideoAdListener;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyInnerAdManagerHolder;
import com.yd.spi.SPI;

/**
 * 激励视频适配器
 */
@Advertiser(keyClass = RewardVideoAd.class, value = 24)
@SPI(AdapterAPI.class)
public class ZyInnerVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("ZY", ZyInnerVideoAdapter.class);
    private RewardVideoAd mRewardVideoAd;


    /**
     * Does nothing while no ad exists, either before handle has run or after destroy cleared the
     * field. A win reports only the price. A loss reports the price, the fixed "1002" string and a
     * winner name.
     */
    @Override
    public void biddingResult(boolean win, int price, int hbPrice, int winAdvertiser) {
        Optional.ofNullable(mRewardVideoAd).ifPresent(v -> {
            if (win) {
                v.sendWinNotice(price);
            } else {
                // Map the winning network id to the name reported with the loss notice
                String winner = "OTHER";
                // For example, winAdvertiser 6 gives "BAIDU". Ids 5, 8 and 9, and any id not
                // listed such as 0, keep "OTHER".
                switch (winAdvertiser) {
                    case 1:
                        winner = "CSJ";
                        break;
                    case 2:
                        winner = "GDT";
                        break;
                    case 3:
                        winner = "KUAISHOU";
                        break;
                    case 4:
                        winner = "JD";
                        break;
                    case 5:
                    case 8:
                    case 9:
                        break;
                    case 6:
                        winner = "BAIDU";
                        break;
                    case 7:
                        winner = "SIGMOB";
                        break;
                    case 10:
                        winner = "QM";
                        break;
                }
                v.sendLossNotice(price, "1002", winner);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps the ad so it can still be shown later. Once the field is nulled,
        // biddingResult becomes a no-op and showRewardVideo takes its error branch.
        if (mRewardVideoAd != null && !isCache()) {
            mRewardVideoAd.destroy();
            mRewardVideoAd = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        // Returns at once after the first successful call, so calling it on every load only pays
        // for a flag check.
        ZyInnerAdManagerHolder.init(getContext(), getAppId());
        mRewardVideoAd = new RewardVideoAd(activity, getPosId(), new RewardVideoAdListener() {

            @Override
            public void onRewardVideoAdLoaded() {
                LogcatUtil.d(TAG, "onAdReceive");
                // A loaded callback is not trusted on its own. If the field is missing or
                // isLoaded() is false, it is reported through disposeError with 20407 instead of
                // the loaded event.
                if (mRewardVideoAd == null || !mRewardVideoAd.isLoaded()) {
                    disposeError(YdError.create(20407
                            , "ad no fill"));
                    return;
                }
                // Only client-side bidding sources take the ad's own price. It is set before
                // onLoadedEvent reports the load.
                if (getAdSource().isC2SBidAd) {
                    setECPM(mRewardVideoAd.getPrice());
                }
                onLoadedEvent();
            }

            @Override
            public void onRewardVideoAdFailedToLoad(int errorCode) {
                LogcatUtil.d(TAG, "onRewardVideoAdFailedToLoad");
                disposeError(YdError.create(20412
                        , errorCode, "onRewardVideoAdFailedToLoad"));

            }

            @Override
            public void onRewardVideoAdShown() {
                LogcatUtil.d(TAG, "onAdShown");
                onShowEvent();
            }

            @Override
            public void onRewardVideoAdClicked() {
                LogcatUtil.d(TAG, "onAdClick");
                onClickedEvent();
            }

            // Completion and cache callbacks only log. The reward is signalled solely through
            // onRewarded.
            @Override
            public void onRewardVideoAdComplete() {
                LogcatUtil.d(TAG, "onRewardVideoAdComplete");

            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                LogcatUtil.d(TAG, "onAdReward");
                onRewardEvent();
            }

            @Override
            public void onRewardVideoAdClosed() {
                LogcatUtil.d(TAG, "onAdClose");
                onClosedEvent();
            }

            @Override
            public void onRewardVideoCached(boolean cached) {
                LogcatUtil.d(TAG, "onRewardVideoCached");

            }

        });
        // The browser option is set before loadAd starts the request.
        mRewardVideoAd.openAdInNativeBrowser(true);
        mRewardVideoAd.loadAd();
    }


    @Override
    protected void showRewardVideo() {
        // If the activity is no longer valid or no ad was created, it fails with error 400 rather
        // than showing.
        Activity activity = getActivityValid().orElse(null);
        if (mRewardVideoAd != null && activity != null) {
            mRewardVideoAd.show(activity);
        } else {
            onAdFailed(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }
}
