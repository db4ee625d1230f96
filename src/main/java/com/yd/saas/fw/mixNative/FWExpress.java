/*
 * Acts as the PtgAdSdk listener for one express native ad request and exposes the result to the
 * mixed-native base class. On load it attaches an interaction listener and asks the SDK to render;
 * only a successful render hands the ad to handleAd, while load and render errors go to
 * onLoadFailed. The held ad, reached through getNativeAd, also supplies the client-side bid price
 * and receives win or loss notices.
 */
package com.yd.saas.fw.mixNative;

import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class FWExpress extends BaseLoadNativeAd<PtgNativeExpressAd> implements C2SBiddingECPM, PtgAdNative.NativeExpressAdListener, BiddingResult {
    private static final String TAG = CommConstant.getClassTag("FW", FWExpress.class);

    public FWExpress(@NonNull Context context, @NonNull NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull PtgNativeExpressAd ad) {

        // The material exposes only the SDK's rendered view; title and description are null, and
        // type and duration are zero.
        return new NativeExpressMaterial() {
            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                return ad.getExpressAdView();
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }

    @Override
    protected void init(@NonNull PtgNativeExpressAd ad) {
    }

    @Override
    protected void render(PtgNativeExpressAd ad, NativePrepareInfo nativePrepareInfo) {
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    public void destroy() {
        // The base class is torn down first, then the held SDK ad, if there is one, is destroyed.
        super.destroy();
        if (getNativeAd() != null) {
            getNativeAd().destroy();
        }
    }

    /**
     * c2s模式，获取广告价格
     */
    @Override
    public int getC2SBiddingECPM() {
        // The SDK price is truncated to int, so 8.7 gives 8; with no ad, or if reading the price
        // throws, 0 is returned.
        try {
            if (getNativeAd() != null) {
                return (int) getNativeAd().getAdvertData().getPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    //竞价结果反馈
    @Override
    public void biddingResult(boolean bWin, int ecpm, int secondPrice, int winADN) {
        // Does nothing when no ad is held. A loss sends ecpm as the winning price along with the
        // fixed loss code.
        if (getNativeAd() != null) {
            if (bWin) {//<p>分别设置客户端ecpm,二价。分别代表最高出价和次高出价</p>
                getNativeAd().notifyBidWin(ecpm, secondPrice);
            } else {//<p>分别设置出价和胜出渠道。</p>
                AdBidLossReason bidLossReason = new AdBidLossReason();
                bidLossReason.setWinPrice(ecpm);
                bidLossReason.setLossCode("1002");
                // Same winning network mapping as FWVideoAdapter; unlisted networks are sent as "-1".
                String winAdnId = "-1";
                switch (winADN) {
                    case 7:
                        winAdnId = "110";
                        break;
                    case 10:
                        winAdnId = "112";
                        break;
                    case 1:
                        winAdnId = "101";
                        break;
                    case 6:
                        winAdnId = "103";
                        break;
                    case 3:
                        winAdnId = "104";
                        break;
                    case 2:
                        winAdnId = "102";
                        break;
                }
                bidLossReason.setWinAdnId(winAdnId);
                getNativeAd().notifyBidLoss(bidLossReason);
            }
        }
    }

    @Override
    public void onError(AdError adError) {
        LogcatUtil.d(TAG, "onError");
        // Unlike the video adapter, the error is built from the SDK's code and message alone, with
        // no outer code.
        onLoadFailed(YdError.create(adError.getErrorCode(), adError.getMessage()));
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ptgNativeExpressAd) {
        Log.d(TAG, "onNativeExpressAdLoad");
        // A null ad is reported as a load failure with code 20407 and is never rendered.
        if (null == ptgNativeExpressAd) {
            onLoadFailed(YdError.create(20407, "ad is null"));
            return;
        }
        // The listener must be set before render() below so that the render outcome is received.
        ptgNativeExpressAd.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
                onAdClickedEvent();
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
                onAdImpressedEvent();
            }

            @Override
            public void onRenderFail(AdError adError) {
                LogcatUtil.d(TAG, "onRenderFail");
                // A render failure counts as a load failure, since handleAd is never reached.
                onLoadFailed(YdError.create(adError.getErrorCode(), adError.getMessage()));
            }

            @Override
            public void onRenderSuccess(View view) {
                Log.d(TAG, "onRenderSuccess");

                // The ad only counts as loaded once it has rendered; the view argument is unused
                // because the material reads it from getExpressAdView().
                handleAd(ptgNativeExpressAd);
            }

            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");
                onAdCloseEvent();
            }
        });
        ptgNativeExpressAd.render();
    }
}
