/*
 * Adapts a KsNativeAd from the com.kwad SDK to the BaseNativeAd contract so the rest of the
 * mediation layer can treat it like any other self-rendered native ad. createNativeMaterial
 * exposes the ad's text, images, logos, app info and video view, init forwards video start and
 * completion, and render registers the click and call-to-action views and forwards clicks and
 * impressions. Hotspot and shake-tip behaviour is driven by mAdSource, which setAdSource must
 * supply before bindActionView or render runs. render adds its own shake tip only when
 * bindActionView has not already set mType, so the order of those two calls changes what gets
 * shown.
 */
package com.yd.saas.ks.mixNative;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.base.widget.WinAdInfo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.R;
import com.yd.saas.ks.config.KSAdManagerHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KSNative extends BaseNativeAd<KsNativeAd> implements BiddingResult, C2SBiddingECPM, AdMaterial, ActionView {

    private static final String TAG = CommConstant.getClassTag("KS", KSNative.class);

    /**
     * Ad slot configuration supplied through setAdSource; while null, bindActionView returns null
     * and render adds no shake tip.
     */
    private AdSource mAdSource;
    /**
     * Null until bindActionView runs; render checks it to avoid adding a second shake prompt when
     * an action view was already bound.
     */
    private Type mType;

    /**
     * Click views from the most recent render call, replaced on each render.
     */
    private List<View> clickViews;
    /**
     * Held on the outer ad rather than the material so every material shares one video view;
     * onDetachedVideo resets it so the next getAdMediaView call builds a fresh one.
     */
    private View mediaView;


    public KSNative(@NonNull Context context, @NonNull KsNativeAd nativeAd) {
        super(context, nativeAd);
    }


    /**
     * Reports the auction outcome back to the SDK. A win passes the winning and second prices to
     * setBidEcpm. A loss builds an exposure-failed reason from the winner's price, a network name
     * and type taken from winAdnType, and any WinAdInfo details.
     */
    @Override
    public void biddingResult(boolean isWin, int winEcpm, int otherPrice, int winAdnType) {
        getNativeAdOpt().ifPresent(ksNativeAd -> {
            if (isWin) {
                ksNativeAd.setBidEcpm(winEcpm, otherPrice);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = winEcpm;
                String adnName = "";
                int adnType = 0;
                // Codes 1, 2 and 6 map to adnType 2 with a named network, code 3 maps to adnType 1
                // with an empty name, and any other code falls to the default branch; for example
                // winAdnType 5 yields name "other" and adnType 3.
                switch (winAdnType) {
                    case 1:
                        adnName = "chuanshanjia";
                        adnType = 2;
                        break;
                    case 2:
                        adnName = "guangdiantong";
                        adnType = 2;
                        break;
                    case 3:
                        adnName = "";
                        adnType = 1;

                        break;
                    case 6:
                        adnName = "baidu";
                        adnType = 2;

                        break;
                    default:
                        adnName = "other";
                        adnType = 3;
                }
                reason.adnType = adnType;
                reason.adnName = adnName;

                // With no WinAdInfo, the user name, title and request id stay unset on the reason.
                WinAdInfo winAdInfo = getWinAdInfo();
                if (winAdInfo != null) {
                    reason.adUserName = winAdInfo.getAdUserName();
                    reason.adTitle = winAdInfo.getTitle();
                    reason.adRequestId = winAdInfo.getPosId();
                }
                ksNativeAd.reportAdExposureFailed(2, reason);
            }

        });
    }

    @Override
    public View bindActionView(Type type) {
        this.mType = type;
        if (mAdSource != null && mAdSource.isHotSpot()) {
            switch (mAdSource.hotspot_type) {
                // shake
                case 2:
                    // Both shake variants need the accelerometer; without it the switch breaks and
                    // the method returns null.
                    if (DeviceUtil.deviceHasAccelerometerSensor) {
                        View shakesView = null;
                        if (type == Type.Spread) {
                            shakesView = getSpreadShakesView();
                            if (shakesView != null) {
                                // The splash shake banner is 280x80 dp, centred at the bottom and
                                // lifted by three times the 10 dp unit, a 30 dp bottom margin.
                                int width = DeviceUtil.dip2px(280);
                                int height = DeviceUtil.dip2px(80);
                                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
                                params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                                int size = DeviceUtil.dip2px(10);
                                params.setMargins(0, 0, 0, size * 3);
                                shakesView.setLayoutParams(params);
                            }
                        } else if (type == Type.Interstitial) {
                            shakesView = getInterstitalShakesView();
                        } else if (type == Type.Template || type == Type.Banner) {
                            shakesView = getTemplateShakesView();
                        }
                        // Enables the ShakeView callback inside whichever layout was chosen; for a
                        // type other than Spread, Interstitial, Template or Banner, shakesView
                        // stays null and null is returned.
                        if (shakesView != null) {
                            ShakeView shakeView = shakesView.findViewById(R.id.yd_shake_view);
                            if (shakeView != null) {
                                shakeView.setCallback(true);
                            }
                        }
                        return shakesView;
                    }
                    break;
                // tips view
                case 1:
                    // The tips view is offered only for splash slots and is sized by the slot's
                    // scale_type.
                    if (type == Type.Spread) {
                        return getTipsView(mAdSource.scale_type);
                    }
                    break;

                // area shake
                case 6:
                    if (type == Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                        View areaShakesView = getAreaShakesView();
                        // Area height follows scale_type: 1 gives 300 dp, 2 gives 450 dp, any
                        // other value keeps 150 dp. It fills the width and sits flush with the
                        // bottom edge.
                        int height = DeviceUtil.dip2px(150);
                        if (mAdSource.scale_type == 1) {
                            height = DeviceUtil.dip2px(300);
                        } else if (mAdSource.scale_type == 2) {
                            height = DeviceUtil.dip2px(450);
                        }
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                        params.gravity = Gravity.BOTTOM;
                        params.setMargins(0, 0, 0, 0);
                        areaShakesView.setLayoutParams(params);
                        ShakeView shakeView = areaShakesView.findViewById(R.id.yd_shake_view);
                        if (shakeView != null) {
                            shakeView.setCallback(true);
                        }
                        return areaShakesView;
                    }
                    break;
                default:
                    break;

            }
        }
        return null;
    }


    @Override
    protected NativeMaterial createNativeMaterial(@NonNull KsNativeAd nativeAd) {
        return new NativeMaterial() {

            private NativeAdAppInfo mAdAppInfo;
            private List<String> imageUrl;
            Bitmap adlogo;
            Bitmap adlogoNoText;

            @Override
            public int getAdType() {

                // Converts the SDK material type into the mediation layer's ad type through
                // KSMixNativeHandler.
                return KSMixNativeHandler.formatAdType(nativeAd.getMaterialType());
            }

            @Override
            public String getTitle() {
                return nativeAd.getProductName();
            }

            @Override
            public String getDescription() {
                return nativeAd.getAdDescription();
            }

            @Override
            public String getCallToAction() {
                return nativeAd.getActionDescription();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getAppIconUrl();
            }

            @Override
            public String getMainImageUrl() {
                // Uses the video cover as the main image, so the result is null when the ad has no
                // cover image.
                return Optional.ofNullable(nativeAd.getVideoCoverImage())
                        .map(KsImage::getImageUrl)
                        .orElse(null);
            }

            @Override
            public List<String> getImageUrlList() {
                // The URL list is cached only when the SDK returns a non-empty image list; a null
                // or empty list returns null without caching, so later calls query the SDK again.
                if (imageUrl == null) {
                    List<KsImage> imageList = nativeAd.getImageList();
                    if (imageList == null || imageList.isEmpty()) {
                        return null;
                    }
                    imageUrl = new ArrayList<>();
                    for (KsImage ksImage : imageList) {
                        // Invalid images are skipped, so if every image is invalid the cached
                        // result is an empty list rather than null.
                        if (ksImage.isValid()) {
                            imageUrl.add(ksImage.getImageUrl());
                        }
                    }
                }
                return imageUrl;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // Each logo is decoded from resources once and reused; the no-text variant and the
                // full logo are cached separately.
                if (adlogoNoText == null) {

                    adlogoNoText = BitmapFactory.decodeResource(KSNative.this.getContext().getResources(), R.drawable.yd_saas_ks_no_text_logo);
                }
                return adlogoNoText;
            }


            @Override
            public String getAdLogoUrl() {
                return nativeAd.getAdSourceLogoUrl(1);
            }

            @Override
            public Bitmap getAdLogo() {
                if (adlogo == null) {
                    adlogo = BitmapFactory.decodeResource(KSNative.this.getContext().getResources(), R.drawable.yd_saas_ks_logo);
                }
                return adlogo;
            }


            @Override
            public Size getSize() {
                // The SDK gives no creative dimensions here, so a 0x0 size is returned.
                return new Size(0, 0);
            }

            @Override
            public boolean isNativeAppAd() {
                // Counts as an app ad only when the SDK interaction type equals 1.
                return nativeAd.getInteractionType() == 1;
            }


            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Created once; each getter on the returned object reads from nativeAd at the
                // moment it is called, so values are never copied.
                if (this.mAdAppInfo == null) {
                    this.mAdAppInfo = new AdAppInfo() {
                        @Override
                        public String getPublisher() {
                            return nativeAd.getCorporationName();
                        }

                        @Override
                        public String getAppName() {
                            return nativeAd.getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return nativeAd.getAppVersion();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return nativeAd.getAppPrivacyUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return nativeAd.getPermissionInfoUrl();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return nativeAd.getIntroductionInfoUrl();
                        }
                    };
                }
                return this.mAdAppInfo;
            }

            @Override

            public double getVideoDuration() {
                return nativeAd.getVideoDuration();
            }

            @Override
            public String getVideoUrl() {
                return nativeAd.getVideoUrl();
            }

            @Override
            public View getAdMediaView() {
                // Built with a default play configuration and the outer ad's context, then reused
                // until onDetachedVideo clears it.
                if (mediaView == null) {
                    KsAdVideoPlayConfig videoPlayConfig = new KsAdVideoPlayConfig.Builder().build();
                    mediaView = nativeAd.getVideoView(getContext(), videoPlayConfig);
                }

                return mediaView;
            }


        };
    }

    @Override
    protected void render(final KsNativeAd nativeAd, NativePrepareInfo info) {
        Activity activity = info.getActivity();
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.d(TAG, "Activity is inactive or null.");
            onAdFailedEvent(YdError.create(20404, "Activity is inactive or null."));
            return;
        }
        clickViews = info.getClickViewList();
        // 1 = click view, 2 = call-to-action view
        Map<View, Integer> clickViewList = new HashMap<>();
        if (info.getClickViewList() != null) {
            for (View view : info.getClickViewList()) {
                clickViewList.put(view, 1);
            }
        }
        if (info.getCtaViewList() != null) {
            for (View view : info.getCtaViewList()) {
                clickViewList.put(view, 2);
            }
        }
        // The shake tip is added only when the source asks for it, no action view was bound (mType
        // is null) and the device has an accelerometer; it also becomes a click view.
        if (mAdSource != null && mAdSource.needShowShakeTips()) {
            if (mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
                View shakeTipsView = getShakeTipsView();
                clickViewList.put(shakeTipsView, 1);
                ShakeView shakeView = shakeTipsView.findViewById(R.id.yd_shark_view);
                shakeView.setCallback(true);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                getNativeAdView().addView(shakeTipsView, params);
            }
        }

        // SDK click and show callbacks become the base class's click and impression events; the
        // download dialog callbacks take no action.
        nativeAd.registerViewForInteraction(activity,
                getNativeAdView(),
                clickViewList,
                new KsNativeAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                        KSNative.this.onAdClickedEvent();

                    }

                    @Override
                    public void onAdShow(KsNativeAd ksNativeAd) {
                        KSNative.this.onAdImpressedEvent();

                    }

                    @Override
                    public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                        // Returning false means this listener does not take over the download
                        // dialog.
                        return false;
                    }

                    @Override
                    public void onDownloadTipsDialogShow() {

                    }

                    @Override
                    public void onDownloadTipsDialogDismiss() {

                    }
                });
    }

    @Override
    protected void init(@NonNull KsNativeAd ad) {
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                onAdVideoStartEvent();
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayComplete() {
                KSNative.this.onAdVideoEndEvent();
            }

            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                String message = String.format(Locale.getDefault(), "onVideoPlayError, errorCode:%d,extraCode:%d", errorCode, extraCode);
                LogcatUtil.d(TAG, message);
            }

            @Override
            public void onVideoPlayReady() {

            }


        });
    }


    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Material parsing is delegated to KSAdManagerHolder, which works on the wrapped ad.
        return KSAdManagerHolder.parseAdMaterialData(getNativeAd());
    }


    @Override
    public boolean isNativeExpress() {
        // The ad is rendered from material by the host rather than as an SDK template view.
        return false;
    }

    @Override
    public void onDetachedVideo() {
        // The base class handles the detach first, then the cached video view is dropped so the
        // next request builds a new one.
        super.onDetachedVideo();
        mediaView = null;
    }


    /**
     * Returns this so the source can be set in the same expression that creates the ad.
     */
    public KSNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Reports the SDK's eCPM for client-side bidding, or 0 when no native ad is held.
        return getNativeAdOpt().map(KsNativeAd::getECPM).orElse(0);
    }
}
