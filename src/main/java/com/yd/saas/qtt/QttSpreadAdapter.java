/*
 * Splash adapter that loads a Qumeng splash ad and shows it in a container the base adapter
 * supplies later. handle initializes the SDK, creates the request object and sends a request whose
 * extra bundle sets show_countdown to 1. On load, the ad is stored and its ECPM is set for
 * client-side bidding. onSpreadLoadedEvent then receives a callback that calls showSplashView on
 * the given container, so the ad appears only when the base adapter invokes that callback. Skip
 * and time-over both end as a close event.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;
import com.yd.spi.SPI;

/**
 * describe: 趣头条开屏
 */
@Advertiser(keyClass = {AiClkAdManager.class},
        value = 10)
@SPI(AdapterAPI.class)
public class QttSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {

    // Set in onADLoaded and not cleared anywhere in this class.
    private IMultiAdObject adSplashModel;

    @Override
    public void biddingResult(boolean isWinBidding, int price, int winPrice, int winAdvertiser) {
        // A win sends winNotice(winPrice), and a loss sends lossNotice(price, "101", winner). Here
        // lossNotice is wrapped, so an exception from it is printed rather than thrown back to the
        // bidding caller. Example: price 200 and winAdvertiser 6 send lossNotice(200, "101",
        // "baidu").
        if (getAdSource().isC2SBidAd) {
            if (adSplashModel != null) {
                if (isWinBidding) {
                    adSplashModel.winNotice(winPrice);
                } else {
                    String winner = "zs";
                    // Unlisted advertisers keep "zs". For example, 0 is reported as "zs".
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
                    try {
                        adSplashModel.lossNotice(price, "101", winner);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public AdMaterialData getAdMaterialData() {
        // Returns the parse of the stored ad, which is null before a load.
        return QMMixNativeHandler.parseAdMaterialData(adSplashModel);
    }

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Spread", "handle");
        // When the init flag is off, init only logs, and the request below is still sent.
        QttAdManagerHolder.init(getContext());
        // If no request object is returned, nothing is sent and the load fails with code 20412.
        IMultiAdRequest qttAdMediators = AiClkAdManager.getInstance().createAdRequest();
        // Attached to the request through extraBundle, where the SDK reads this key.
        Bundle bundle = new Bundle();
        bundle.putInt("show_countdown", 1);

        AdRequestParam adRequest = new AdRequestParam.Builder()
                .adslotID(getAdSource().tagid) //每个广告位的唯一标识
                .adType(6)  //设置成该广告请求为开屏广告
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(final IMultiAdObject iMultiAdObject) {
                        LogcatUtil.d("YdSDK-QTT-Spread", "onSplashScreenAdLoad");
                        if (iMultiAdObject == null) {
                            disposeError(new YdError(20407, "QTT:未能获取到广告信息"));
                            return;
                        }
                        adSplashModel = iMultiAdObject;
                        if (getAdSource().isC2SBidAd) {
                            // The price goes through setECPM, whereas the native and interstitial
                            // adapters write getAdSource().price directly.
                            setECPM(adSplashModel.getECPM());
                        }
                        // No view is passed here. The lambda runs when the base adapter supplies a
                        // container, and only then is the splash shown in it.
                        onSpreadLoadedEvent(null, container -> {
                            if (iMultiAdObject != null) {
                                //展示开屏广告
                                iMultiAdObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                                    @Override
                                    public void onObShow() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onAdShowStart");
                                        onShowEvent();
                                    }

                                    @Override
                                    public void onObSkip() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onObSkip");
                                        // Skip and time-over both report onClosedEvent, so the
                                        // base adapter sees the same close either way.
                                        onClosedEvent();
                                    }

                                    @Override
                                    public void onObTimeOver() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onObTimeOver");
                                        onClosedEvent();
                                    }


                                    @Override
                                    public void onObClicked() {
                                        LogcatUtil.d("YdSDK-QTT-Spread", "onAdClicked");
                                        onClickedEvent();
                                    }
                                });
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String s) {
                        LogcatUtil.d("YdSDK-QTT-Spread", "loadSplashError: " + s);
                        // Load failures use code 20412 with the SDK's message, while a null ad
                        // uses 20407 above.
                        disposeError(new YdError(20412, s));
                    }
                }).extraBundle(bundle)
                .build();
        if (qttAdMediators != null) {
            qttAdMediators.invokeADV(adRequest);
        } else {
            disposeError(new YdError(20412, "QTT:IMultiAdRequest is null"));
        }
    }

}
