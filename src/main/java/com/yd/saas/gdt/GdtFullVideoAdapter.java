/*
 * Loads and shows a GDT full-screen interstitial through UnifiedInterstitialAD and passes its
 * callbacks on to the base adapter's load, show, click, close and error events. handle initialises
 * the GDT manager, builds the ad object and starts a full-screen load. The listener then reports
 * loaded, and showRewardVideo displays the ad on a valid activity. The iad field is shared by
 * these steps and by biddingResult, which sends win or loss prices to GDT for client-side bid
 * sources, so bidding only acts once handle has created the ad.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = UnifiedInterstitialAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult, AdMaterial {
    private final String TAG = "YdSDK-GDT-FullVideo";

    /**
     * Created in handle and cleared in destroy unless the adapter is cached; the listener, show
     * and bidding paths each null-check it.
     */
    private UnifiedInterstitialAD iad;

    @Override
    public void biddingResult(boolean isWin, int winPrice, int highestLossPrice, int winAdvertiser) {
        // Notifications go only to client-side bid sources and only once an ad object exists;
        // otherwise the call does nothing.
        if (getAdSource().isC2SBidAd && iad != null) {
            if (isWin) {
                iad.sendWinNotification(winPrice);
            } else {
                // Maps the winner onto the adn id sent to GDT. 2 gives 1, 5 gives 3, any other
                // value below 900 (negatives included) gives 2, and 900 or above gives 3. The
                // initial 1 is always overwritten.
                int adnId = 1;
                if (winAdvertiser == 2) {
                    adnId = 1;
                } else if (winAdvertiser == 5) {
                    adnId = 3;
                } else if (winAdvertiser < 900) {
                    adnId = 2;
                } else {
                    adnId = 3;
                }
                // The loss report passes the winning price, the fixed value 1 and the mapped id as
                // a string, e.g. a winner of 5 is sent as "3".
                iad.sendLossNotification(winPrice, 1, String.valueOf(adnId));
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter skips this and leaves the GDT ad alive after the base teardown; only a
        // non-cached ad is destroyed and released.
        if (iad != null && !isCache()) {
            iad.destroy();
            iad = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // iad may be null here before handle runs or after destroy.
        return GDTManagerHolder.parseAdMaterialData(iad, "a", "a","a", "b","b", "B", "F", "a", "O");
    }

    @Override
    public void handle(Activity activity) {
        // The manager is initialised with the source's app id before the ad object is built.
        GDTManagerHolder.init(getContext(), getAdSource().app_id);
        // SDK-bid sources use the constructor that also takes the bid token; other sources use the
        // plain one.
        iad = getAdSource().isSDKBidAd ? new UnifiedInterstitialAD(activity, getAdSource().tagid, adListener, null, getAdSource().token)
                : new UnifiedInterstitialAD(activity, getAdSource().tagid, adListener);
        iad.loadFullScreenAD();
        LogcatUtil.d(TAG, "load");
    }


    private final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        @Override
        public void onADReceive() {
            if (iad != null) {
                if (getAdSource().isC2SBidAd) {
                    // For client-side bids the ad's eCPM becomes the source price, set before the
                    // loaded event so bidding sees it.
                    getAdSource().price = iad.getECPM();
                }
                if (getAdSource().isSDKBidAd) {
                    // For SDK bids the source's bid floor is set on the ad as its bid eCPM.
                    iad.setBidECPM(getAdSource().bidfloor);
                }
            }
            // Loaded is signalled on receipt; onVideoCached and onRenderSuccess are left empty.
            onLoadedEvent();
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError adError) {
            // No fill is wrapped with code 20412 plus GDT's own code and message.
            disposeError(new YdError(20412, adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            LogcatUtil.d(TAG, "onVideoPlayStart");
            onShowEvent();
        }

        @Override
        public void onADClicked() {
            LogcatUtil.d(TAG, "onAdClicked");
            onClickedEvent();
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            LogcatUtil.d(TAG, "onPageDismiss");
            onClosedEvent();
        }

        @Override
        public void onRenderSuccess() {
        }

        @Override
        public void onRenderFail() {
            disposeError(new YdError(20412,"GDT loadFullVideoAd onRenderFail"));
        }
    };

    @Override
    public void showRewardVideo() {
        super.showRewardVideo();

        // Showing happens only when a valid activity is present; with none the lambda does not run
        // and no failure is reported.
        getActivityValid().ifPresent(activity -> {
            // The ad must exist and still report isValid; otherwise a 20407 failure goes to
            // onAdFailed.
            if (iad != null && iad.isValid()) {
                iad.showFullScreenAD(activity);
            } else {
                onAdFailed(new YdError(20407, "gdt:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            }
        });
    }
}
