/*
 * Loads and shows a GDT interstitial through UnifiedInterstitialAD in either full-screen or popup
 * form, chosen by isFullScreenInterstitial, and passes its callbacks on to the base adapter's
 * events. handle stores the activity, initialises the GDT manager, builds the ad and calls the
 * matching load method. Loaded is signalled from onRenderSuccess, where bid prices are also
 * applied. A click can close the ad, start a re-request or trigger an auto close. The iad and
 * activity fields are shared by loading, showing, click handling and destroy.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = UnifiedInterstitialAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {

    private UnifiedInterstitialAD iad;

    /**
     * Activity passed to handle; the click handler passes it to checkReRequest when no ad object
     * exists.
     */
    private Activity activity;

    @Override
    public void biddingResult(boolean isWin, int winPrice, int highestLossPrice, int winAdvertiser) {
        if (getAdSource().isC2SBidAd && iad != null) {
            if (isWin) {
                iad.sendWinNotification(winPrice);
            } else {
                // Winner mapping: 2 sends "1", 5 sends "3", other values under 900 send "2", and
                // 900 or more send "3"; e.g. a winner of 7 yields "2".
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
                iad.sendLossNotification(winPrice, 1, String.valueOf(adnId));
            }
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (iad != null && !isCache()) {
            iad.destroy();
            iad = null;
        }
        // The activity is dropped even when a cached ad is kept.
        activity  = null ;
    }

    @Override
    protected void showInterstitial(final Activity activity) {
        if (isFullScreenInterstitial()) { //在全屏场景下的全屏广告
            getActivityValid().ifPresent(validActivity -> {
                if (iad != null && iad.isValid()) {
                    iad.showFullScreenAD(validActivity);
                } else {
                    onAdFailed(new YdError(20407, "gdt:暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
                }
            });
        } else {
            // The popup form shows on the passed activity when one is given, else through the
            // no-argument show; a null ad shows nothing and reports no error.
            if (iad != null) {
                if (activity != null) {
                    iad.show(activity);
                } else {
                    iad.show();
                }
            }
        }
    }

    @Override
    protected boolean requiresActivityDetection() {
        // Returns false, so the base class skips its activity detection for this adapter.
        return false;
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        // Returns true when there was an ad to close, false otherwise.
        if (iad != null) {
            iad.close();
            return true;
        } else {
            return false;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return GDTManagerHolder.parseAdMaterialData(iad, "a", "a","a", "b","b", "B", "F", "a", "O");
    }

    @Override
    public void handle(Activity activity) {
        // Kept for the click handler's re-request check.
        this.activity  = activity;
        GDTManagerHolder.init(getContext(), getAdSource().app_id);
        iad = getAdSource().isSDKBidAd ? new UnifiedInterstitialAD(activity, getAdSource().tagid, adListener, null, getAdSource().token)
                : new UnifiedInterstitialAD(activity, getAdSource().tagid, adListener);

        // The load form follows the same isFullScreenInterstitial check that showInterstitial
        // uses, so each full-screen load is paired with showFullScreenAD and each other load with
        // show.
        if (isFullScreenInterstitial()) {
            iad.loadFullScreenAD();
        } else {
            iad.loadAD();
        }
    }

    private UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        // Receipt alone is not reported; loading completes at onRenderSuccess.
        @Override
        public void onADReceive() {
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError adError) {
            disposeError(new YdError(20412, adError.getErrorCode(), adError.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            onShowEvent();
        }

        @Override
        public void onADClicked() {
            // The click is reported before any close or re-request logic runs.
            onClickedEvent();
            try {
                if (iad != null) {
                    // When changeReRequestCount returns true, the countdown view is closed, a new
                    // request starts and the current ad is closed, skipping the auto-close branch.
                    if (changeReRequestCount()) {
                        closeTopCountDownView();
                        reRequest();
                        iad.close();
                        return;
                    }
                    // Without auto close the ad stays open after the click; with it, the countdown
                    // view and the ad are closed.
                    if (!getAdSource().isAutoClose()) {
                        return;
                    }
                    closeTopCountDownView();
                    iad.close();
                } else {
                    // With no ad object, the stored activity goes to checkReRequest instead.
                    checkReRequest(activity);
                }
            } catch (Exception e) {
                // Any exception from the click handling is printed and swallowed, so the click
                // event already sent stands.
                e.printStackTrace();
            }
        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            onClosedEvent();
        }

        @Override
        public void onRenderSuccess() {
            if (iad != null) {
                // Prices are applied after rendering and before loaded is reported: client-side
                // bids copy the ad's eCPM into the source price, and SDK bids set the floor as the
                // bid eCPM.
                if (getAdSource().isC2SBidAd) {
                    getAdSource().price = iad.getECPM();
                }
                if (getAdSource().isSDKBidAd) {
                    iad.setBidECPM(getAdSource().bidfloor);
                }
            }
            onLoadedEvent();
        }

        @Override
        public void onRenderFail() {
            disposeError(new YdError(20412,"GDT Interstitial onRenderFail"));
        }
    };
}
