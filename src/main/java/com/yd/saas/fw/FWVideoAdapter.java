/*
 * Loads and shows a rewarded video through PtgAdSdk, then reports the bidding outcome back to that
 * SDK. handle first waits on FWManagerHolder's shared SDK initialisation and only then requests
 * the ad. The loaded ad is kept in mRewardAd, which showRewardVideo, destroy and biddingResult all
 * read, so those calls do nothing until a load has succeeded. SDK callbacks are forwarded to the
 * base adapter's event methods for loaded, show, click, reward, completion, close and error.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.fw.config.FWManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = PtgRewardVideoAd.class, value = 42)
@SPI(value = AdapterAPI.class)
public class FWVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FW", FWVideoAdapter.class);
    /**
     * Set on each load callback and cleared by destroy unless the adapter is cached; null means
     * there is nothing to show or to report a bid for.
     */
    private PtgRewardVideoAd mRewardAd;

    @Override
    public void handle(Activity activity) {
        // The app id goes in as the SDK media id and the ad source's app_key as the media secret.
        // The consumer runs at once if the SDK is already initialised, otherwise when the shared
        // initialisation finishes.
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                // Only a successful initialisation goes on to load; a false result returns here
                // without requesting an ad.
                if (aBoolean != Boolean.TRUE) {
                    return;
                }
                AdSlot slot = new AdSlot.Builder().setPtgSlotId(getPosId()).build();
                PtgAdSdk.get().loadRewardVideoAd(activity, slot, new PtgAdNative.RewardVideoAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        // Uses the same outer code as the playback and render errors below,
                        // keeping the SDK's own code and message.
                        disposeError(YdError.create(20412, adError.getErrorCode(),adError.getMessage()));
                    }

                    @Override
                    public void onRewardVideoAdLoad(PtgRewardVideoAd ptgRewardVideoAd) {
                        Log.d(TAG, "onRewardVideoAdLoad");
                        // The field is assigned before the null check, so a null load also drops
                        // any earlier ad reference.
                        mRewardAd = ptgRewardVideoAd;
                        if (null == mRewardAd) {
                            disposeError(YdError.create(20407, "ad is null"));
                            return;
                        }
                        try {
                            // Price is read only for client-side bidding sources. The cast
                            // truncates, so a price of 12.9 becomes an eCPM of 12, and an
                            // exception while reading it is printed while the load still
                            // completes.
                            if(getAdSource().isC2SBidAd){
                                setECPM((int)mRewardAd.getAdvertData().getPrice());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        // The listener is attached before onLoadedEvent so that callbacks raised
                        // once the ad is shown reach the base adapter.
                        mRewardAd.setRewardAdInteractionListener(new PtgRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdClose() {
                                Log.d(TAG, "onAdClose");
                                onClosedEvent();
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                                onShowEvent();
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                Log.d(TAG, "onAdVideoBarClick");
                                onClickedEvent();
                            }

                            @Override
                            public void onRewardVerify(boolean b, Bundle bundle) {
                                Log.d(TAG, "onRewardVerify:"+b);
                                // A reward is granted only when the SDK verifies it; a false
                                // verification is just logged.
                                if(b){
                                    onRewardEvent();
                                }
                            }

                            @Override
                            public void onSkippedVideo() {
                                // Skipping is only logged and raises no base adapter event.
                                Log.d(TAG, "onSkippedVideo");
                            }

                            @Override
                            public void onVideoComplete() {
                                Log.d(TAG, "onVideoComplete");
                                onVideoCompletedEvent();
                            }

                            @Override
                            public void onVideoError(int code, String message) {
                                Log.d(TAG, "onVideoError");
                                disposeError(YdError.create(20412, code, message));
                            }

                            @Override
                            public void onRenderError(AdError adError) {
                                Log.d(TAG, "onRenderError");
                                disposeError(YdError.create(20412, adError.getErrorCode(), adError.getMessage()));
                            }

                        });
                        // Reported last, after the price and the interaction listener are in
                        // place.
                        onLoadedEvent();
                    }
                });
            }
        });
    }

    @Override
    protected void showRewardVideo() {
        // Both a loaded ad and a valid activity are needed; if either is missing the call returns
        // without showing anything.
        Activity topActivity = getActivityValid().orElse(null);
        if (null != mRewardAd && topActivity != null) {
            mRewardAd.showRewardVideoAd(topActivity);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its SDK ad alive; only a non-cached one destroys it and drops the
        // reference.
        if (!isCache()) {
            if (mRewardAd != null) {
                mRewardAd.destroy();
                mRewardAd = null;
            }
        }
    }

    @Override
    public void biddingResult(boolean bWin, int ecpm, int secondPrice, int winADN) {
        // Without a loaded ad the result is dropped. On a win the SDK gets ecpm and the second
        // price; on a loss ecpm is sent as the winning price along with the fixed loss code and
        // the mapped winning network id.
        if (mRewardAd != null) {
            if (bWin) {
                mRewardAd.notifyBidWin(ecpm, secondPrice);
            } else {
                AdBidLossReason bidLossReason = new AdBidLossReason();
                bidLossReason.setWinPrice(ecpm);
                bidLossReason.setLossCode("1002");
                // Winning networks outside the six listed cases are sent as "-1"; the mapped codes
                // are passed through as given.
                String winAdnId = "-1";
                switch (winADN) {
                    case 7:
                        winAdnId = "110";
                        break;
                    case 10:
                        winAdnId = "112";
                        break;
                    case 1:
                        winAdnId = "101";
                        break;
                    case 6:
                        winAdnId = "103";
                        break;
                    case 3:
                        winAdnId = "104";
                        break;
                    case 2:
                        winAdnId = "102";
                        break;
                }
                bidLossReason.setWinAdnId(winAdnId);
                mRewardAd.notifyBidLoss(bidLossReason);
            }
        }
    }
}
