/*
 * Interstitial adapter that loads a Qumeng interaction ad, shows it, and reports its events and
 * bid outcome to the base adapter. handle initializes the SDK and sends a request. Its listener
 * stores the loaded ad in mQttInterstitialAd and then signals either load success or a YdError.
 * showInterstitial, selfCloseInterstitialAd and biddingResult act on that stored ad and skip their
 * work while it is null, so they depend on a completed load. destroy clears the ad unless the
 * adapter is cached.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;
import com.yd.spi.SPI;

@Advertiser(keyClass = {AiClkAdManager.class},
        value = 10)
@SPI(AdapterAPI.class)
public class QttInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult, AdMaterial {

    // Set only in onADLoaded, and cleared by destroy when the adapter is not cached.
    private IMultiAdObject mQttInterstitialAd;

    // Acts only for client-side bidding sources that hold a loaded ad. A win sends winNotice with
    // the winning price. A loss sends lossNotice with this adapter's price, the string "101" and
    // the mapped winner name. Example: isWinBidding false, price 300 and winAdvertiser 3 send
    // lossNotice(300, "101", "kuaishou").
    @Override
    public void biddingResult(boolean isWinBidding, int price, int winPrice, int winAdvertiser) {
        if (getAdSource().isC2SBidAd) {
            if (mQttInterstitialAd != null) {
                if (isWinBidding) {
                    mQttInterstitialAd.winNotice(winPrice);
                } else {
                    // Advertisers 1–4, 6, 7 and 10 map to a named winner. Any other, such as 0
                    // or 5, is reported as "zs".
                    String winner = "zs";
                    switch (winAdvertiser) {
                        case 1:
                            winner = "toutiao";
                            break;
                        case 2:
                            winner = "gdt";
                            break;
                        case 3:
                            winner = "kuaishou";
                            break;
                        case 4:
                            winner = "jingdong";
                            break;
                        case 6:
                            winner = "baidu";
                            break;
                        case 7:
                            winner = "sigmob";
                            break;
                        case 10:
                            winner = "qumeng";
                            break;
                    }
                    mQttInterstitialAd.lossNotice(price, "101", winner);
                }
            }
        }
    }

    @Override
    public void destroy() {
        // Base teardown runs first. The ad reference is kept when isCache() is true, so later show
        // or bidding calls on a cached adapter still find it.
        super.destroy();
        if (!isCache()) {
            mQttInterstitialAd = null;
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the stored ad, which is null until a load has completed.
        return QMMixNativeHandler.parseAdMaterialData(mQttInterstitialAd);
    }

    @Override
    public void handle(Activity activity) {
        // The init step runs before each request. When isInitializeQTT is false it only logs, and
        // the request below is still built and sent.
        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequest = new AdRequestParam.Builder()
                .adslotID(getAdSource().tagid)
                .adType(2)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        LogcatUtil.d("YdSDK-QTT-Interstitial", "onInterstitialAdLoad");
                        // A null ad is reported as error 20407, and nothing is stored.
                        if (iMultiAdObject == null) {
                            disposeError(new YdError(20407, "QTT:未能获取到广告信息"));
                            return;
                        }
                        mQttInterstitialAd = iMultiAdObject;
                        // For client-side bidding, the source price is overwritten with the ad's
                        // ECPM before the load event fires, so bidding sees the value the SDK
                        // returned.
                        if (getAdSource().isC2SBidAd) {
                            getAdSource().price = iMultiAdObject.getECPM();
                        }
                        onLoadedEvent();
                    }

                    @Override
                    public void onAdFailed(String s) {
                        LogcatUtil.d("YdSDK-QTT-Interstitial", "onError:" + s);
                        disposeError(new YdError(20412, s));
                    }
                })
                .build();
        IMultiAdRequest qttAdMediators = AiClkAdManager.getInstance().createAdRequest();
        // If no request object comes back, nothing is sent and the load fails with code 20412.
        if (qttAdMediators != null) {
            qttAdMediators.invokeADV(adRequest);
        } else {
            disposeError(new YdError(20412, "QTT:IMultiAdRequest is null"));
        }
    }

    @Override
    public boolean selfCloseInterstitialAd() {
        // Returns true only when an ad is stored and its close was requested. A false result tells
        // the caller that nothing was closed.
        if (mQttInterstitialAd != null) {
            mQttInterstitialAd.closeInteractionAd();
            return true;
        }
        return false;
    }

    @Override
    protected void showInterstitial(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Interstitial", "showInterstitialAd activity");
        if (mQttInterstitialAd != null) {
            mQttInterstitialAd.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
                @Override
                public void onADExposed() {
                    LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdShow");
                    onShowEvent();
                }


                @Override
                public void onAdClick() {
                    LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdClicked");
                    onClickedEvent();
                    // Click handling runs in this order. With no stored ad, the base
                    // checkReRequest runs. If changeReRequestCount() allows a re-request, the
                    // countdown closes, a new request starts and the current ad closes. Otherwise
                    // the ad closes only when the source is set to auto-close. Exceptions are
                    // printed and not rethrown, and the click has already been reported above.
                    try {
                        if (mQttInterstitialAd == null) {
                            checkReRequest(activity);
                            return;
                        }
                        if (changeReRequestCount()) {
                            closeTopCountDownView();
                            reRequest();
                            mQttInterstitialAd.closeInteractionAd();
                            return;
                        }
                        if (getAdSource().isAutoClose()) {
                            closeTopCountDownView();
                            mQttInterstitialAd.closeInteractionAd();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onAdClose(Bundle bundle) {
                    LogcatUtil.d("YdSDK-QTT-Interstitial", "onAdClose");
                    onClosedEvent();
                }

                @Override
                public void onAdFailed(String s) {
                    // Show failures use code 20412 through the outer class's onAdFailed. The outer
                    // class is named explicitly because this listener method has the same name.
                    QttInterstitialAdapter.this.onAdFailed(new YdError(20412, s));
                }
            });
        }
    }

}
