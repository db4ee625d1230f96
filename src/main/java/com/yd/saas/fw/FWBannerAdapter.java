/*
 * Connects the PtgAdSdk express banner to the framework's banner adapter lifecycle and bidding.
 * handle initialises the SDK through FWManagerHolder and loads a banner for the position id only
 * on a TRUE result. The loaded ad is kept in mBanner, given an interaction listener and rendered,
 * and the rendered view is reported through onLoadedEvent. SDK errors, a null ad and render
 * failures all go to disposeError. biddingResult later reports a win or a loss to the same stored
 * ad, and destroy releases it unless the adapter is cached.
 */
package com.yd.saas.fw;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.fw.config.FWManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = PtgNativeExpressAd.class, value = 42)
@SPI(AdapterAPI.class)
public class FWBannerAdapter extends AdViewBannerAdapter implements BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FW", FWBannerAdapter.class);
    /**
     * Null until an ad loads and again after a non-cached destroy. biddingResult and destroy both
     * read it.
     */
    private PtgNativeExpressAd mBanner;

    @Override
    public void destroy() {
        super.destroy();
        // When isCache() is true, the ad stays alive and referenced. Otherwise it is destroyed and
        // cleared, which turns biddingResult into a no-op.
        if (!isCache() && mBanner != null) {
            mBanner.destroy();
            mBanner = null;
        }
    }

    @Override
    public void handle(Activity activity) {
        FWManagerHolder.init(getContext(), getAppId(), getAdSource().app_key, b -> {
            // Any result other than Boolean.TRUE, including null, ends the request here without
            // calling disposeError.
            if (b != Boolean.TRUE)
                return;
            AdSlot adSlot = new AdSlot.Builder()
                    .setPtgSlotId(getPosId())
                    .build();
            PtgAdSdk.get().loadBannerExpressAd(activity, adSlot, new PtgAdNative.NativeExpressAdListener() {
                @Override
                public void onError(AdError adError) {
                    // Load failures are reported under code 20412, with the SDK's own code and
                    // message attached.
                    disposeError(YdError.create(20412,
                            adError.getErrorCode(), adError.getMessage()));
                }

                @Override
                public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
                    mBanner = ad;
                    if (mBanner == null) {
                        disposeError(YdError.create(20407, "ad is null"));
                        return;
                    }
                    try {
                        // For client-side bidding, the ad's price is cast to int and set as the
                        // eCPM. Any exception while reading it is caught, so loading continues.
                        if (getAdSource().isC2SBidAd) {
                            setECPM((int) mBanner.getAdvertData().getPrice());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onNativeExpressAdLoad");
                    // The listener is attached before render(), so the render callbacks below
                    // reach this adapter.
                    ad.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {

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
                        public void onAdDismiss() {
                            Log.d(TAG, "onAdDismiss");
                            onClosedEvent();
                        }

                        @Override
                        public void onRenderFail(AdError error) {
                            disposeError(YdError.create(20412,
                                    error.getErrorCode(), error.getMessage()));
                        }

                        @Override
                        public void onRenderSuccess(View view) {
                            Log.d(TAG, "onRenderSuccess");
                            try {
                                if (getAdSource().isC2SBidAd) {
                                    // Reads the price again after rendering, replacing the value
                                    // set at load time.
                                    setECPM((int) mBanner.getAdvertData().getPrice());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The framework is told the ad loaded only after a successful render,
                            // and it receives the rendered view.
                            onLoadedEvent(view);
                        }
                    });
                    ad.render();
                }
            });
        });
    }

    @Override
    public void biddingResult(boolean isWin, int win, int lose, int winADN) {
        if (mBanner != null) {
            if (isWin) {
                mBanner.notifyBidWin(win, lose);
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
                mBanner.notifyBidLoss(lossBuilder);
            }
        }
    }
}
