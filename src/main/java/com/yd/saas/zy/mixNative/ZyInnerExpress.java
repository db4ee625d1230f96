/*
 * Express (template) native ad for this network. The SDK delivers a NativeAdResponse through the
 * NativeAdListener callbacks, which hand it to the base class via handleAd or report failure. The
 * material's media view and render share one lazily created FrameLayout, so both use the same
 * container whichever runs first. render binds the response into that container and maps exposure,
 * click, close and render-failure callbacks to base-class events. The bidding price and destroy
 * both read the response the base class holds.
 */
package com.yd.saas.zy.mixNative;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.yd.saas.ad.NativeAdListener;
import com.yd.saas.ad.NativeAdResponse;
import com.yd.saas.ad.internal.nativead.NativeAdEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.zy.config.ZyInnerAdManagerHolder;

public class ZyInnerExpress extends BaseLoadNativeAd<NativeAdResponse/*广告bean*/>
        implements C2SBiddingECPM, NativeAdListener {
    private static final String TAG = CommConstant.getClassTag("ZY", ZyInnerExpress.class);

    private FrameLayout frameLayout;

    public ZyInnerExpress(@NonNull Context context,
                          @NonNull NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    protected void init(@NonNull NativeAdResponse nativeAdResponse) {
    }

    @NonNull
    @Override
    protected NativeMaterial createNativeMaterial(@NonNull NativeAdResponse nativeAdResponse) {
        // Text fields are empty: type 0, null title and description, zero duration. The ad's
        // content reaches the page only through the media view.
        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public View getAdMediaView() {
                // Created here if render has not run yet, so render later binds into this same
                // view.
                if (frameLayout == null) {
                    frameLayout = new FrameLayout(getContext());
                }
                return frameLayout;
            }
        };
    }

    @Override
    public boolean isNativeExpress() {
        return true;
    }

    @Override
    protected void render(NativeAdResponse nativeAdResponse, NativePrepareInfo nativePrepareInfo) {
        if (frameLayout == null) {
            frameLayout = new FrameLayout(getContext());
        }
        // The SDK draws the ad into the frame and reports its lifecycle through this listener.
        nativeAdResponse.bindView(frameLayout, new NativeAdEventListener() {
            @Override
            public void onADExposed() {
                LogcatUtil.d(TAG, "onAdExpose");
                onAdImpressedEvent();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.d(TAG, "onADClicked");
                onAdClickedEvent();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.d(TAG, "onADClosed");
                onAdCloseEvent();
            }

            @Override
            public void onAdRenderFailed(int errorCode) {
                LogcatUtil.d(TAG, "onAdRenderFailed");
                // A render failure is treated as a load failure, using the same 20412 as
                // onAdFailed and carrying the SDK's code.
                onLoadFailed(YdError.create(20412
                        , errorCode, "onAdRenderFailed"));
            }
        });
    }

    @Override
    public void onAdFailed(int errorCode) {
        LogcatUtil.d(TAG, "onAdFailed");
        onLoadFailed(YdError.create(20412
                , errorCode, "onAdFailed"));
    }

    @Override
    public void onAdLoaded(NativeAdResponse adResponse) {
        LogcatUtil.d(TAG, "onAdLoaded");
        handleAd(adResponse);
    }

    @Override
    public void destroy() {
        super.destroy();
        // The response is destroyed only if one was received.
        getNativeAdOpt().ifPresent(NativeAdResponse::destroy);
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 until a response is held, so bidding sees a zero price.
        return getNativeAdOpt().map(NativeAdResponse::getPrice).orElse(0);
    }

    @Override
    public String getMaterialJson() {
        // The holder returns an empty string whatever response is passed.
        return ZyInnerAdManagerHolder.getAdDataJson(getNativeAd());
    }
}
