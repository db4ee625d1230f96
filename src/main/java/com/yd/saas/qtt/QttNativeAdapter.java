/*
 * Native adapter that loads one Qumeng native ad and hands it to the base adapter as a single
 * YdNativePojo. handle initializes the SDK and sends the request. On load, the ad is stored and
 * its ECPM is taken for client-side bidding. QttPojoTransfer then builds the pojo with a resolved
 * price. That pojo's event listener calls back into reportDisplay, reportClick and
 * onQttShowAdFailed, which forward to the base adapter's events.
 */
package com.yd.saas.qtt;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {AiClkAdManager.class},
        value = 10)
@SPI(AdapterAPI.class)
public class QttNativeAdapter extends AdViewNativeAdapter implements BiddingResult, AdMaterial {

    // Set in onADLoaded. It stays null if no load succeeded, and then biddingResult does nothing.
    private IMultiAdObject adNativeModel;

    // On a win, sends winNotice with winPrice. On a loss, sends lossNotice with price, the string
    // "101" and the winner mapped from winAdvertiser; for example, 2 gives "gdt".
    @Override
    public void biddingResult(boolean isWinBidding, int price, int winPrice, int winAdvertiser) {
        if (getAdSource().isC2SBidAd) {
            if (adNativeModel != null) {
                if (isWinBidding) {
                    adNativeModel.winNotice(winPrice);
                } else {
                    String winner = "zs";
                    // Unlisted advertisers keep "zs". For example, 5 is reported as "zs".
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
                    adNativeModel.lossNotice(price, "101", winner);
                }
            }
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return QMMixNativeHandler.parseAdMaterialData(adNativeModel);
    }

    @Override
    public void handle(Activity activity) {
        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequest = new AdRequestParam.Builder()
                .adslotID( getAdSource().tagid)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject iMultiAdObject) {
                        LogcatUtil.d("YdSDK-QTT-Native", "onNativeAdLoad");
                        if (iMultiAdObject == null) {
                            disposeError(new YdError(20407, "QTT:未能获取到广告信息"));
                            return;
                        }
                        adNativeModel = iMultiAdObject;
                        if (getAdSource().isC2SBidAd) {
                            getAdSource().price = adNativeModel.getECPM();
                        }
                        // The pojo price falls back to the bid floor when no positive price is
                        // set. Example: price 0 with bidfloor 50 gives ecpm 50, and price 120
                        // gives 120.
                        int ecpm = getAdSource().price > 0 ? getAdSource().price : getAdSource().bidfloor;

                        List<YdNativePojo> nativePojos = new ArrayList<>();
                        // A new QttPojoTransfer is made for each load, so its video view and bound
                        // views are not shared between ads.
                        nativePojos.add(new QttPojoTransfer().qttToYd(getContext(), iMultiAdObject, QttNativeAdapter.this, ecpm));
                        onLoadedEvent(nativePojos);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        disposeError(new YdError(20412, s));
                    }
                })
                .build();
        IMultiAdRequest qttAdMediators = AiClkAdManager.getInstance().createAdRequest();
        if (qttAdMediators != null) {
            qttAdMediators.invokeADV(adRequest);
        } else {
            disposeError(new YdError(20412, "QTT:IMultiAdRequest is null"));
        }
        // Logged after invokeADV returns or after the null-request error, not when the ad arrives.
        LogcatUtil.d("YdSDK-QTT-Native", "load");
    }

    // Called from the pojo's bind listener when the SDK reports a failure after loading; the
    // failure is mapped to code 20412.
    public void onQttShowAdFailed(String msg) {
        onAdFailed(new YdError(20412, msg));
    }

    // QttPojoTransfer passes id 0 to both reportClick and reportDisplay.
    public void  reportClick(int id){
        onClickedEvent(id);
    }

    public void  reportDisplay(int id){
        onShowEvent(id);
    }
}
