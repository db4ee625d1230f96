/*
 * Adapts a loaded native ad response to the base native-ad loading flow. Load results arrive
 * through onAdFailed and onAdLoaded, and the base class then holds the response. render binds the
 * host's ad view and click views to that response and forwards exposure, click, close and
 * render-failure callbacks to the base class's event methods. The ad source given to setAdSource
 * decides which overlay bindActionView builds and whether render adds a shake tip, so it must be
 * set before either is called. Price, material JSON and material fields are read back from the
 * held response for bidding and display.
 */
package com.yd.saas.zy.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.ad.NativeAdListener;
import com.yd.saas.ad.NativeAdResponse;
import com.yd.saas.ad.internal.nativead.NativeAdEventListener;
import com.yd.saas.ad.model.ComplianceInfo;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.R;
import com.yd.saas.zy.config.ZyInnerAdManagerHolder;

import java.util.ArrayList;
import java.util.List;

public class ZyInnerNative extends BaseLoadNativeAd<NativeAdResponse> implements C2SBiddingECPM, ActionView, NativeAdListener, AdMaterial {
    final private static String TAG = CommConstant.getClassTag("ZY", ZyInnerNative.class);
    /**
     * When null, bindActionView returns null and render adds no shake tip.
     */
    private AdSource mAdSource;
    /**
     * Holds the last type passed to bindActionView. render adds its own shake tip only while this
     * is still null, so calling bindActionView first suppresses the tip.
     */
    private ActionView.Type mType;
    /**
     * Starts as the click views from the prepare info. It may gain the shake tip view before being
     * handed to bindUnifiedView.
     */
    private List<View> clickViews;

    public ZyInnerNative(@NonNull Context context, @NonNull NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public boolean isNativeExpress() {
        return false;
    }

    @Override
    public View bindActionView(ActionView.Type type) {
        mType = type;
        View actionView = null;
        AdSource adSource = mAdSource;
        if (adSource != null && adSource.isHotSpot()) {
            if (adSource.hotspot_type == 2 && DeviceUtil.deviceHasAccelerometerSensor) {
                if (type == Type.Spread) {
                    actionView = getSpreadShakesView();
                    // 是否需要修改尺寸
                    if (actionView != null) {
                        // The Spread shake view is fixed at 280 by 80 dp, centred at the bottom,
                        // with a 30 dp (10 dp times 3) bottom margin.
                        int width = DeviceUtil.dip2px(280);
                        int height = DeviceUtil.dip2px(80);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                        layoutParams.setMargins(0, 0, 0, DeviceUtil.dip2px(10) * 3);
                        actionView.setLayoutParams(layoutParams);
                    }
                } else if (type == Type.Interstitial) {
                    actionView = getInterstitalShakesView();
                } else if (type == Type.Template || type == Type.Banner) {
                    actionView = getTemplateShakesView();
                }
                // Types outside the four handled ones leave actionView null, and that null is
                // returned unchanged.
                if (actionView == null) {
                    return actionView;
                }

                // A layout without the shake view is returned as built, with no callback set.
                ShakeView shakeView = actionView.findViewById(R.id.yd_shake_view);
                if (shakeView == null) {
                    return actionView;
                }

                // 摇一摇可以跳转到地址的
                shakeView.setCallback(true);
            } else if (adSource.hotspot_type == 1 && type == Type.Spread) {
                actionView = getTipsView(adSource.scale_type);
            } else if (adSource.hotspot_type == 6 && type == Type.Spread
                    && DeviceUtil.deviceHasAccelerometerSensor) {
                actionView = getAreaShakesView();
                // Height follows scale_type: 1 gives 300 dp, 2 gives 450 dp, and any other value
                // keeps 150 dp. The view spans the full width and is pinned to the bottom.
                int height = DeviceUtil.dip2px(150);
                if (mAdSource.scale_type == 1) {
                    height = DeviceUtil.dip2px(300);
                } else if (mAdSource.scale_type == 2) {
                    height = DeviceUtil.dip2px(450);
                }
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.setMargins(0, 0, 0, 0);
                actionView.setLayoutParams(layoutParams);

                ShakeView shakeView = actionView.findViewById(R.id.yd_shake_view);
                if (shakeView == null) {
                    return actionView;
                }
                shakeView.setCallback(true);
            }
        }
        return actionView;
    }

    @Override
    protected void init(@NonNull NativeAdResponse nativeAdResponse) {

    }

    @Override
    public void onAdFailed(int code) {
        LogcatUtil.d(TAG, "onAdFailed");
        // Uses the same 20412 code as render failures, with the network's code attached, so both
        // failures reach onLoadFailed.
        onLoadFailed(YdError.create(20412, code, "onAdFailed"));
    }

    @Override
    public void onAdLoaded(NativeAdResponse nativeAdResponse) {
        LogcatUtil.d(TAG, "onAdLoaded");
        // handleAd must run first so that getNativeAd in the next line returns this response.
        handleAd(nativeAdResponse);
        ZyInnerAdManagerHolder.parseAdMaterialData(getNativeAd());
    }

    @Override
    protected void render(NativeAdResponse nativeAdResponse, NativePrepareInfo nativePrepareInfo) {
        // The shake tip below needs the prepare info's click views in place first, because it is
        // appended to them.
        clickViews = nativePrepareInfo.getAllClickViews();
        AdSource adSource = mAdSource;
        // The tip is added only when the source asks for it, no action view type was bound, and
        // the device has an accelerometer. Because the tip joins the click views, a tap on it
        // counts as an ad click.
        if (adSource != null && adSource.needShowShakeTips() && mType == null && DeviceUtil.deviceHasAccelerometerSensor) {
            View shakeTipsView = getShakeTipsView();
            // The prepare info may give no list, so an empty one is created for the tip to join.
            if (clickViews == null) {
                clickViews = new ArrayList<>();
            }
            clickViews.add(shakeTipsView);
            ShakeView shakeView = shakeTipsView.findViewById(R.id.yd_shark_view);
            shakeView.setCallback(true);

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            // The tip is centred over the ad view with its own natural size.
            getNativeAdView().addView(shakeTipsView, layoutParams);
        }

        final View closeView = nativePrepareInfo.getCloseView();
        if (closeView != null) {
            // A tap on the host's close view raises the same close event as the network's
            // onAdClose callback.
            closeView.setOnClickListener(view -> onAdCloseEvent());
        }

        // Each callback from the response is mapped to the matching base-class event, so
        // impression and click reporting depend on this binding.
        nativeAdResponse.bindUnifiedView(getNativeAdView(), clickViews, new NativeAdEventListener() {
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
                // A render failure is reported as a load failure, not as a separate event.
                onLoadFailed(YdError.create(20412, errorCode, "onAdRenderFailed"));

            }
        });
    }

    /**
     * Returns this so it can be chained after construction, ahead of bindActionView and render.
     */
    public ZyInnerNative setAdSource(AdSource adSource) {
        mAdSource = adSource;
        return this;
    }

    @Override
    public void destroy() {
        // The base class is destroyed first, then the held response if one was loaded.
        super.destroy();
        getNativeAdOpt().ifPresent(NativeAdResponse::destroy);
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        return ZyInnerAdManagerHolder.parseAdMaterialData(getNativeAd());
    }


    @Override
    public int getC2SBiddingECPM() {
        // Returns the held response's price, or 0 when no response has been loaded yet.
        return getNativeAdOpt().map(NativeAdResponse::getPrice).orElse(0);
    }

    @Override
    public String getMaterialJson() {
        return ZyInnerAdManagerHolder.getAdDataJson(getNativeAd());
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull final NativeAdResponse nativeAd) {
        return new NativeMaterial() {
            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // App info exists only when the response carries compliance info; otherwise this
                // returns null. Its click events are all null, so only the URLs are offered.
                ComplianceInfo complianceInfo = nativeAd.getComplianceInfo();
                if (complianceInfo != null) {
                    return new NativeAdAppInfo() {
                        @Override
                        public String getAppName() {
                            return complianceInfo.getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return complianceInfo.getAppVersion();
                        }

                        @Override
                        public String getPublisher() {
                            // The publisher is taken from the compliance developer name.
                            return complianceInfo.getDeveloperName();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return complianceInfo.getPrivacyUrl();
                        }

                        @Override
                        public ClickEvent getPrivacyClick() {
                            return null;
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return complianceInfo.getPermissionsUrl();
                        }

                        @Override
                        public ClickEvent getPermissonClick() {
                            return null;
                        }

                        @Override
                        public String getFunctionUrl() {
                            return complianceInfo.getFunctionDescUrl();
                        }

                        @Override
                        public ClickEvent getFunctionClick() {
                            return null;
                        }
                    };
                }
                return null;
            }

            @Override
            public View getAdMediaView() {
                return nativeAd.getVideoView(getContext());
            }

            @Override
            public Bitmap getAdLogo() {
                return nativeAd.getLogo(getContext());
            }

            @Override
            public Size getSize() {
                // Size is always reported as 0 by 0. The video URL is null and the duration is 0
                // here even for video ads.
                return new Size(0, 0);
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDescription();
            }


            @Override
            public String getIconUrl() {
                return nativeAd.getIconUrl();
            }

            @Override
            public String getMainImageUrl() {
                return nativeAd.getImageUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImageUrls();
            }

            @Override
            public String getAdLogoUrl() {
                return nativeAd.getLogoUrl();
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                // Returns the same bitmap source as getAdLogo.
                return nativeAd.getLogo(getContext());
            }

            @Override
            public int getAdType() {
                // Gives 3 for video responses and 1 for all others.
                return nativeAd.isVideo() ? 3 : 1;
            }

            @Override
            public boolean isNativeAppAd() {
                // Only interaction type 2 is reported as an app ad.
                return nativeAd.getInteractionType() == 2;
            }

            @Override
            public String getCallToAction() {
                // No call-to-action text is supplied, so callers get null.
                return null;
            }
        };
    }
}
