/*
 * Wraps a TTNativeAd from the openadsdk in the base native ad model and forwards the SDK's
 * callbacks to the base class's click, impression, failure, close and video events. The
 * constructor picks listeners from isNativeExpress: express ads get a render listener, and
 * non-express TTFeedAd ads get a video listener. render then either asks the SDK to draw the
 * template or registers the prepared click and CTA views. render adds its own shake tips only
 * while bindActionView has not set mType, and hotspot views appear only after setAdSource. The
 * material, bidding price and customized video accessors read the wrapped ad on demand and cache
 * some of their results.
 */
package com.yd.saas.tt.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeCustomizeVideo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.R;
import com.yd.saas.tt.config.CsjUtils;
import com.yd.saas.tt.config.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTNative extends BaseNativeAd<TTNativeAd> implements C2SBiddingECPM, BiddingResult, AdMaterial, ActionView {
    private static final String TAG = CommConstant.getClassTag("TT", NativeAd.class);
    /**
     * Taken from the prepare info in render, then created or extended there when a shake tips view
     * is added; it is handed to the SDK as the clickable views.
     */
    private List<View> clickViews;
    /**
     * Holds the view last returned by the material's getAdMediaView.
     */
    private View mediaView;
    /**
     * Cached wrapper built once by getCustomizeVideo; only a successful build is stored, so failed
     * lookups are retried on the next call.
     */
    private NativeCustomizeVideo mNativeCustomizeVideo;
    /**
     * Set by bindActionView; render only adds its own shake tips while this is still null.
     */
    private ActionView.Type mType;
    /**
     * Set by setAdSource; while it is null, bindActionView returns no hotspot view and render adds
     * no shake tips.
     */
    private AdSource mAdSource;
    /**
     * Gates both the express check and which source getC2SBiddingECPM reads the price from.
     */
    private final boolean isGromore;

    public TTNative(@NonNull Context context, boolean isGromore, @NonNull TTNativeAd nativeAd) {
        super(context, nativeAd);
        this.isGromore = isGromore;
        // isGromore must be assigned before this call because isNativeExpress reads it; read
        // earlier, the final field would still be false and every ad would take the non-express
        // branch.
        initListener(nativeAd);
    }

    private void initListener(@NonNull TTNativeAd nativeAd) {
        // Express ads report clicks, impressions and render failures through the render listener.
        // Non-express ads get their click and impression callbacks later, in render.
        if (isNativeExpress()) {
            nativeAd.setExpressRenderListener(new MediationExpressRenderListener() {
                @Override
                public void onAdClick() {
                    LogcatUtil.d(TAG, "onAdClick");
                    onAdClickedEvent();
                }

                @Override
                public void onAdShow() {
                    LogcatUtil.d(TAG, "onAdShow");
                    onAdImpressedEvent();
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // A render failure is reported as an ad failure carrying the SDK's own code
                    // and message.
                    String errorMsg = String.format(Locale.getDefault(), "onRenderFail, code:%d,msg:%s",
                            code, msg);
                    LogcatUtil.e(TAG, errorMsg);
                    onAdFailedEvent(YdError.create(code, msg));
                }

                @Override
                public void onRenderSuccess(View view, float v, float v1, boolean b) {
                    LogcatUtil.d(TAG, "onRenderSuccess");
                }
            });
        } else {
            // Non-express ads that are not TTFeedAd get no listener here, so they never raise
            // video events.
            if (nativeAd instanceof TTFeedAd) {
                ((TTFeedAd) nativeAd).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                    @Override
                    public void onProgressUpdate(long current, long duration) {
                        // The SDK's current position is passed on unchanged; duration is not
                        // forwarded.
                        onAdVideoProgress(current);
                    }

                    @Override
                    public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                        LogcatUtil.d(TAG, "onVideoAdComplete");
                        onAdVideoEndEvent();
                    }

                    @Override
                    public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {
                        LogcatUtil.d(TAG, "onVideoAdContinuePlay");
                    }

                    @Override
                    public void onVideoAdPaused(TTFeedAd ttFeedAd) {
                        LogcatUtil.d(TAG, "onVideoAdPaused");
                    }

                    @Override
                    public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                        LogcatUtil.d(TAG, "onVideoAdStartPlay");
                        onAdVideoStartEvent();
                    }

                    @Override
                    public void onVideoError(int errorCode, int extraCode) {
                        // Video errors are only logged and are not reported as an ad failure.
                        String errorMsg = String.format(Locale.getDefault(), "onVideoError, errorCode:%d,extraCode:%d",
                                errorCode, extraCode);
                        LogcatUtil.d(TAG, errorMsg);
                    }

                    @Override
                    public void onVideoLoad(TTFeedAd ttFeedAd) {
                        LogcatUtil.d(TAG, "onVideoLoad");
                    }
                });
            }
        }
    }

    /**
     * Forwards the auction outcome to the bidding helper bound to this ad; nothing happens when
     * the ad is absent.
     */
    @Override
    public void biddingResult(boolean isWin, int price, int otherPrice, int winAdvertiser) {
        getNativeAdOpt().ifPresent(ttNativeAd -> TTAdManagerHolder.bindTTbiddingResult(ttNativeAd).biddingResult(isWin, price, otherPrice, winAdvertiser));
    }

    /**
     * Records the display type, then builds a hotspot overlay chosen by hotspot_type and the type.
     * It returns null when no source is set, the source is not a hotspot, no branch matches, or a
     * shake branch finds no accelerometer.
     */
    @Override
    public View bindActionView(Type type) {
        this.mType = type;
        if (mAdSource != null && mAdSource.isHotSpot()) {
            View spreadShakesView = null;
            if (mAdSource.hotspot_type == 2) { //摇一摇热点
                if (DeviceUtil.deviceHasAccelerometerSensor) {
                    if (type == Type.Spread) {
                        spreadShakesView = getSpreadShakesView();  //开屏
                        if (spreadShakesView != null) {
                            // The splash shake view is 280 by 80 dp, centered at the bottom, with
                            // a bottom margin of 10 dp times 3, that is 30 dp.
                            int width = DeviceUtil.dip2px(280);
                            int height = DeviceUtil.dip2px(80);
                            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                            layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                            layoutParams.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                            spreadShakesView.setLayoutParams(layoutParams);
                        }
                    } else if (type == Type.Interstitial) {
                        spreadShakesView = getInterstitalShakesView();  //插屏
                    } else if (type == Type.Template || type == Type.Banner) {
                        spreadShakesView = getTemplateShakesView();
                    }
                    // Whichever shake view was built, its inner ShakeView, if found, has its
                    // callback enabled so shakes are detected.
                    if (spreadShakesView != null) {
                        ShakeView mShakeView = spreadShakesView.findViewById(R.id.yd_shake_view);
                        if (mShakeView != null) {
                            mShakeView.setCallback(true);
                        }
                    }
                }
            } else if (mAdSource.hotspot_type == 1) {
                // Hotspot type 1 only gives a view for splash ads; the tips view is chosen by
                // scale_type.
                if (type == Type.Spread) {
                    spreadShakesView = getTipsView(mAdSource.scale_type);  //开屏
                }
            } else if (mAdSource.hotspot_type == 6 && type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                //6  摇一摇（区域摇）
                spreadShakesView = getAreaShakesView();
                // Height starts at 150 dp and grows with scale_type: 1 gives 300 dp, 2 gives 450
                // dp, anything else keeps 150 dp. The view spans the full width, pinned to the
                // bottom.
                int height = DeviceUtil.dip2px(150);
                switch (mAdSource.scale_type) {
                    case 1:
                        height = DeviceUtil.dip2px(300);
                        break;
                    case 2:
                        height = DeviceUtil.dip2px(450);
                        break;
                    default:
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, 0, 0);
                spreadShakesView.setLayoutParams(layoutParams);
                ShakeView mShakeView = spreadShakesView.findViewById(R.id.yd_shake_view);
                if (mShakeView != null) {
                    mShakeView.setCallback(true);
                }
            }
            return spreadShakesView;
        }
        return null;

    }

    /**
     * Builds a material that reads each field straight from the SDK ad on every call. Only the app
     * info, the image list and the bundled logo are cached.
     */
    @Override
    protected NativeMaterial createNativeMaterial(@NonNull TTNativeAd nativeAd) {
        return new NativeMaterial() {
            private NativeAdAppInfo mAppInfo;
            private List<String> imgUrls;

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // A missing compliance info gives null on every call. Once created, the cached
                // wrapper keeps reading the compliance info captured when it was built.
                ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo == null) {
                    return null;
                }
                if (mAppInfo == null) {
                    mAppInfo = new AdAppInfo() {
                        @Override
                        public String getAppName() {
                            return complianceInfo.getAppName();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return complianceInfo.getPermissionUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return complianceInfo.getPrivacyUrl();
                        }

                        @Override
                        public String getAppVersion() {
                            return complianceInfo.getAppVersion();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return complianceInfo.getFunctionDescUrl();
                        }

                        @Override
                        public String getPublisher() {
                            return complianceInfo.getDeveloperName();
                        }

                    };
                }
                return mAppInfo;
            }

            // The bundled logo resource is decoded once per material and then reused.
            Bitmap adlogo;

            @Override
            public Bitmap getAdLogo() {
                if (adlogo == null) {
                    adlogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_tt_logo);
                }
                return adlogo;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // Unlike getAdLogo, this returns the logo bitmap supplied by the SDK.
                return nativeAd.getAdLogo();
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public View getAdMediaView() {
                // Each call asks the SDK for the view again and stores it in mediaView.
                mediaView = nativeAd.getAdView();
                return mediaView;
            }

            @Override
            public int getAdType() {
                // The SDK image mode is mapped to this module's ad type by TTMixNativeHandler;
                // getMainImageUrl and getCustomizeVideo depend on that mapping.
                return TTMixNativeHandler.formatTTAdType(nativeAd.getImageMode());
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getButtonText();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }

            @Override
            public String getIconUrl() {
                return Check.checkNull(nativeAd.getIcon(), TTImage::getImageUrl);
            }

            @Override
            public List<String> getImageUrlList() {
                // Keeps the non-empty URLs in order, so images with URLs "a", "" and "b" give
                // ["a", "b"]. A null SDK list, or one with no usable URL, gives null rather than
                // an empty list, and because null is the unset marker, that case is recomputed on
                // every call.
                if (imgUrls == null) {
                    imgUrls = Optional.ofNullable(nativeAd.getImageList())
                            .map(it -> {
                                List<String> urls = null;
                                for (TTImage mi : it) {
                                    if (!TextUtils.isEmpty(mi.getImageUrl())) {
                                        if (urls == null) {
                                            urls = new ArrayList<>();
                                        }
                                        urls.add(mi.getImageUrl());
                                    }
                                }
                                return urls;
                            })
                            .orElse(null);
                }
                return imgUrls;
            }

            @Override
            public String getMainImageUrl() {
                // Video ads return the cover image URL, and image ads the first non-empty image
                // URL; every other case, including a missing cover, returns an empty string rather
                // than null.
                int adType = getAdType();
                // 3: video, 1/2: image types
                if (adType == 3) {
                    return getNativeAdOpt()
                            .map(TTNativeAd::getVideoCoverImage)
                            .map(TTImage::getImageUrl)
                            .orElse("");
                } else if (adType == 1
                        || adType == 2) {
                    List<String> list = getImageUrlList();
                    if (list != null && !list.isEmpty()) {
                        for (String img : list) {
                            if (!TextUtils.isEmpty(img))
                                return img;
                        }
                    }
                }
                return "";
            }

            @Override
            public Size getSize() {
                // Always reports 0 by 0; no size is read from the SDK.
                return new Size(0, 0);
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public double getVideoDuration() {
                if (nativeAd instanceof TTFeedAd) {
                    // The SDK value is scaled by 1000, so 15 becomes 15000.0. Ads that are not
                    // TTFeedAd report 0.
                    return ((TTFeedAd) nativeAd).getVideoDuration() * 1000d;
                }
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                // True only when the SDK interaction type equals 4.
                return nativeAd.getInteractionType() == 4;
            }
        };
    }

    /**
     * Left empty because listener setup already happens in the constructor.
     */
    @Override
    protected void init(@NonNull TTNativeAd nativeAd) {

    }

    @Override
    public boolean isNativeExpress() {
        // True only when the isGromore flag is set and the ad's mediation manager reports express;
        // otherwise false.
        return isGromore && getNativeAdOpt().map(TTNativeAd::getMediationManager)
                .map(MediationNativeManager::isExpress)
                .orElse(false);
    }

    /**
     * Needs a live activity for the dislike dialog. Express ads are then rendered by the SDK and
     * raise their events through the render listener. Non-express ads have their views registered
     * here, and that registration is what makes clicks and impressions reach the base class.
     */
    @Override
    protected void render(TTNativeAd nativeAd, NativePrepareInfo prepareInfo) {
        Activity activity = prepareInfo.getActivity();
        // A null or finishing activity fails the ad with code 20404, and nothing is registered.
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.e(TAG, "Activity is inactive or null.");
            onAdFailedEvent(YdError.create(20404, "Activity is inactive or null."));
            return;
        }

        nativeAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {
            }

            // Any dislike choice closes the ad, whatever reason index or text was picked.
            @Override
            public void onSelected(int i, String s, boolean b) {
                onAdCloseEvent();
            }

            @Override
            public void onCancel() {

            }
        });


        if (isNativeExpress()) {
            nativeAd.render();
        } else {
            clickViews = prepareInfo.getAllClickViews();
            List<View> creativeViews = prepareInfo.getCtaViewList();
            // Shake tips are added only when the source asks for them, bindActionView was never
            // called, and the device has an accelerometer. The tips view joins the click views so
            // a tap on it counts as a click, and it is centered over the native ad view.
            if (mAdSource != null && mAdSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
                final View shakeTipsView = getShakeTipsView();
                // The prepare info may return no click list; a new one is made so the tips view
                // can still be registered.
                if (clickViews == null) {
                    clickViews = new ArrayList<>();
                }
                clickViews.add(shakeTipsView);
                ShakeView mShakeView = shakeTipsView.findViewById(R.id.yd_shark_view);
                mShakeView.setCallback(true);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                getNativeAdView().addView(shakeTipsView, layoutParams);
            }
            // With no click views, the ad fails with code 20404 and the SDK gets no interaction
            // listener, so no clicks or impressions will be reported.
            if (clickViews != null && !clickViews.isEmpty()) {
                //触发创建广告的view（创意视图）
                nativeAd.registerViewForInteraction(getNativeAdView(), clickViews, creativeViews, new TTNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, TTNativeAd ad) {
                        LogcatUtil.d(TAG, "onAdClicked");
                        onAdClickedEvent();
                    }

                    @Override
                    public void onAdCreativeClick(View view, TTNativeAd ad) {
                        LogcatUtil.d(TAG, "onAdCreativeClick");
                        onAdClickedEvent();
                    }

                    @Override
                    public void onAdShow(TTNativeAd ad) {
                        LogcatUtil.d(TAG, "onAdShow");
                        onAdImpressedEvent();
                    }
                });
            } else {
                LogcatUtil.e(TAG, "clickViews is null.");
                onAdFailedEvent(YdError.create(20404, "clickViews is null."));
            }
        }
    }


    @Override
    public void destroy() {
        super.destroy();
        getNativeAdOpt().ifPresent(TTNativeAd::destroy);
    }


    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Express ads are parsed from their rendered view, and other ads from the ad object
        // itself.
        if (isNativeExpress()) {
            return TTAdManagerHolder.parseAdObjectMaterialData(getNativeAdOpt()
                    .map(TTNativeAd::getAdView)
                    .orElse(null));
        } else {
            return TTAdManagerHolder.parseAdMaterialData(getNativeAd(), true);
        }
    }


    @Override
    public int getC2SBiddingECPM() {
        // The isGromore path parses the best ECPM string and truncates it, so "123.9" gives 123.
        // If the result is not positive it falls back to the cached best price. Any exception
        // leaves the value reached so far, which is 0 unless the parse had already succeeded. The
        // other path reads the price from the media extra info and gives 0 when the ad is absent.
        if (isGromore) {
            int realPriceCent = 0;
            try {
                MediationNativeManager manager = getNativeAd().getMediationManager();
                String ecpm = manager.getBestEcpm().getEcpm();
                if (!TextUtils.isEmpty(ecpm)) {
                    realPriceCent = (int) Double.parseDouble(ecpm);
                }
                if (realPriceCent <= 0) {
                    realPriceCent = (int) CsjUtils.getBestPriceInCacheNew(getNativeAd());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return realPriceCent;
        } else {
            return getNativeAdOpt().map(it -> TTAdManagerHolder.getTTC2SBidECPM(it.getMediaExtraInfo())).orElse(0);
        }
    }

    @Nullable
    @Override
    public NativeCustomizeVideo getCustomizeVideo() {
        // Returns the cached wrapper if one exists. Otherwise it gives null and logs why when the
        // ad is null, express, not a TTFeedAd, lacks a custom video, is not a video type, or has
        // an empty video URL.
        if (mNativeCustomizeVideo != null) {
            return mNativeCustomizeVideo;
        }
        TTNativeAd ttNativeAd = getNativeAd();
        if (ttNativeAd == null) {
            LogcatUtil.d(TAG, "ttNativeAd is null");
            return null;
        }
        if (isNativeExpress()) {
            //模板无法获取
            LogcatUtil.d(TAG, "is native express");
            return null;
        }
        if (ttNativeAd instanceof TTFeedAd) {

            TTFeedAd.CustomizeVideo customizeVideo = ((TTFeedAd) ttNativeAd).getCustomVideo();
            if (customizeVideo == null) {
                LogcatUtil.d(TAG, "customizeVideo is null");
                return null;
            }
            // The type check uses the base class's material, so it depends on the image mode
            // mapping used in getAdType.
            NativeMaterial nativeMaterial = getAdMaterial();
            if (nativeMaterial.getAdType() != 3) {
                LogcatUtil.d(TAG, "ad material type isn't video:" + nativeMaterial.getAdType());
                return null;
            }
            if (!TextUtils.isEmpty(customizeVideo.getVideoUrl())) {
                // Four report methods have no SDK counterpart and do nothing. The rest forward
                // directly to the SDK's custom video reporter.
                this.mNativeCustomizeVideo = new NativeCustomizeVideo() {
                    @Override
                    public void reportVideoStart(long l) {

                    }

                    @Override
                    public void reportVideoFirst() {

                    }

                    @Override
                    public void reportVideomMidpoint() {

                    }

                    @Override
                    public void reportVideoThird() {

                    }

                    @Override
                    public String getVideoUrl() {
                        return customizeVideo.getVideoUrl();
                    }

                    @Override
                    public void reportVideoAutoStart() {
                        customizeVideo.reportVideoAutoStart();
                    }

                    @Override
                    public void reportVideoBreak(long progress) {
                        customizeVideo.reportVideoBreak(progress);
                    }

                    @Override
                    public void reportVideoContinue(long progress) {
                        customizeVideo.reportVideoContinue(progress);
                    }

                    @Override
                    public void reportVideoError(long progress, int type, int errorCode) {
                        customizeVideo.reportVideoError(progress, type, errorCode);
                    }

                    @Override
                    public void reportVideoFinish() {
                        customizeVideo.reportVideoFinish();
                    }

                    @Override
                    public void reportVideoPause(long progress) {
                        customizeVideo.reportVideoPause(progress);
                    }

                    @Override
                    public void reportVideoStart() {
                        customizeVideo.reportVideoStart();
                    }

                    @Override
                    public void reportVideoStartError(int type, int errorCode) {
                        customizeVideo.reportVideoStartError(type, errorCode);
                    }
                };

                LogcatUtil.d(TAG, "return CustomizeVideo");
                return this.mNativeCustomizeVideo;
            } else {
                LogcatUtil.d(TAG, "VideoUrl is empty");
            }
        } else {
            LogcatUtil.d(TAG, "ttNativeAd isn't TTFeedAd");
        }
        return null;
    }

    /**
     * Returns this so it can be chained. It must be called before bindActionView or render for
     * hotspot or shake tips views to appear.
     */
    public TTNative setAdSource(AdSource mAdSource) {
        this.mAdSource = mAdSource;
        return this;
    }

}
