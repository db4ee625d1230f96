/*
 * Wraps one native ad object from the com.qq.e SDK into the base native ad model. init registers
 * the SDK event listener and, when the mapped material type is 3, creates a MediaView; render then
 * binds the ad into a new NativeAdContainer with the caller's click and call-to-action views, may
 * overlay a shake tip, and finally binds the media view with fixed video options. SDK callbacks
 * are forwarded as the base class's click, impression, failure and video start/end events. The
 * AdSource from setAdSource and the mType set by bindActionView are shared state that both
 * bindActionView and render read. The rest reports bidding results and eCPM and exposes the ad's
 * material.
 */
package com.yd.saas.gdt.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.R;
import com.yd.saas.gdt.config.GDTManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Self-rendered native ad that also reports bidding outcomes, eCPM and validity, exposes raw
 * material data, and builds hotspot action views.
 */
public class GDTNative extends BaseNativeAd<NativeUnifiedADData> implements BiddingResult, C2SBiddingECPM, AdValid, AdMaterial, ActionView {
    private static final String TAG = CommConstant.getClassTag("GDT", GDTNative.class);
    /**
     * Click views for the current render, taken from the prepare info; render creates a list when
     * it is null and may append the shake-tip view to it.
     */
    private List<View> clickViews;
    /**
     * Created only in init when the material type is 3; otherwise it stays null, so bindMediaView
     * does nothing and getAdMediaView returns null.
     */
    private MediaView mediaView;
    private AdSource mAdSource;
    /**
     * Null until bindActionView runs; render shows its own shake tip only while this is still
     * null.
     */
    private ActionView.Type mType;

    public GDTNative(@NonNull Context context, @NonNull NativeUnifiedADData nativeUnifiedADData) {
        super(context, nativeUnifiedADData);
    }

    @Override
    public void biddingResult(boolean isWinner, int winPrice, int otherPrice, int winAdvertiser) {

        getNativeAdOpt().ifPresent(nativeUnifiedADData -> {
            Map<String, Object> adInfo = new HashMap<>();
            // A win reports winPrice as the expected cost and otherPrice (the second price) as the
            // highest losing price. A loss reports winPrice as the winning price with a fixed
            // reason of 1. Nothing is sent when no ad is held.
            if (isWinner) {
                adInfo.put("expectCostPrice", winPrice);
                adInfo.put("highestLossPrice", otherPrice);
                nativeUnifiedADData.sendWinNotification(adInfo);
            } else {
                // The winning advertiser code is translated by GDTMixNativeHandler before it is
                // reported as adnId.
                adInfo.put("adnId", GDTMixNativeHandler.getBiddingAdnId(winAdvertiser));
                adInfo.put("winPrice", winPrice);
                adInfo.put("lossReason", 1);
                nativeUnifiedADData.sendLossNotification(adInfo);
            }
        });
    }

    @Override
    public View bindActionView(ActionView.Type adType) {
        // Stored before any check, so even a call that returns null makes mType non-null and stops
        // render from adding its shake tip.
        this.mType = adType;
        View view = null;
        // Without an AdSource, or when the source is not a hotspot, no branch runs and the method
        // returns null.
        if (mAdSource != null && mAdSource.isHotSpot()) {
            int hotspot_type = mAdSource.hotspot_type;
            int padding = DeviceUtil.dip2px(10);
            // The shake branch also needs an accelerometer; type 2 on a device without one matches
            // no later branch either, so null is returned.
            if(hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor){//摇一摇
                if(adType == Type.Spread){
                    view = getSpreadShakesView();
                    if(view != null){
                        // A 280x80 dp bar centred at the bottom with a bottom margin of 3 x 10 dp
                        // = 30 dp.
                        int spreadWidth = DeviceUtil.dip2px(280);
                        int spreadHeight = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(spreadWidth , spreadHeight);
                        lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        lp.setMargins(0,0,0,padding * 3);
                        view.setLayoutParams(lp);
                    }
                }else if(adType == Type.Interstitial){
                    view = getInterstitalShakesView();
                }else if(adType == Type.Template || adType == Type.Banner){
                    view = getTemplateShakesView();
                }
                // Ad types other than Spread, Interstitial, Template and Banner leave view null,
                // which returns before the ShakeView lookup.
                if(view == null) return null;
                ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                if(shakeView != null){
                    shakeView.setCallback(true);
                }
            }else if(hotspot_type == 1 && adType == Type.Spread){//滑动提示
                // Returned straight away, so the slide tip gets no ShakeView callback setup.
                return getTipsView(mAdSource.scale_type);
            }else if(hotspot_type == 6 && adType == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor){//区域摇
                // Full-width strip anchored to the bottom; its height follows scale_type: 1 gives
                // 300 dp, 2 gives 450 dp, any other value keeps 150 dp.
                int spreadWidth = FrameLayout.LayoutParams.MATCH_PARENT;
                int spreadHeight = DeviceUtil.dip2px(150);
                view = getAreaShakesView();
                if(mAdSource.scale_type == 1){
                    spreadHeight = DeviceUtil.dip2px(300);
                }else if(mAdSource.scale_type == 2){
                    spreadHeight = DeviceUtil.dip2px(450);
                }
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(spreadWidth , spreadHeight);
                lp.gravity = Gravity.BOTTOM;
                lp.setMargins(0,0,0,0);
                view.setLayoutParams(lp);
                ShakeView shakeView = view.findViewById(R.id.yd_shake_view);
                if(shakeView != null){
                    shakeView.setCallback(true);
                }
            }
        }
        return view;
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull NativeUnifiedADData nativeUnifiedADData) {
        return new NativeMaterial() {
            // Built lazily on the first call that finds MIIT app info and reused afterwards; while
            // the SDK has no such info each call returns null.
            private NativeAdAppInfo mAdAppInfo;
            Bitmap adlogo;
            Bitmap adLogoNoText;

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Each getter of the wrapper reads the captured MIIT info object on every call
                // rather than copying its values.
                NativeUnifiedADAppMiitInfo appMiitInfo = nativeUnifiedADData.getAppMiitInfo();
                if (appMiitInfo == null) {
                    return null;
                }

                if (mAdAppInfo == null) {
                    mAdAppInfo = new AdAppInfo() {
                        @Override
                        public String getAppName() {
                            return appMiitInfo.getAppName();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appMiitInfo.getPermissionsUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appMiitInfo.getPrivacyAgreement();
                        }

                        @Override
                        public String getAppVersion() {
                            return appMiitInfo.getVersionName();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return appMiitInfo.getDescriptionUrl();
                        }

                        @Override
                        public String getPublisher() {
                            return appMiitInfo.getAuthorName();
                        }
                    };
                }
                return mAdAppInfo;
            }

            @Override
            public Bitmap getAdLogo() {
                // Decoded from the drawable once, then cached in this material instance for later
                // calls.
                if(adlogo == null){
                    adlogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_tx_logo);
                }
                return adlogo;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                if(adLogoNoText == null){
                    // Same lazy caching as getAdLogo, with the logo drawable that has no text.
                    adLogoNoText = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_tx_no_text_logo);
                }
                return adLogoNoText;
            }

            @Override
            public String getAdLogoUrl() {
                // No logo URL is exposed; callers get the logo from the bitmap getters.
                return null;
            }

            @Override
            public View getAdMediaView() {
                return mediaView;
            }

            @Override
            public int getAdType() {
                int type;
                // Maps the SDK pattern type to this module's ad type: 1 or 4 gives 1, 2 gives 3, 3
                // gives 2, anything else gives 0. A result of 3 is what makes init create the
                // MediaView.
                switch (nativeUnifiedADData.getAdPatternType()) {
                    case 1:
                    case 4:
                        type = 1;
                        break;
                    case 2:
                        type = 3;
                        break;
                    case 3:
                        type = 2;
                        break;
                    default:
                        type = 0;
                }
                return type;
            }

            @Override
            public String getCallToAction() {
                return nativeUnifiedADData.getButtonText();
            }

            @Override
            public String getDescription() {
                return nativeUnifiedADData.getDesc();
            }

            @Override
            public String getIconUrl() {
                return nativeUnifiedADData.getIconUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeUnifiedADData.getImgList();
            }

            @Override
            public String getMainImageUrl() {
                return nativeUnifiedADData.getImgUrl();
            }

            @Override
            public Size getSize() {
                // Always reports a 0x0 size.
                return new Size(0, 0);
            }

            @Override
            public String getTitle() {
                return nativeUnifiedADData.getTitle();
            }

            @Override
            public double getVideoDuration() {
                return nativeUnifiedADData.getVideoDuration();
            }

            @Override
            public String getVideoUrl() {
                // No video URL is exposed; video is played through the MediaView from
                // getAdMediaView.
                return null;
            }

            @Override
            public boolean isNativeAppAd() {
                return nativeUnifiedADData.isAppAd();
            }
        };
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base class is torn down first, then the SDK ad object if one is still held.
        getNativeAdOpt().ifPresent(NativeUnifiedADData::destroy);
    }

    @Nullable
    @Override
    public AdMaterial.AdMaterialData getAdMaterialData() {
        // Delegates to GDTManagerHolder with the held ad and four fixed string arguments; the
        // result may be null.
        return GDTManagerHolder.parseAdMaterialData(getNativeAd(), "a", "M", "a", "O");
    }

    @Override
    public int getC2SBiddingECPM() {
        // Reads the eCPM from the SDK object; 0 when no ad is held.
        return getNativeAdOpt().map(LADI::getECPM).orElse(0);
    }


    @Override
    protected void init(@NonNull NativeUnifiedADData nativeUnifiedADData) {
        // The listener is set before the material is read, so events from the SDK reach the base
        // class from the start.
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADClicked() {
                onAdClickedEvent();
            }

            @Override
            public void onADError(AdError adError) {
                // Logged and then wrapped in error 20412 together with the SDK's own code and
                // message.
                String errorMsg =
                        String.format(Locale.getDefault(), "onADError, code:%d,msg:%s",
                                adError.getErrorCode(), adError.getErrorMsg());
                LogcatUtil.e(TAG, errorMsg);
                onAdFailedEvent(YdError.create(20412, adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADExposed() {
                onAdImpressedEvent();
            }

            @Override
            public void onADStatusChanged() {
            }

        });

        // Only material whose getAdType is 3 (SDK pattern 2) gets a MediaView; this must run
        // before render, which binds it.
        NativeMaterial nativeMaterial = getAdMaterial();
        if (nativeMaterial != null && nativeMaterial.getAdType() == 3) {
            this.mediaView = new MediaView(getContext());
        }
    }


    @Override
    public boolean isNativeExpress() {
        // Returns false: the ad is drawn from material by the caller, not by an SDK template view.
        return false;
    }

    @Override
    public boolean isValid() {
        // False when no ad is held, otherwise the SDK's own validity check.
        return getNativeAdOpt().map(LADI::isValid).orElse(false);
    }

    @Override
    public void onPause() {
        getNativeAdOpt().ifPresent(NativeUnifiedADData::pauseVideo);
    }

    @Override
    public void onResume() {
        getNativeAdOpt().ifPresent(NativeUnifiedADData::resumeVideo);
    }

    @Override
    protected void render(NativeUnifiedADData nativeUnifiedADData, NativePrepareInfo nativePrepareInfo) {
        Activity activity = nativePrepareInfo.getActivity();
        // Binding needs a live Activity; a null or finishing one fails the ad with error 20404 and
        // nothing is bound.
        if (null == activity || activity.isFinishing()) {
            LogcatUtil.e(TAG, "Activity is inactive or null.");
            onAdFailedEvent(YdError.create(20404, "Activity is inactive or null."));
            return;
        }
        // A fresh container is made and bound on each render, so repeated renders do not reuse an
        // earlier one.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(getContext());
        bindContainer(nativeAdContainer);
        this.clickViews = nativePrepareInfo.getClickViewList();
        List<View> ctaViews = nativePrepareInfo.getCtaViewList();

        // The shake tip is added only when the source asks for it, bindActionView has not run, and
        // the device has an accelerometer.
        if(mAdSource != null && mAdSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor){
            View view = getShakeTipsView();
            if(clickViews == null){
                clickViews = new ArrayList<>();
            }
            // Added to the click views so a tap on the tip counts as an ad click once the ad is
            // bound below.
            clickViews.add(view);
            ShakeView shakeView = view.findViewById(R.id.yd_shark_view);
            shakeView.setCallback(true);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT , FrameLayout.LayoutParams.WRAP_CONTENT);
            lp.gravity = Gravity.CENTER;
            // The tip is centred over the native ad view rather than placed in the SDK container.
            getNativeAdView().addView(view , lp);
        }

        // Binding is what makes the SDK track clicks on clickViews and ctaViews; the 0x0 layout
        // params are passed as they stand.
        nativeUnifiedADData.bindAdToView(activity, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViews, ctaViews);
        // The media view must be bound after bindAdToView, since it belongs to the ad that was
        // just attached.
        bindMediaView(nativeUnifiedADData);
    }

    private void bindMediaView(NativeUnifiedADData nativeUnifiedADData) {
        // No MediaView exists for non-video material, so there is nothing to bind.
        if (null == mediaView) {
            return;
        }
        VideoOption.Builder builder = new VideoOption.Builder();
        // The video starts muted under policy 1, with a cover image, a progress bar and the detail
        // page enabled, and without user playback controls.
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        builder.setNeedCoverImage(true);
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        builder.setEnableUserControl(false);
        VideoOption videoOption = builder.build();
        nativeUnifiedADData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
            @Override
            public void onVideoClicked() {
                // Video clicks are reported the same way as ad clicks from the event listener.
                onAdClickedEvent();
            }

            @Override
            public void onVideoCompleted() {
                LogcatUtil.d(TAG, "onVideoCompleted");
                // Completion is the only end-of-video signal forwarded; pause, stop and resume are
                // just logged.
                onAdVideoEndEvent();
            }

            @Override
            public void onVideoError(AdError adError) {
                String errorMsg =
                        String.format(Locale.getDefault(), "onADError, code:%d,msg:%s",
                                adError.getErrorCode(), adError.getErrorMsg());
                LogcatUtil.e(TAG, errorMsg);
                // Video errors fail the ad with the same error 20412 wrapping used for ad errors.
                onAdFailedEvent(YdError.create(20412, adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onVideoInit() {
                LogcatUtil.d(TAG, "onVideoInit");
            }

            @Override
            public void onVideoLoading() {
                LogcatUtil.d(TAG, "onVideoLoading");
            }

            @Override
            public void onVideoLoaded(int i) {
                LogcatUtil.d(TAG, "onVideoLoaded");
            }

            @Override
            public void onVideoPause() {
                LogcatUtil.d(TAG, "onVideoPause");
            }

            @Override
            public void onVideoStart() {
                LogcatUtil.d(TAG, "onVideoStart");
                // Start is forwarded as the video start event; the other lifecycle callbacks are
                // only logged.
                onAdVideoStartEvent();
            }

            @Override
            public void onVideoReady() {
                LogcatUtil.d(TAG, "onVideoReady");
            }

            @Override
            public void onVideoResume() {
                LogcatUtil.d(TAG, "onVideoResume");
            }

            @Override
            public void onVideoStop() {
                LogcatUtil.d(TAG, "onVideoStop");
            }

        });
    }

    /**
     * Returns this for chaining; set it before bindActionView and render, which both read it,
     * since a null source turns off all hotspot and shake-tip views.
     */
    public GDTNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }
}
