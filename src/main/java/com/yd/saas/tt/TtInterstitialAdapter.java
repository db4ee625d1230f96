/*
 * Loads and shows a full-screen video ad as an interstitial through the ad SDK, and reports each
 * stage to the AdViewInterstitialAdapter base class through its event methods. handle initialises
 * the shared manager via TTAdManagerHolder, builds an ad slot and requests one ad. When the ad
 * loads, its price is filled in for C2S bidding, the ad is kept in mTTAd and its interaction
 * listeners are bound. Only the later cache callback reports the ad as loaded. showInterstitial,
 * biddingResult and getAdMaterialData all work on mTTAd, so they depend on a load having stored it
 * first, and destroy clears it unless the adapter is cached.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.CsjUtils;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = TTAdManager.class, value =  1)
@SPI(AdapterAPI.class)
public class TtInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {
    /**
     * Holds the last loaded ad. It is set in onFullScreenVideoAdLoad and read by the show, bidding
     * and material methods. It is null before any load and after destroy on a non-cached adapter.
     */
    private TTFullScreenVideoAd mTTAd;

    @Override
    public void biddingResult(boolean isWin, int price, int otherPrice, int winAdvertiser) {
        // Called after the auction, so mTTAd is expected to hold the loaded ad that the outcome
        // and prices are bound to.
        TTAdManagerHolder.bindTTbiddingResult(mTTAd).biddingResult(isWin, price, otherPrice, winAdvertiser);
    }

    @Override
    public void destroy() {
        // When isCache() is true the reference is kept, so a later show or bidding call still
        // finds the ad. Only a non-cached adapter drops it.
        if (null != mTTAd && !isCache()) {
            mTTAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Reads from mTTAd, so the material reflects whichever ad the last load stored.
        return TTAdManagerHolder.parseAdMaterialData(mTTAd, false);
    }

    @Override
    public void handle(Activity activity) {
        log("handle");
        // Initialisation uses the application context and the source's app_id. If it returns
        // false, the request ends with 20412 and no load is attempted.
        if (!TTAdManagerHolder.newInstance().init(getContext().getApplicationContext(), getAdSource().app_id)) {
            disposeError(new YdError(20412, "TtInterstitialAdapter not init."));
            return;
        }

        // A successful init is not taken as proof that a manager exists, so get() is null-checked
        // separately.
        final TTAdManager mTTAdManager = TTAdManagerHolder.get();
        if (mTTAdManager == null) {
            disposeError(new YdError(20412, "TTAdManager is null"));
            return;
        }
        final TTAdNative adNative = mTTAdManager.createAdNative(activity);

        // Requests exactly one ad for the source's tagid, with deep links allowed.
        AdSlot.Builder slotBuilder = new AdSlot.Builder()
                .setCodeId(getAdSource().tagid)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setOrientation(1);
        // Only a non-full-screen interstitial gets an express view size, taken from the builder's
        // width and height. A full-screen request sets no size.
        if (!isFullScreenInterstitial()) {
            slotBuilder.setExpressViewAcceptedSize(getBuilderField(InnerInterstitialBuilder::getWidth), getBuilderField(InnerInterstitialBuilder::getHeight));
        }
        AdSlot adSlot = slotBuilder.build();
        adNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int errCode, String errMsg) {
                // Load failures are forwarded with the SDK's own code and message.
                disposeError(new YdError(errCode, errMsg));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                log("onFullScreenVideoAdLoad");
                // A price is written only for C2S bid sources; other sources keep their price
                // unchanged.
                if (getAdSource().isC2SBidAd) {
                    int ecpm = 0;
                    try {
                        if (mAdSource.isGromore()) {
                            // For an isGromore source, the mediation's best eCPM string is parsed
                            // as a double and truncated to an int. For example, "12.7" becomes 12,
                            // and an empty string leaves 0.
                            String ecpmStr = ad.getMediationManager().getBestEcpm().getEcpm();
                            if (!TextUtils.isEmpty(ecpmStr)) {
                                ecpm = (int) Double.parseDouble(ecpmStr);
                            }
                            // A parsed value of zero or less falls back to the best price found in
                            // the cache.
                            if (ecpm <= 0) {
                                ecpm = (int)CsjUtils.getBestPriceInCacheNew(ad);
                            }
                        } else {
                            ecpm = TTAdManagerHolder.getTTC2SBidECPM(ad.getMediaExtraInfo());
                        }
                    } catch (Exception e) {
                        // Any exception in the lookup, such as a parse error, is swallowed here.
                        // ecpm then keeps whatever it held at that point, which is 0 if nothing
                        // was assigned yet.
                        e.printStackTrace();
                    }
                    // Written even after a failed lookup, so in that case the bid price becomes 0.
                    getAdSource().price = ecpm;
                }

                // Stored before the listeners are bound, so show and bidding calls can reach the
                // ad once it is reported loaded.
                mTTAd = ad;
                bindAdListener(ad, activity);
            }

            @Override
            public void onFullScreenVideoCached() {
                log("onFullScreenVideoCached");
                // The loaded event fires only here, after the video is cached, not when the ad
                // loads. The overload that takes the ad only logs.
                onLoadedEvent();
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                log("onFullScreenVideoCached2");
            }
        });
    }

    @Override
    protected void showInterstitial(Activity activity) {
        log("showInterstitialAd activity");
        // Does nothing when no ad has loaded or destroy has already cleared it.
        if (mTTAd == null) return;
        mTTAd.showFullScreenVideoAd(activity);
    }

    private void bindAdListener(TTFullScreenVideoAd ad, Activity activity) {
        // Maps the SDK's show, click and close callbacks onto the base adapter's events. Video
        // completion and skip are only logged.
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                log("onAdShow");
                onShowEvent();
            }

            @Override
            public void onAdVideoBarClick() {
                log("onAdVideoBarClick");
                onClickedEvent();
                // After a click, checkReRequest receives the activity that was captured when the
                // listener was bound.
                checkReRequest(activity);
            }

            @Override
            public void onAdClose() {
                log("onAdClose");
                onClosedEvent();
            }

            @Override
            public void onVideoComplete() {
                log("onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                log("onSkippedVideo");
            }
        });

        // 4 = download interaction type
        if (ad.getInteractionType() != 4) {
            log("is't download ad");
            return;
        }

        // The download listener is registered only for download-type ads, and all of its callbacks
        // are empty.
        ad.setDownloadListener(new TTAppDownloadListener() {// 设置下载
            @Override
            public void onIdle() {

            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }
        });
    }

    private void log(String msg) {
        // All messages of this adapter share one logcat tag.
        LogcatUtil.d("YdSDK-TT-Interstitial", msg);
    }



}
