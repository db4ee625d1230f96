/*
 * Loads one template ad from the advlib SDK for the slot in getAdSource().tagid and hands it to
 * the base adapter as a list holding a single view. handle initializes the SDK holder, builds a
 * request of ad type 3 and fires it. On success the listener keeps the returned object, copies its
 * eCPM into the ad source for client-side bid ads, binds it into a new FrameLayout, and reports
 * that layout through onLoadedEvent. Exposure, click and close callbacks on the bound view become
 * the base adapter's show, click and close events. biddingResult and getAdMaterialData both read
 * the stored object later, so before a successful load no notice is sent and the material string
 * is empty.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.mixNative.QMMixNativeHandler;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc: 趣头条模板广告
 */
@Advertiser(keyClass = AiClkAdManager.class, value = 10)
@SPI(AdapterAPI.class)
public class QttTemplateAdapter extends AdViewTemplateAdapter implements BiddingResult, AdMaterial {
    public static final String TAG = "QttTemplateAdapter";
    /**
     * Holds the single wrapper view passed to onLoadedEvent. It is recreated on each successful
     * load and emptied in destroy unless the adapter is cached.
     */
    private List<View> resultViewList;
    /**
     * SDK ad object from the latest successful load. It stays null until then, which makes
     * biddingResult send nothing.
     */
    private IMultiAdObject adTemplateModel;

    @Override
    public void handle(Activity activity) {
        LogcatUtil.d("YdSDK-QTT-Template", "handle");
        // Initialization happens before createAdRequest is called below.
        QttAdManagerHolder.init(getContext());

        // Results come back through the listener, not as a return value, so every outcome of the
        // request is handled inside these callbacks.
        AdRequestParam adParam = new AdRequestParam.Builder()
                .adslotID(getAdSource().tagid)
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adModel) {
                        LogcatUtil.d("YdSDK-QTT-Template", "onNativeAdLoad");
                        // A null object is treated as an empty fill and reported as 20407. This is
                        // distinct from the 20412 used when the SDK itself reports a failure.
                        if (adModel == null) {
                            disposeError(new YdError(20407, "QTT:\u672a\u80fd\u83b7\u53d6\u5230\u5e7f\u544a\u4fe1\u606f"));
                            return;
                        }

                        // Stored before onLoadedEvent runs, so bidding or material calls made in
                        // response to the load already see the object.
                        adTemplateModel = adModel;
                        // Only client-side bid sources take their price from the SDK's eCPM. Other
                        // sources keep the price they already carry.
                        if (getAdSource().isC2SBidAd) {
                            getAdSource().price = adModel.getECPM();
                        }
                        resultViewList = new ArrayList<>();
                        // The same container is reported as the loaded view and is passed to
                        // onClosedEvent when the SDK reports a close.
                        FrameLayout adView = new FrameLayout(getContext());
                        adModel.bindView(adView, new AdRequestParam.ADInteractionListener() {
                            @Override
                            public void onADExposed() {
                                LogcatUtil.d("YdSDK-QTT-Template", "onADExposure");
                                // Index 0 refers to the single view in resultViewList.
                                QttTemplateAdapter.this.onShowEvent(0);
                            }

                            @Override
                            public void onAdClick() {
                                LogcatUtil.d("YdSDK-QTT-Template", "onADClicked");
                                QttTemplateAdapter.this.onClickedEvent(0);
                            }

                            @Override
                            public void onAdClose(Bundle bundle) {
                                LogcatUtil.d("YdSDK-QTT-Template", "onADClosed");
                                QttTemplateAdapter.this.onClosedEvent(adView);
                            }

                            @Override
                            public void onAdFailed(String s) {

                            }
                        });

                        resultViewList.add(adView);
                        onLoadedEvent(resultViewList);
                    }

                    @Override
                    public void onAdFailed(String s) {
                        // The SDK's failure message is passed through unchanged as error 20412.
                        disposeError(new YdError(20412, s));
                    }

                })
                .build();
        // createAdRequest can return null. That case is reported as a 20412 failure and no request
        // is sent.
        IMultiAdRequest adAPIs = AiClkAdManager.getInstance().createAdRequest();
        if (adAPIs != null) {
            adAPIs.invokeADV(adParam);
        } else {
            disposeError(new YdError(20412, "QTT:IMultiAdRequest is null"));
        }
        // Logged after dispatch whatever the outcome, so it does not mean the ad has loaded.
        LogcatUtil.d("YdSDK-QTT-Template", "load");

    }


    @Override
    public void destroy() {
        super.destroy();
        // Cached adapters keep their view list. Otherwise clearing it drops the reference to the
        // rendered container.
        if (resultViewList != null && !isCache()) {
            resultViewList.clear();
        }
    }


    /**
     * Notices go only to client-side bid ads that actually loaded; otherwise nothing is sent. A
     * win reports realPrice, and a loss reports bidPrice with the mapped label.
     */
    @Override
    public void biddingResult(boolean isBiddingWin, int bidPrice, int realPrice, int winAdvertiser) {
        if (getAdSource().isC2SBidAd && adTemplateModel != null) {
            if (isBiddingWin) {
                adTemplateModel.winNotice(realPrice);
            } else {
                String winner = "zs";
                // Each winning advertiser maps to its name. Any advertiser not listed keeps the
                // default "zs".
                switch (winAdvertiser) {
                    case 10:
                        winner = "qumeng";
                        break;
                    case 2:
                        winner = "gdt";
                        break;
                    case 3:
                        winner = "kuaishou";
                        break;
                    case 1:
                        winner = "toutiao";
                        break;
                    case 7:
                        winner = "sigmob";
                        break;
                    case 6:
                        winner = "baidu";
                        break;
                    case 4:
                        winner = "jingdong";
                        break;
                }
                // The loss notice always carries reason "101". For example, bidPrice 500 lost to
                // advertiser 99 sends (500, "101", "zs").
                adTemplateModel.lossNotice(bidPrice, "101", winner);
            }
        }
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Before a load adTemplateModel is null, and the shared parser then returns material data
        // with an empty string.
        return QMMixNativeHandler.parseAdMaterialData(adTemplateModel);
    }
}
