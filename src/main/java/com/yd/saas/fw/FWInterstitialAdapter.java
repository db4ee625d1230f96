/*
 * Connects PtgAdSdk interaction express ads to the framework's interstitial adapter. handle
 * initialises the SDK through FWManagerHolder, then loads an ad for the position id. On load it
 * stores the ad, sets the eCPM for client-side bidding, attaches a listener and reports loaded
 * straight away, with no separate render step. showInterstitial later displays the stored ad. A
 * click or selfCloseInterstitialAd can close it, and biddingResult and destroy act on the same
 * field.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.util.Log;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.fw.config.FWManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = PtgInteractionAd.class, value = 42)
@SPI(AdapterAPI.class)
public class FWInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    static final String TAG = CommConstant.getClassTag("FW", FWInterstitialAdapter.class);
    /**
     * Assigned only when a non-null ad loads, and cleared by a non-cached destroy.
     */
    PtgInteractionAd mInterstitialAd;

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad alive. Otherwise the ad is destroyed and the field
        // cleared.
        if (!isCache() && mInterstitialAd != null) {
            mInterstitialAd.destroy();
            mInterstitialAd = null;
        }
    }

    @Override
    protected void handle(Activity activity) {
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, new Consumer<Boolean>() {
            @Override
            public void accept(Boolean b) {
                // A null or FALSE init result stops here silently, with no error callback.
                if (b != Boolean.TRUE)
                    return;
                AdSlot adSlot = new AdSlot.Builder()
                        .setPtgSlotId(getPosId())
                        .build();
                PtgAdSdk.get().loadInteractionExpressAd(activity, adSlot, new PtgAdNative.InteractionExpressAdListener() {
                    @Override
                    public void onError(AdError adError) {
                        disposeError(YdError.create(20412,
                                adError.getErrorCode(), adError.getMessage()));
                    }

                    @Override
                    public void onInteractionAdLoad(PtgInteractionAd ad) {
                        Log.d(TAG, "onInteractionAdLoad");
                        // Null is checked before assigning, so a null load leaves any previously
                        // stored ad in place and reports error 20407.
                        if (ad == null) {
                            disposeError(YdError.create(20407, "ad is null"));
                            return;
                        }
                        mInterstitialAd = ad;
                        // The price is cast to int for client-side bids, and exceptions while
                        // reading it are swallowed so the load still completes.
                        try {
                            if (getAdSource().isC2SBidAd) {
                                setECPM((int) mInterstitialAd.getAdvertData().getPrice());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        mInterstitialAd.setAdInteractionListener(new PtgInteractionAd.AdInteractionListener() {
                            @Override
                            public void onAdClicked() {
                                Log.d(TAG, "onAdClicked");
                                onClickedEvent();
                                // After the click is recorded, one of three things happens. If
                                // changeReRequestCount() returns true, the countdown view is
                                // closed, a new request is issued and the current ad is closed. If
                                // not, but the source is set to auto-close, the ad is only closed.
                                // If no ad is stored, checkReRequest(activity) runs instead.
                                // Exceptions are caught so the click event stays reported.
                                try {
                                    if (mInterstitialAd != null) {
                                        if (changeReRequestCount()) {
                                            closeTopCountDownView();
                                            reRequest();
                                            mInterstitialAd.closureInterstitialAd();
                                        } else if (getAdSource().isAutoClose()) {
                                            closeTopCountDownView();
                                            mInterstitialAd.closureInterstitialAd();
                                        }
                                    } else {
                                        checkReRequest(activity);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onAdShow() {
                                Log.d(TAG, "onAdShow");
                                onShowEvent();
                            }

                            @Override
                            public void onAdDismiss() {
                                Log.d(TAG, "onAdDismiss");
                                onClosedEvent();
                            }

                            @Override
                            public void onRenderError(AdError adError) {
                                Log.d(TAG, "onRenderError");
                                // Render problems arrive here after onLoadedEvent has already
                                // fired, so the framework can see a load followed by an error.
                                disposeError(YdError.create(20412,
                                        adError.getErrorCode(), adError.getMessage()));
                            }
                        });
                        // Loaded is reported as soon as the listener is attached, before any show.
                        onLoadedEvent();
                    }
                });
            }
        });
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        if (mInterstitialAd != null) {
            mInterstitialAd.closureInterstitialAd();
            return true;
        }
        return false;
    }

    @Override
    protected void showInterstitial(Activity activity) {
        // Does nothing if no ad has loaded.
        if (mInterstitialAd != null)
            mInterstitialAd.showInteractionAd(activity);
    }

    @Override
    public void biddingResult(boolean isWin, int win, int lose, int winADN) {
        if (mInterstitialAd != null) {
            if (isWin) {
                mInterstitialAd.notifyBidWin(win, lose);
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
                mInterstitialAd.notifyBidLoss(lossBuilder);
            }
        }
    }
}
