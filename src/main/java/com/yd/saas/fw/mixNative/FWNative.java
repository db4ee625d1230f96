/*
 * Adapts a PTG native express ad to the mediation layer's native-ad contract. The SDK reports a
 * load through onNativeExpressAdLoad or onError. A loaded ad goes to the base class through
 * handleAd and then gets an interaction listener: dismiss, click and show become the base class's
 * close, click and impression events, and render failures become load failures.
 * createNativeMaterial exposes the ad's advert data as a NativeMaterial. render binds the prepared
 * click and close views before drawing, and the bidding methods read the ad's price and report a
 * win or loss back to it.
 */
package com.yd.saas.fw.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;

import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.PtgImageInfo;
import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class FWNative extends BaseLoadNativeAd<PtgNativeExpressAd> implements C2SBiddingECPM, BiddingResult, PtgAdNative.NativeExpressAdListener {
    private static final String TAG = CommConstant.getClassTag("FW", FWNative.class);

    public FWNative(@NonNull Context context, @NonNull NativeLoadListener listener){
        super(context, listener);
    }

    @Override
    public void biddingResult(boolean isWin, int ecpm, int winEcpm, int winADN) {
        // Bid results are ignored when getNativeAd returns null, for example before any ad has
        // loaded.
        if (getNativeAd() != null) {
            if (isWin){
                // A win passes this source's ecpm and the winning ecpm straight to the ad.
                getNativeAd().notifyBidWin(ecpm, winEcpm);
            }else {
                // A loss is described by a reason object: ecpm is recorded as the win price, the
                // loss code is the fixed "1002", and the winning network is translated below.
                AdBidLossReason bidLossReason = new AdBidLossReason();
                bidLossReason.setWinPrice(ecpm);
                bidLossReason.setLossCode("1002");
                String winAdnId;
                // Maps the caller's winADN number onto the SDK's adn id string. For example,
                // winADN 3 becomes "104" and 6 becomes "103", while a number with no case, such as
                // 4, becomes "-1".
                switch (winADN){
                    case 1:
                        winAdnId = "101";
                        break;
                    case 2:
                        winAdnId = "102";
                        break;
                    case 3:
                        winAdnId = "104";
                        break;
                    case 6:
                        winAdnId = "103";
                        break;
                    case 7:
                        winAdnId = "110";
                        break;
                    case 10:
                        winAdnId = "112";
                        break;
                    default:winAdnId = "-1";break;
                }
                bidLossReason.setWinAdnId(winAdnId);
                getNativeAd().notifyBidLoss(bidLossReason);
            }
        }
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull PtgNativeExpressAd nativeAd) {
        // Each getter reads nativeAd.getAdvertData() when it is called, so the values are not
        // copied when the material is created.
        return new NativeMaterial() {
            // Holds the media view after the first getAdMediaView call, so later calls on this
            // material return the same view instead of asking the SDK again.
            View view;

            @Override
            public String getTitle() {
                return nativeAd.getAdvertData().getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getAdvertData().getDesc();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getAdvertData().getLogo();
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                // Both logo getters draw the same fixed text label into a bitmap, and no logo URL
                // is offered.
                return ImageUtils.textToAdLogo("泛为");
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return ImageUtils.textToAdLogo("泛为");
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                List<PtgImageInfo> imageInfos = nativeAd.getAdvertData().getImageList();
                // Returns null rather than an empty list when the SDK gives no images. Otherwise
                // it returns one URL per image in SDK order, keeping null or empty URLs as they
                // are.
                if (imageInfos == null || imageInfos.isEmpty()){
                    return null;
                }
                List<String> list = new ArrayList<>();
                for (PtgImageInfo item : imageInfos){
                    list.add(item.getImageUrl());
                }
                return list;
            }

            @Override
            public String getMainImageUrl() {
                // Picks the first non-empty URL, so ["", "u2"] gives "u2". A missing or empty list
                // gives "", and a list whose entries are all empty falls through to null.
                List<String> list = getImageUrlList();
                if (list == null || list.isEmpty()){
                    return "";
                }
                for (String url : list){
                    if (!TextUtils.isEmpty(url))
                        return url;
                }
                return null;
            }

            @Override
            public double getVideoDuration() {
                // Zero duration, no video URL, no app info and a 0x0 size are reported whatever
                // the ad contains.
                return 0;
            }

            @Override
            public View getAdMediaView() {
                if (view == null){
                    view = nativeAd.getAdvertData().getAdMediaView(FWNative.this.getContext());
                }
                return view;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                return false;
            }

            @Override
            public int getAdType() {
                // types 2 and 3 are reported as 3, everything else as 1
                return (nativeAd.getAdvertData().getType() == 2 ||
                        nativeAd.getAdvertData().getType() == 3) ? 3 : 1;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public Size getSize() {
                return new Size(0,0);
            }
        };
    }

    @Override
    protected void render(PtgNativeExpressAd nativeAd, NativePrepareInfo prepareInfo) {
        // Click and close views from prepareInfo are stored on the ad's extra info before render
        // is called, and the ad then draws into the base class's ad view.
        nativeAd.getExtraInfo().setClickViewList(prepareInfo.getAllClickViews());
        nativeAd.getExtraInfo().setCloseView(prepareInfo.getCloseView());
        nativeAd.render(getNativeAdView());
    }

    @Override
    public void destroy() {
        super.destroy();
        if (getNativeAd() != null) {
            getNativeAd().destroy();
        }
    }

    @Override
    protected void init(@NonNull PtgNativeExpressAd nativeAd) {
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns the loaded ad's price narrowed to int by the cast. With no ad, or if reading the
        // price throws, the bid is 0.
        try {
            if (getNativeAd() != null) {
                return (int) getNativeAd().getAdvertData().getPrice();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    @Override
    public void onError(AdError adError) {
        LogcatUtil.d(TAG, "onError");
        // SDK load errors keep their own code and message when passed on as a load failure.
        onLoadFailed(YdError.create(adError.getErrorCode(), adError.getMessage()));
    }

    @Override
    public void onNativeExpressAdLoad(PtgNativeExpressAd ad) {
        Log.d(TAG, "onNativeExpressAdLoad");
        // A null ad is reported as a failure with code 20407, and nothing further happens.
        if (null == ad){
            onLoadFailed(YdError.create(20407, "ad is null"));
            return;
        }
        // The ad is handed to the base class first, and the interaction listener is attached to
        // the same ad afterwards.
        handleAd(ad);
        ad.setExpressInteractionListener(new PtgNativeExpressAd.AdInteractionListener() {
            @Override
            public void onAdDismiss() {
                Log.d(TAG, "onAdDismiss");
                onAdCloseEvent();
            }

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
                // A render failure goes through onLoadFailed, the same path as an SDK load error,
                // even though the load itself succeeded.
                onLoadFailed(YdError.create(adError.getErrorCode(), adError.getMessage()));
            }

            @Override
            public void onRenderSuccess(View view) {
                //渲染成功
                Log.d(TAG, "onRenderSuccess");
            }
        });
    }
}
