/*
 * Loads a GDT UnifiedBannerView for the mediation layer and turns its callbacks into load, show,
 * click, close and error events. handle creates the view, passing the bid token for SDK-bid
 * sources, turns off SDK refresh and starts a load. The listener then reports the first load,
 * records bid prices, and on the first exposure may schedule one delayed reload. biddingResult
 * sends win or loss notices for client-side bids, and destroy cancels a pending reload and
 * destroys the view unless the adapter is cached.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = UnifiedBannerView.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtBannerAdapter extends AdViewBannerAdapter implements BiddingResult, AdMaterial {
    private static final String TAG = "YdSDK-GDT-Banner";
    private UnifiedBannerView banner;
    @Nullable
    private Runnable refreshRunnable;
    private final UnifiedBannerADListener bannerADListener = new UnifiedBannerADListener() {
        // isLoaded makes onLoadedEvent fire once, because a scheduled reload calls loadAD on the
        // same view with the same listener and onADReceive arrives again. isShowed likewise limits
        // refresh scheduling to the first exposure.
        private boolean isLoaded = false;
        private boolean isShowed = false;

        @Override
        public void onADReceive() {
            LogcatUtil.d(TAG, "onADReceive");
            if (banner != null) {
                if (getAdSource().isSDKBidAd) {
                    banner.setBidECPM(getAdSource().bidfloor);
                }
                if (getAdSource().isC2SBidAd && banner != null) {
                    getAdSource().price = banner.getECPM();
                }
                if (!isLoaded) {
                    isLoaded = true;
                    onLoadedEvent(banner);
                }
            }
        }

        @Override
        public void onADExposure() {
            LogcatUtil.d(TAG, "onADExposure");
            if (!isShowed) {
                int autoSlideInterval = getAutoSlideInterval();
                // refresh interval in seconds: 0 disables, otherwise clamped to 30..120
                int refreshInterval = autoSlideInterval <= 0 ? 0 : autoSlideInterval < 30 ? 30 : Math.min(autoSlideInterval, 120);
                // Example: an interval of 10 becomes 30, so setRefresh(30) is applied and the
                // reload is posted after 30000 ms; an interval of 200 becomes 120.
                if (refreshInterval != 0) {
                    banner.setRefresh(refreshInterval);
                    // The runnable clears its own field when it runs, so destroy will not try to
                    // remove a callback that has already fired. It also skips the load if the
                    // adapter was destroyed in the meantime.
                    refreshRunnable = () -> {
                        refreshRunnable = null;
                        if (!isDestroy) {
                            banner.loadAD();
                        }
                    };
                    DeviceUtil.postUIDelayed(refreshInterval * 1000, refreshRunnable);
                }
            }
            isShowed = true;
            onShowEvent();
        }

        @Override
        public void onADClicked() {
            LogcatUtil.d(TAG, "onADClicked");
            onClickedEvent();
        }

        @Override
        public void onADLeftApplication() {
            LogcatUtil.d(TAG, "onADLeftApplication");
        }

        public void onADOpenOverlay() {
            LogcatUtil.d(TAG, "onADOpenOverlay");
        }

        public void onADCloseOverlay() {
            LogcatUtil.d(TAG, "onADCloseOverlay");
        }

        @Override
        public void onADClosed() {
            LogcatUtil.d(TAG, "onADClosed");
            onClosedEvent();
        }

        @Override
        public void onNoAD(AdError e) {
            LogcatUtil.d(TAG, "onNoAD:" + "code:" + e.getErrorCode() + ", msg:" + e.getErrorMsg());
            // SDK errors are wrapped with code 20412, keeping the SDK's own code and message.
            disposeError(new YdError(20412, e.getErrorCode(), e.getErrorMsg()));
        }
    };

    @Override
    public void handle(Activity activity) {
        GDTManagerHolder.init(getContext(), getAdSource().app_id);
        if (getAdSource().isSDKBidAd) {
            banner = new UnifiedBannerView(activity, getAdSource().tagid, bannerADListener, null, getAdSource().token);
        } else {
            banner = new UnifiedBannerView(activity, getAdSource().tagid, bannerADListener);
        }
        // Refresh starts at 0; a nonzero value is set only after the first exposure.
        banner.setRefresh(0);
        banner.loadAD();
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its banner. Otherwise a pending reload is cancelled and isDestroy
        // is set before the view is destroyed.
        if (banner != null && !isCache()) {
            if (refreshRunnable != null) {
                DeviceUtil.removePostUI(refreshRunnable);
            }
            isDestroy = true;
            banner.destroy();
        }
    }

    @Override
    public void biddingResult(boolean isSuccess, int winPrice, int otherPrice, int adnID) {
        // Notices go out only for client-side bids that have a created banner.
        if (getAdSource().isC2SBidAd && banner != null) {
            if (isSuccess) {
                banner.sendWinNotification(winPrice);
            } else {
                // Adn id rule: adnID 5 or 900 and above give "3", 2 gives "1", any other
                // value gives "2".
                banner.sendLossNotification(winPrice, 1, adnID == 5 ? "3" : adnID >= 900 ? "3" : adnID == 2 ? "1" : "2");
            }
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return GDTManagerHolder.parseAdMaterialData(banner, "a", "a", "a", "a", "E", "f", "b", "O");
    }

    /**
     * Read by the refresh runnable and set only in destroy.
     */
    private boolean isDestroy = false;
}
