/*
 * Connects PtgAdSdk splash ads to the framework's spread adapter. handle initialises the SDK
 * through FWManagerHolder, then loads a splash ad, sending SDK errors and timeouts to
 * disposeError. On load it stores the ad, sets the eCPM for client-side bids and calls
 * onSpreadLoadedEvent with a callback. That callback receives a container, attaches the
 * interaction listener and shows the ad in it. Skipping and timing out both count as closing, and
 * biddingResult and destroy act on the stored ad.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.util.Log;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.fw.config.FWManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = PtgSplashAd.class, value = 42)
@SPI(AdapterAPI.class)
public class FWSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {

    private static final String TAG = CommConstant.getClassTag("FW", FWSpreadAdapter.class);

    /**
     * Set in onSplashAdLoad and used by biddingResult and destroy. Null before a load or after a
     * non-cached destroy.
     */
    private PtgSplashAd mSplashAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its splash ad. Otherwise the ad is destroyed and the field
        // cleared.
        if (!isCache() && mSplashAd != null) {
            mSplashAd.destroy();
            mSplashAd = null;
        }
    }

    @Override
    protected void handle(Activity activity) {
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, b -> {
            // Any result other than Boolean.TRUE ends the request without reporting an error.
            if (b != Boolean.TRUE)
                return;
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(getPosId())
                    .build();
            PtgAdSdk.get().loadSplashAd(activity, adSlot, new PtgAdNative.SplashAdListener() {
                @Override
                public void onError(AdError adError) {
                    disposeError(YdError.create(20412,
                            adError.getErrorCode(), adError.getMessage()));
                }

                @Override
                public void onTimeout() {
                    // A load timeout is reported as 20412, with 20408 and "onTimeout" as the inner
                    // code and message.
                    disposeError(YdError.create(20412,
                            20408, "onTimeout"));
                }

                @Override
                public void onSplashAdLoad(PtgSplashAd ad) {
                    mSplashAd = ad;
                    // The null check runs after the assignment, so a null load also clears any
                    // earlier ad before reporting 20407.
                    if (mSplashAd == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }
                    if (getAdSource().isC2SBidAd) {
                        // This price read is not inside a try block, so an exception from
                        // getAdvertData or getPrice leaves the callback before onSpreadLoadedEvent
                        // runs.
                        setECPM((int) mSplashAd.getAdvertData().getPrice());
                    }
                    // The listener is attached and the ad shown once the container is ready
                    onSpreadLoadedEvent(null, group -> {
                        // The callback's ad parameter is the same object just stored in mSplashAd.
                        ad.setSplashInteractionListener(new PtgSplashAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "onAdClicked");
                                onClickedEvent();
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                                onShowEvent();
                            }

                            @Override
                            public void onRenderError(AdError adError) {
                                disposeError(YdError.create(20412,
                                        adError.getErrorCode(), adError.getMessage()));
                            }

                            @Override
                            public void onAdSkip() {
                                Log.d(TAG, "onAdSkip");
                                onClosedEvent();
                            }

                            @Override
                            public void onAdTimeOver() {
                                Log.d(TAG, "onAdTimeOver");
                                onClosedEvent();
                            }
                        });
                        // Displays the ad inside the container the framework passes to the
                        // callback.
                        ad.showAd(group);
                    });
                }
            });
        });
    }

    @Override
    public void biddingResult(boolean isWin, int win, int lose, int winADN) {
        if (mSplashAd != null) {
            if (isWin) {
                mSplashAd.notifyBidWin(win, lose);
            } else {
                AdBidLossReason lossBuilder = new AdBidLossReason();
                lossBuilder.setWinPrice(win);
                lossBuilder.setLossCode("1002");
                String winAdnId;
                switch (winADN) {
                    case 1:
                        winAdnId = "101";
                        break;
                    case 2:
                        winAdnId = "102";
                        break;
                    case 3:
                        winAdnId = "103";
                        break;
                    case 6:
                        winAdnId = "104";
                        break;
                    case 7:
                        winAdnId = "110";
                        break;
                    case 10:
                        winAdnId = "112";
                        break;
                    default:
                        winAdnId = "-1";
                }
                lossBuilder.setWinAdnId(winAdnId);//竞胜方的代码
                mSplashAd.notifyBidLoss(lossBuilder);
            }
        }
    }
}
