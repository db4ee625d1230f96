/*
 * Wraps a Baidu NativeResponse as a self-rendered native ad. A NativeMaterial exposes the
 * response's text, images, video and app info, and a video view is built lazily for the Feed and
 * Draw types. render registers the ad view and click views with the response, so its exposure,
 * click and failure callbacks become base-class events. The class also reports bidding results
 * back to the response, supplies its eCPM and validity, and builds shake or tip overlays chosen by
 * the AdSource hotspot settings. setAdSource must be called before bindActionView or render for
 * any overlay to appear. bindActionView records a type that render checks, so once it has run,
 * render adds no shake tips of its own.
 */
package com.yd.saas.bd.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.baidu.R;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class BDNative extends BaseNativeAd<NativeResponse> implements BiddingResult, C2SBiddingECPM, AdValid, AdMaterial, ActionView {

    private static final String TAG = CommConstant.getClassTag("BD", BDNative.class);
    /**
     * Chooses what createMediaView builds: Feed gives an XNativeView, Draw gives a
     * FeedPortraitVideoView, and any other type gives no media view.
     */
    private final NativeType mNativeType;
    /**
     * 竞价结果
     */
    @Override
    public void biddingResult(boolean isWin, int winPrice, int secondPrice, int adnType) {
        // Does nothing when no native ad is held. The caller's adnType is remapped to the value
        // sent to the response, and unlisted values take the default; for example adnType 4 sends
        // 8 and adnType 5 sends 10.
        getNativeAdOpt().ifPresent(nativeResponse -> {
            int adn = 1;
            switch (adnType) {
                case 1:
                    adn = 1;
                    break;
                case 2:
                    adn = 2;
                    break;
                case 3:
                    adn = 3;
                    break;
                case 4:
                    adn = 8;
                    break;
                case 6:
                    adn = 9;
                    break;
                case 7:
                    adn = 4;
                    break;
                case 9:
                    adn = 5;
                    break;
                case 21:
                    adn = 6;
                    break;
                default:
                    adn = 10;
                    break;
            }

            // On a win the ecpm reported is secondPrice; on a loss it is winPrice, together with a
            // fixed reason value. ad_time is the current time in whole seconds, and both callbacks
            // only log their message.
            if (isWin) {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("ecpm", secondPrice);
                map.put("adn", adn);
                map.put("ad_time", System.currentTimeMillis() / 1000L);
                map.put("bid_t", 3);
                nativeResponse.biddingSuccess(map, (b, s, map1) -> LogcatUtil.d(TAG, "onBiddingResult:" + s));
            } else {
                LinkedHashMap<String, Object> map = new LinkedHashMap<>();
                map.put("ecpm", winPrice);
                map.put("adn", adn);
                map.put("ad_time", System.currentTimeMillis() / 1000L);
                map.put("bid_t", 3);
                map.put("reason", "203");
                nativeResponse.biddingFail(map, (b, s, map1) -> LogcatUtil.d(TAG, "onBiddingResult:" + s));
            }

        });
    }


    /**
     * Stays null until bindActionView runs. render adds its centered shake tips only while this is
     * null, so the two overlay paths do not both run for one ad.
     */
    private ActionView.Type mType;

    @Override
    public View bindActionView(ActionView.Type type) {
        this.mType = type;
        if (mAdSource != null && mAdSource.isHotSpot()) {
            View shakesContainer = null;
            if (mAdSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                ShakeView shakeView = null;
                if (type == ActionView.Type.Spread) {
                    shakesContainer = getSpreadShakesView();
                    if(null!=shakesContainer){
                        // The Spread container is 280 by 80 dp, centered at the bottom and lifted
                        // 30 dp (10 dp times 3).
                        int w = DeviceUtil.dip2px(280);
                        int h = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(w, h);
                        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                        layoutParams.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        shakesContainer.setLayoutParams(layoutParams);
                    }
                } else if (type == ActionView.Type.Interstitial) {
                    shakesContainer = getInterstitalShakesView();
                } else if (type == ActionView.Type.Template || type == ActionView.Type.Banner) {
                    shakesContainer = getTemplateShakesView();
                }
                // With no container nothing is shown. A container without a ShakeView inside is
                // still returned, just without its callback enabled.
                if (null == shakesContainer) return null;
                shakeView = shakesContainer.findViewById(R.id.yd_shake_view);
                if (null == shakeView) return shakesContainer;
                shakeView.setCallback(true);
            } else if (mAdSource.hotspot_type == 1 && type == ActionView.Type.Spread) {
                return getTipsView(mAdSource.scale_type);
            } else if (mAdSource.hotspot_type == 6 && type == ActionView.Type.Spread && DeviceUtil.deviceHasAccelerometerSensor) {
                shakesContainer = getAreaShakesView();
                // The height follows scale_type: 1 gives 300 dp, 2 gives 450 dp, and any other
                // value keeps 150 dp. The view always spans the full width at the bottom with no
                // margins.
                int h = DeviceUtil.dip2px(150);
                if (mAdSource.scale_type == 1) {
                    h = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    h = DeviceUtil.dip2px(450);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, h);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, 0, 0);
                shakesContainer.setLayoutParams(layoutParams);

                ShakeView shakeView = shakesContainer.findViewById(R.id.yd_shake_view);
                if (null == shakeView) return shakesContainer;
                shakeView.setCallback(true);
            }
            return shakesContainer;
        }
        return null;
    }

    @Override
    protected void init(@NonNull NativeResponse nativeResponse) {
    }

    protected BDNative(@NonNull Context context, NativeType nativeType, @NonNull NativeResponse nativeResponse) {
        super(context, nativeResponse);
        // Fixed for the lifetime of the ad; it decides which video view createMediaView builds.
        this.mNativeType = nativeType;
    }

    /**
     * 媒体资源视图
     */
    private View mediaView;

    /**
     * Builds the video view for the response, or returns null for types other than Feed and Draw.
     * Feed video starts muted, while Draw video has sound and a clickable video area. In both
     * cases rendering start and completion become the base video start and end events, and the
     * other playback callbacks are ignored.
     */
    private View createMediaView(@NonNull NativeResponse nativeResponse) {
        if (mNativeType == NativeType.Feed) {
            XNativeView xNativeView = new XNativeView(getContext());
            xNativeView.setNativeItem(nativeResponse);
            xNativeView.setVideoMute(true);

            xNativeView.setNativeVideoListener(new INativeVideoListener() {
                        @Override
                        public void onPause() {

                        }

                        @Override
                        public void onResume() {

                        }

                        @Override
                        public void onCompletion() {
                            onAdVideoEndEvent();
                        }

                        @Override
                        public void onError() {
                            LogcatUtil.d(TAG, "INativeVideoListener onError");
                        }

                        @Override
                        public void onRenderingStart() {
                            onAdVideoStartEvent();
                        }
                    }
            );
            // Called only after the item, mute setting and listener are set on the view.
            xNativeView.render(); // 开始渲染视频
            return xNativeView;
        }

        if (mNativeType == NativeType.Draw) {
            FeedPortraitVideoView fpVideoView = new FeedPortraitVideoView(getContext());
            fpVideoView.setAdData(nativeResponse);
            fpVideoView.setCanClickVideo(true);              // 设置视频区域是否可以点击
            fpVideoView.setVideoMute(false);
            fpVideoView.setFeedPortraitListener(new IFeedPortraitListener() {
                @Override
                public void playRenderingStart() {
                    onAdVideoStartEvent();
                }

                @Override
                public void playError() {

                }

                @Override
                public void playCompletion() {
                    onAdVideoEndEvent();
                }

                @Override
                public void playPause() {

                }

                @Override
                public void playResume() {

                }

                @Override
                public void pauseBtnClick() {

                }
            });
            return fpVideoView;
        }
        return null;
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull NativeResponse nativeResponse) {
        // Each getter reads the response at the time of the call rather than copying values.
        // getSize always reports 0 by 0, and getAdLogoBitmap always returns null; the logo comes
        // instead from getAdLogo.
        return new NativeMaterial() {

            Bitmap adlogo;
            @Override
            public String getTitle() {
                return nativeResponse.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeResponse.getDesc();
            }

            @Override
            public Size getSize() {
                return new Size(0, 0);
            }

            @Override
            public String getIconUrl() {
                return nativeResponse.getIconUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeResponse.getMultiPicUrls();
            }

            @Override
            public String getMainImageUrl() {
                return nativeResponse.getImageUrl();
            }

            @Override
            public int getAdType() {
                // The type is worked out by BDMixNativeHandler from the material type, the
                // multi-image list and the main image URL.
                return BDMixNativeHandler.formatAdType(nativeResponse.getMaterialType(),nativeResponse.getMultiPicUrls(), nativeResponse.getImageUrl());
            }

            @Override
            public View getAdMediaView() {
                if(null==mediaView){
                    // Stored in the outer mediaView field rather than in the material, so
                    // onDetachedVideo can drop it.
                    mediaView = createMediaView(nativeResponse);
                }
                return mediaView;
            }

            @Override
            public String getVideoUrl() {
                return nativeResponse.getVideoUrl();
            }

            @Override
            public String getCallToAction() {
                return nativeResponse.getActButtonString();
            }

            @Override
            public String getAdLogoUrl() {
                return nativeResponse.getBaiduLogoUrl();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                if (null == adlogo) {
                    // Decoded from the bundled drawable on the first call and reused after that.
                    adlogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_bd_logo);
                }
                return adlogo;
            }

            @Override
            public double getVideoDuration() {
                // The response duration is scaled by 1000, so a duration of 15 is reported as
                // 15000.0.
                return nativeResponse.getDuration() * 1000;
            }

            private NativeAdAppInfo mAdAppInfo;
            @Override
            public NativeAdAppInfo getAdAppInfo() {
                if(null==mAdAppInfo){
                    // Built once per material and reused. Each click handler is also created once,
                    // as a method reference to the matching response method.
                    mAdAppInfo = new NativeAdAppInfo() {
                        @Override
                        public String getAppName() {
                            return nativeResponse.getBrandName();
                        }

                        @Override
                        public String getAppVersion() {
                            return nativeResponse.getAppVersion();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return nativeResponse.getAppPermissionLink();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return nativeResponse.getAppPrivacyLink();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return nativeResponse.getAppFunctionLink();
                        }

                        private ClickEvent permissionClick;
                        @Override
                        public ClickEvent getPermissonClick() {
                            if(null==permissionClick){
                                permissionClick = nativeResponse::permissionClick;
                            }
                            return permissionClick;
                        }

                        private ClickEvent privacyClick;
                        @Override
                        public ClickEvent getPrivacyClick() {
                            if(null==privacyClick){
                                privacyClick = nativeResponse::privacyClick;
                            }
                            return privacyClick;
                        }

                        private ClickEvent functionClick;
                        @Override
                        public ClickEvent getFunctionClick() {
                            if(null==functionClick){
                                functionClick = nativeResponse::functionClick;
                            }
                            return functionClick;
                        }

                        @Override
                        public String getPublisher() {
                            return nativeResponse.getPublisher();
                        }
                    };
                }
                return mAdAppInfo;
            }

            @Override
            public boolean isNativeAppAd() {
                // Treated as an app ad only when the response's action type equals 2.
                return nativeResponse.getAdActionType() == 2;
            }

        };
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Converts the response's eCPM level string with StringUtils.strToInt, and returns 0 when
        // no ad is held.
        return getNativeAdOpt().map(nativeResponse -> StringUtils.strToInt(nativeResponse.getECPMLevel())).orElse(0);
    }

    @Override
    public boolean isValid() {
        // Asks the response whether it is still available for this context, and returns false when
        // no ad is held.
        return getNativeAdOpt().map(nativeResponse -> nativeResponse.isAdAvailable(getContext())).orElse(false);
    }

    private AdSource mAdSource;

    /**
     * Returns this so calls can be chained. The source is read later by bindActionView and render,
     * so it has to be set before either one runs.
     */
    public BDNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }

    @Override
    @Nullable
    public AdMaterialData getAdMaterialData() {
        // Passes the held response and the two name strings to BdAdManagerHolder; the result may
        // be null.
        return BdAdManagerHolder.parseAdMaterialData(getNativeAd(),"mAdInstanceInfo","ai");
    }

    @Override
    protected void render(NativeResponse nativeResponse, NativePrepareInfo nativePrepareInfo) {
        // Kept in a field because the shake tips view may be appended to it. The prepare info may
        // supply no list, in which case it is created below.
        clickViews = nativePrepareInfo.getClickViewList();
        List<View> ctaViewList = nativePrepareInfo.getCtaViewList();

        //手势广告 须单独进行添加 按压区域+文字
        if (null != mAdSource && mAdSource.needShowShakeTips() && null == mType && DeviceUtil.deviceHasAccelerometerSensor) {
            View shakeTipsView = getShakeTipsView();
            if (null == clickViews) clickViews = new ArrayList<>();
            clickViews.add(shakeTipsView);
            ShakeView shakesView = shakeTipsView.findViewById(R.id.yd_shark_view);
            shakesView.setCallback(true);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            getNativeAdView().addView(shakeTipsView, layoutParams);
        }

        // A close view is optional. When one is given, tapping it raises the close event.
        if (null != nativePrepareInfo.getCloseView()) {
            nativePrepareInfo.getCloseView().setOnClickListener(v -> {
                LogcatUtil.d(TAG, "onAdClose");
                onAdCloseEvent();
            });
        }

        //注册交互事件
        nativeResponse.registerViewForInteraction(getNativeAdView(), clickViews, ctaViewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onADExposed() {
                onAdImpressedEvent();
            }

            @Override
            public void onADExposureFailed(int code) {
                String msg = String.format(Locale.getDefault(), "BD Native, onADExposureFailed,code:%s", code);
                LogcatUtil.d(TAG, msg);
                onAdFailedEvent(YdError.create(20412, msg));
            }

            @Override
            public void onADStatusChanged() {
            }

            @Override
            public void onAdClick() {
                onAdClickedEvent();
            }
        });
    }

    /**
     * Shared between render and the interaction registration, and may hold the added shake tips
     * view.
     */
    private List<View> clickViews;

    @Override
    public void onDetachedVideo() {
        // super runs first, then the cached media view is dropped so the next getAdMediaView call
        // builds a new one.
        super.onDetachedVideo();
        mediaView = null;
    }
}
