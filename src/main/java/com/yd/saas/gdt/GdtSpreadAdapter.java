/*
 * handle starts the GDT SDK and fetches a splash without showing it; the shared listener then sets
 * bid prices and reports the load with a callback that shows the splash in the container the
 * caller gives. Exposure, click and dismiss become the base adapter's events, the zoom-out
 * callbacks create and release the splash eye ad, biddingResult reports the auction to GDT for
 * client-side bids, and destroy drops the splash unless the adapter is cached.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.manager.CustomSplashEyeAd;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = SplashAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    private static final String TAG = "YdSDK-GDT-Spread";
    /**
     * Passed as the fetch delay of the splash, in milliseconds.
     */
    private static final int AD_TIME_OUT = 5000;
    /**
     * Made by handle and read by the listener and biddingResult, which skip their work while it is
     * null, as after destroy of an uncached adapter.
     */
    private SplashAD splashAD;
    /**
     * The splash's zoom-out, made when the splash offers it.
     */
    private GDTSplashEyeAd splashEyeAd;

    private final SplashADZoomOutListener splashADListener = new SplashADZoomOutListener() {
        @Override
        public void onADLoaded(long expireTimestamp) {
            LogcatUtil.d(TAG, "onADLoaded");
            // Price and bid floor are applied before the loaded event, as in the other GDT
            // adapters. The splash is drawn only into the container the caller gives.
            if (splashAD != null) {
                if (getAdSource().isC2SBidAd) {
                    // For client-side bids the price entering the auction is the eCPM GDT returns
                    // for this splash.
                    getAdSource().price = splashAD.getECPM();
                }
                if (getAdSource().isSDKBidAd) {
                    splashAD.setBidECPM(getAdSource().bidfloor);
                }
                // A local copy, so the show callback keeps this splash even if the field is later
                // cleared.
                final SplashAD ad = splashAD;
                onSpreadLoadedEvent(null, container -> ad.showAd(container));
            }
        }

        @Override
        public void onNoAD(AdError adError) {
            LogcatUtil.d(TAG, "onNoAD:" + "code:" + adError.getErrorCode() + ", msg:" + adError.getErrorMsg());
            // The GDT code and message travel inside error 20412.
            disposeError(new YdError(20412, adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADPresent() {
            LogcatUtil.d(TAG, "onADPresent");
        }

        @Override
        public void onADExposure() {
            LogcatUtil.d(TAG, "onADExposure");
            onShowEvent();
        }

        @Override
        public void onADClicked() {
            LogcatUtil.d(TAG, "onADClicked");
            onClickedEvent();
        }

        @Override
        public void onADTick(long millisUntilFinished) {
        }

        @Override
        public void onADDismissed() {
            LogcatUtil.d(TAG, "onADDismissed");
            onClosedEvent();
        }

        @Override
        public void onZoomOut() {
            LogcatUtil.d(TAG, "onZoomOut");
            if (splashAD != null) {
                // Made only when a splash exists; getSplashEyeAd returns it until the zoom-out
                // finishes or destroy runs.
                splashEyeAd = new GDTSplashEyeAd(GdtSpreadAdapter.this, splashAD);
            }
        }

        @Override
        public void onZoomOutPlayFinish() {
            LogcatUtil.d(TAG, "onZoomOutPlayFinish");
            // The zoomed-out splash has played: its zoom-out is released.
            if (splashEyeAd != null) {
                splashEyeAd.customResourceDestory();
                splashEyeAd = null;
            }
        }

        @Override
        public boolean isSupportZoomOut() {
            return true;
        }
    };

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d(TAG, "handle");
        GDTManagerHolder.init(getContext(), getAdSource().app_id);
        // SDK-bid sources add the server token to the request; others load by tag id alone.
        splashAD = getAdSource().isSDKBidAd
                ? new SplashAD(activity, getAdSource().tagid, splashADListener, AD_TIME_OUT, getAdSource().token)
                : new SplashAD(activity, getAdSource().tagid, splashADListener, AD_TIME_OUT);
        // Loads only; nothing is shown until the load callback's show action is run with a
        // container.
        splashAD.fetchAdOnly();
    }

    /**
     * The splash's zoom-out, once the splash offered it; null before.
     */
    public CustomSplashEyeAd getSplashEyeAd() {
        return splashEyeAd;
    }

    @Override
    public void biddingResult(boolean isSuccess, int winPrice, int otherPrice, int adnID) {
        // Only client-side bids that still hold their splash report the result; winPrice goes with
        // both win and loss.
        if (getAdSource().isC2SBidAd && splashAD != null) {
            if (isSuccess) {
                splashAD.sendWinNotification(winPrice);
            } else {
                // The adn id rule of the other GDT adapters: adnID 5 or 900 and above give
                // "3", 2 gives "1", any other value gives "2".
                splashAD.sendLossNotification(winPrice, 1, adnID == 5 ? "3" : adnID >= 900 ? "3" : adnID == 2 ? "1" : "2");
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its splash; otherwise the splash and its zoom-out are released.
        if (!isCache()) {
            if (splashEyeAd != null) {
                splashEyeAd.customResourceDestory();
                splashEyeAd = null;
            }
            // After this, a late load callback finds no splash and reports nothing.
            splashAD = null;
        }
    }
}
