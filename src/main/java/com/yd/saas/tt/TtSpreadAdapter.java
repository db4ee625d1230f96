/*
 * Loads a splash ad through the ad SDK and hands it to the AdViewSpreadAdapter base class once it
 * has rendered. handle initialises the shared manager and builds a slot sized in both dp and px
 * from the adapter. It then passes the slot to requestNewSdkAd, which loads with the AD_TIME_OUT
 * timeout. Load success only logs. On render success the ad is stored in mCSJSplashAd, priced for
 * C2S bidding and given show, click and close listeners, and the loaded event is then reported
 * with a callback that draws the splash into the container it receives. Load and render failures
 * go to disposeError.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.CsjUtils;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = TTAdManager.class, value = 1)
@SPI(AdapterAPI.class)
public class TtSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {
    /**
     * Passed as the timeout argument of loadSplashAd.
     */
    private static final int AD_TIME_OUT = 3500;
    /**
     * Set only after a successful render, so it stays null while an ad is loaded but not yet
     * rendered.
     */
    private CSJSplashAd mCSJSplashAd;

    @Override
    public void biddingResult(boolean isWin, int price, int otherPrice, int winAdvertiser) {
        // The field is null before a render succeeds or after destroy on a non-cached adapter, and
        // in that case the auction outcome is dropped.
        if (mCSJSplashAd != null) {
            TTAdManagerHolder.bindTTbiddingResult(mCSJSplashAd).biddingResult(isWin, price, otherPrice, winAdvertiser);
        }
    }

    @Override
    public void destroy() {
        // The base class cleanup always runs; the ad reference is kept only when the adapter is
        // cached.
        super.destroy();
        if (isCache()) return;
        mCSJSplashAd = null;

    }

    @Override
    public AdMaterialData getAdMaterialData() {
        return TTAdManagerHolder.parseAdMaterialData(mCSJSplashAd, false);
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-TT-Spread", "handle");
        // If init fails, the request ends with 20412 before any slot is built.
        if (!TTAdManagerHolder.newInstance().init(getContext(), getAdSource().app_id)) {
            disposeError(new YdError(20412, "TT Spread not init."));
            return;
        }

        String adPlaceId = getAdSource().tagid;
        LogcatUtil.d("YdSDK", "TtSpreadAdapter requestAd adPlaceId:" + adPlaceId);
        // The slot carries the same area twice: in dp as the express view size and in px as the
        // accepted image size.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adPlaceId)
                .setSupportDeepLink(true)
                .setExpressViewAcceptedSize(getWidthDP(), getHeightDP())
                .setImageAcceptedSize(getWidthPX(), getHeightPX())
                .build();

        TTAdManager mTTAdManager = TTAdManagerHolder.get();
        if (mTTAdManager == null) {
            // A missing manager reports 20407, while the init failure above reports 20412.
            disposeError(new YdError(20407, "TT Spread not init."));
            return;
        }
        TTAdNative ttAdNative = mTTAdManager.createAdNative(activity);
        // A null loader or slot ends the request with 20407 instead of starting a load.
        if (ttAdNative != null && adSlot != null) {
            requestNewSdkAd(ttAdNative, adSlot);
        } else {
            disposeError(new YdError(20407, "ttAdNative or adSlot is null."));
        }
    }

    private void requestNewSdkAd(TTAdNative ttAdNative, AdSlot adSlot) {
        ttAdNative.loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
                // Load success only logs; the ad is not kept or reported until it has rendered.
                LogcatUtil.d("YdSDK-TT-Spread", "onSplashLoadSuccess");
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                // A null error object still produces an error, with code 0 and a fixed message.
                if (csjAdError != null) {
                    disposeError(new YdError(csjAdError.getCode(), csjAdError.getMsg()));
                } else {
                    disposeError(new YdError(0, "TT onSplashLoadFail"));
                }
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                LogcatUtil.d("YdSDK-TT-Spread", "onSplashAdLoad");
                // A null ad on render success is treated as a failure.
                if (csjSplashAd == null) {
                    disposeError(new YdError(20407, "tt ad is null"));
                    return;
                }
                // Stored before pricing, so the pricing, bidding and material calls all see the
                // rendered ad.
                mCSJSplashAd = csjSplashAd;
                if (getAdSource().isC2SBidAd) {
                    int ecpm = 0;
                    try {
                        // Pricing matches the other formats. For isGromore, the best eCPM is
                        // parsed and truncated, with the cache price used when that is not
                        // positive. Other sources take the price from the media extra info. Any
                        // exception leaves ecpm at its current value.
                        if (mAdSource.isGromore()) {
                            String ecpmStr = mCSJSplashAd.getMediationManager().getBestEcpm().getEcpm();
                            if (!TextUtils.isEmpty(ecpmStr)) {
                                ecpm = (int) Double.parseDouble(ecpmStr);
                            }
                            if (ecpm <= 0) {
                                ecpm = (int)CsjUtils.getBestPriceInCacheNew(mCSJSplashAd);
                            }
                        } else {
                            ecpm = TTAdManagerHolder.getTTC2SBidECPM(csjSplashAd.getMediaExtraInfo());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A failed or empty lookup still writes the price, so it can become 0.
                    getAdSource().price = ecpm;
                }

                // Listeners are set before the loaded event fires, so the ad's show, click and
                // close callbacks reach this listener from the first display on.
                mCSJSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd csjSplashAd) {
                        LogcatUtil.d("YdSDK-TT-Spread", "onAdShow");
                        onShowEvent();
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd csjSplashAd) {
                        LogcatUtil.d("YdSDK-TT-Spread", "onAdClicked");
                        onClickedEvent();
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd csjSplashAd, int closeType) {
                        LogcatUtil.d("YdSDK-TT-Spread", "onAdSkip");
                        onClosedEvent();
                    }
                });
                // Reports the load with no view, only a callback. The splash is drawn only when
                // the base class calls that callback with a container.
                onSpreadLoadedEvent(null, container -> {
                    csjSplashAd.showSplashView(container);
                });
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                // As with load failure, a null error object is reported with code 0.
                if (csjAdError != null) {
                    disposeError(new YdError(csjAdError.getCode(), csjAdError.getMsg()));
                } else {
                    disposeError(new YdError(0, "TT onSplashRenderFail"));
                }
            }
        }, AD_TIME_OUT);
    }

}
