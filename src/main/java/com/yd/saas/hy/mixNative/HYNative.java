/*
 * Wraps one ad from the SDK's recycler loader as a framework native ad. The loader hands ads over
 * through onAdReady, which passes them to the base class via handleListAd. Load errors, platform
 * errors and render failures all end in onLoadFailed with code 20412. createNativeMaterial exposes
 * the ad's text, app info and images. render binds the ad to the framework's view, either as an
 * express ad with the whole view clickable or as a self-rendered ad with the caller's click views,
 * close button and, for pattern type 2, a shared media container. getMaterialJson and
 * getAdMaterialData read an internal SDK slot by reflection to report creative details.
 */
package com.yd.saas.hy.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.haorui.sdk.adsail_ad.nativ.NativeAdSlot;
import cn.haorui.sdk.core.ad.recycler.RecyclerAdData;
import cn.haorui.sdk.core.ad.recycler.RecyclerAdMediaListener;
import cn.haorui.sdk.core.ad.recycler.RecyclerMixAdListener;
import cn.haorui.sdk.core.ad.recycler.RecylcerAdInteractionListener;
import cn.haorui.sdk.core.loader.AdPlatformError;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bean.MediaReturnMaterialBean;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.hy.config.HYAdManagerHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HYNative extends BaseLoadNativeAd<RecyclerAdData> implements C2SBiddingECPM, RecyclerMixAdListener, AdMaterial {

    private static final String TAG = CommConstant.getClassTag("HY", HYNative.class);

    private final NativeStyle mStyle;
    /**
     * Media container for ads of pattern type 2, created lazily and shared by getAdMediaView and
     * render. The view handed to the caller is therefore the same one the SDK binds media into,
     * whichever method runs first.
     */
    private FrameLayout frameLayout;

    public HYNative(@NonNull Context context, NativeStyle style, @NonNull NativeLoadListener nativeLoadListener) {
        super(context, nativeLoadListener);
        this.mStyle = style;
    }

    @Override
    public int getC2SBiddingECPM() {

        int ecpm = 0;
        try {
            // The SDK gives eCPM as a string; a missing ad, a null value or a non-integer such as
            // "12.5" throws, is printed, and the method returns 0.
            ecpm = Integer.parseInt(getNativeAd().getData().getEcpm());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ecpm;
    }

    //返回素材
    @Override
    public String getMaterialJson() {

        // Returns "" when no ad is loaded or when the reflected value is null or not a
        // NativeAdSlot.
        if (getNativeAd() != null) {


            final Object adobj = ReflectUtils.getFieldRecursionValue(getNativeAd(), "adWrapper", "adSlot");
            if (adobj instanceof NativeAdSlot){
                final NativeAdSlot realAdObj = (NativeAdSlot) adobj;
                final MediaReturnMaterialBean mediaMaterial = new MediaReturnMaterialBean();
                // Only the first image URL is reported; a null or empty array leaves the image
                // unset.
                if (realAdObj.getImageUrls() != null && realAdObj.getImageUrls().length> 0) {
                    mediaMaterial.setImageUrl(realAdObj.getImageUrls()[0]);
                }

                mediaMaterial.setVideoUrl(realAdObj.getVideoUrl());
                mediaMaterial.setDuration(realAdObj.getVideo_duration());
                mediaMaterial.setWidth(realAdObj.getWidth());
                mediaMaterial.setHeight(realAdObj.getHeight());
                mediaMaterial.setIcon(realAdObj.getIconUrl());

                mediaMaterial.setTitle(realAdObj.getTitle());
                mediaMaterial.setDesc(realAdObj.getDesc());
                mediaMaterial.setDeeplinkUrl(realAdObj.getDeep_link());

                // 下载地址or第三方落地页
                if (realAdObj.getdUrl() != null && realAdObj.getdUrl().length > 0) {
                    // A non-empty app size marks the first dUrl entry as a download URL; otherwise
                    // the same entry becomes the landing page. Later entries are ignored.
                    if(!TextUtils.isEmpty(realAdObj.getApp_size())){
                        mediaMaterial.setDownloadUrl(realAdObj.getdUrl()[0]);
                    }else{
                        mediaMaterial.setLandingPageUrl(realAdObj.getdUrl()[0]);
                    }
                }

                return new Yson().toJson(mediaMaterial);
            }



        }
        return "";
    }

    @Override
    protected void init(@NonNull RecyclerAdData nativeAd) {

    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull RecyclerAdData nativeAd) {
        // Each getter reads nativeAd when called. Fields this material does not take from the SDK
        // return null, or a 0x0 size.
        return new NativeMaterial() {
            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public double getVideoDuration() {
                return nativeAd.getDuration();
            }

            @Override
            public boolean isNativeAppAd() {
                // Only interaction type 1 counts as an app ad.
                return  nativeAd.getInteractionType() == 1;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return new NativeAdAppInfo() {
                    @Override
                    public String getAppName() {
                        return nativeAd.getAppName();
                    }

                    @Override
                    public String getAppVersion() {
                        return nativeAd.getAppVersion();
                    }

                    @Override
                    public String getPublisher() {
                        return nativeAd.getDeveloper();
                    }

                    @Override
                    public String getAppPrivacyUrl() {
                        return nativeAd.getPrivacyAgreement();
                    }

                    @Override
                    public String getAppPermissionUrl() {
                        return nativeAd.getAppPremissionUrl();
                    }

                    @Override
                    public String getFunctionUrl() {
                        return nativeAd.getAppIntroUrl();
                    }

                    // The three click events return null, so the framework gets only the
                    // permission, privacy and function URLs, with no click handlers.
                    @Override
                    public ClickEvent getPermissonClick() {
                        return null;
                    }

                    @Override
                    public ClickEvent getPrivacyClick() {
                        return null;
                    }

                    @Override
                    public ClickEvent getFunctionClick() {
                        return null;
                    }
                };
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public String getMainImageUrl() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return nativeAd.getFromLogo();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public int getAdType() {
                // Maps the SDK pattern type onto the framework ad type: 2 gives 3, 11 and 12 give
                // 1, 13 gives 2, and any other value, for example 5, gives 0.
                switch (nativeAd.getAdPatternType()) {
                    case 2:
                        return 3;
                    case 11:
                    case 12:
                        return 1;
                    case 13:
                        return 2;
                    default:
                        return 0;
                }
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public List<String> getImageUrlList() {
                // Arrays.asList returns a fixed-size list backed by the SDK's array, and throws if
                // that array is null.
                return  Arrays.asList(nativeAd.getImgUrls());
            }

            @Override
            public View getAdMediaView() {
                // Pattern type 2 returns the shared frameLayout, which render binds as the media
                // view; other types return the SDK's own ad view.
                if (nativeAd.getAdPatternType() == 2) {
                    if (frameLayout == null){
                        frameLayout = new FrameLayout(getContext());
                    }
                    return frameLayout;
                } else {
                    return nativeAd.getAdView();
                }
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public Size getSize() {
                return new Size(0, 0);
            }
        };
    }

    @Override
    public void onAdLoaded(List<RecyclerAdData> data) {
        // Only logs; ads reach the framework through onAdReady, so a load that never becomes ready
        // delivers nothing.
        LogcatUtil.d(TAG, "onAdLoaded");
    }

    @Override
    public void onAdReady(List<RecyclerAdData> data) {
        LogcatUtil.d(TAG, "onAdLoaded");

        // The whole list goes to the base class, which takes care of delivering it to the
        // listener.
        handleListAd(data);
    }

    @Override
    public void onAdExposure() {
        LogcatUtil.d(TAG, "onAdExposure");
        onAdImpressedEvent();
    }

    @Override
    public void onAdClosed() {
        LogcatUtil.d(TAG, "onAdClosed");
        onAdCloseEvent();
    }

    @Override
    public void onAdError() {
        LogcatUtil.d(TAG, "onAdError");
        // The SDK supplies no detail here, so a fixed message is reported with code 20412.
        onLoadFailed(new YdError(20412, "HY:onAdError"));
    }

    @Override
    protected void render(RecyclerAdData ad, NativePrepareInfo nativePrepareInfo) {
        // The branch is fixed by the style given at construction, not by the ad.
        if (mStyle == NativeStyle.EXPRESS) {
            // Express ads make the framework's native view the only click view and report the
            // SDK's close callback through onAdCloseEvent.
            final List<View> clickViews = new ArrayList<>();
            clickViews.add(getNativeAdView());
            ad.bindAdToView(getContext(), getNativeAdView(), clickViews, new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.d(TAG, "onAdClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d(TAG, "onAdClosed");
                    onAdCloseEvent();
                }

                @Override
                public void onAdRenderFailed() {
                    LogcatUtil.d(TAG, "onAdRenderFailed");
                    onLoadFailed(new YdError(20412, "HY:onAdRenderFailed"));
                }
            });
        } else {
            // 关闭按钮处理
            final View closeButton = nativePrepareInfo.getCloseView();
            // In the self-rendered branch a close is reported through the caller's close view; the
            // SDK's onAdClosed below only logs.
            if (closeButton != null) {
                closeButton.setOnClickListener(v -> onAdCloseEvent());
            }
            // Only the views the caller lists in the prepare info count as ad clicks.
            ad.bindAdToView(getContext(), getNativeAdView(), nativePrepareInfo.getAllClickViews(), new RecylcerAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.d(TAG, "onAdClicked");
                    onAdClickedEvent();
                }

                @Override
                public void onAdClosed() {
                    LogcatUtil.d(TAG, "onAdClosed");
                }

                @Override
                public void onAdRenderFailed() {
                    LogcatUtil.d(TAG, "onAdRenderFailed");
                    onLoadFailed(new YdError(20412, "HY:onAdRenderFailed"));
                }
            });
            // Pattern type 2 binds the shared frameLayout as the media view; if getAdMediaView ran
            // first, this is the same container the caller already holds.
            if (ad.getAdPatternType() == 2) {
                if (frameLayout == null){
                    frameLayout = new FrameLayout(getContext());
                }
                ad.bindMediaView(frameLayout, new RecyclerAdMediaListener() {
                    @Override
                    public void onVideoLoaded() {
                        LogcatUtil.d(TAG, "onVideoLoaded");
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogcatUtil.d(TAG, "onVideoCompleted");
                        // Only completion and start reach framework events; load, error, pause and
                        // resume are just logged.
                        onAdVideoEndEvent();
                    }

                    @Override
                    public void onVideoError() {
                        LogcatUtil.e(TAG, "onVideoError");
                    }

                    @Override
                    public void onVideoStart() {
                        LogcatUtil.d(TAG, "onVideoStart");
                        onAdVideoStartEvent();

                    }

                    @Override
                    public void onVideoPause() {
                        LogcatUtil.d(TAG, "onVideoPause");
                    }

                    @Override
                    public void onVideoResume() {
                        LogcatUtil.e(TAG, "onVideoResume");
                    }
                });
            }
        }
    }

    @Override
    public boolean isNativeExpress() {
        // Follows the style the handler passed in, not the ad data.
        return mStyle == NativeStyle.EXPRESS;
    }

    @Override
    public void onAdRenderFail(String msg, int msgCode) {
        LogcatUtil.d(TAG, "onAdRenderFailed");
        // Keeps the SDK's message and code alongside the fixed 20412.
        onLoadFailed(new YdError(20412, msgCode, msg));
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Passes the same field names as getMaterialJson but serialises the whole object instead
        // of picking fields. With no ad loaded, the content is empty.
        return HYAdManagerHolder.parseAdMaterialData(getNativeAd(), "adWrapper", "adSlot");
    }

    @Override
    public void onAdPlatformError(AdPlatformError adPlatformError) {
        // The SDK's boxed error code is unboxed with intValue and reported with its message under
        // 20412.
        onLoadFailed(new YdError(20412, adPlatformError.code.intValue(), adPlatformError.message));
    }
}
