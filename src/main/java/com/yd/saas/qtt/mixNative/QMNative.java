/*
 * Wraps one loaded SDK ad object as a native ad in the BaseNativeAd framework.
 * createNativeMaterial exposes the object's text, images, app info and logos as NativeMaterial,
 * and caches the app info, media view and logo bitmap after first use. init registers close and
 * video-state listeners. render binds the object to the whole ad view for express style, or to the
 * caller's click views otherwise, and adds a shake view when the ad source asks for shake tips and
 * no action view type has been recorded. Bidding, eCPM and material data all read the same wrapped
 * object, and bindActionView must run before render for its type to suppress the shake view.
 */
package com.yd.saas.qtt.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.module_ad_qtt.R;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Size;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class QMNative extends BaseNativeAd<IMultiAdObject> implements BiddingResult, C2SBiddingECPM, AdMaterial, ActionView {
    private static final String TAG = CommConstant.getClassTag("QM", QMNative.class);
    /**
     * Fixed at construction. EXPRESS makes isNativeExpress return true and makes render bind the
     * whole ad view.
     */
    private final NativeStyle mStyle;
    /**
     * Created lazily by getAdMediaView and cleared in onDetachedVideo, so the next request fetches
     * a new view.
     */
    private View mediaView;
    /**
     * Set through setAdSource and may stay null, in which case render never adds the shake view.
     */
    private AdSource mAdSource;
    /**
     * Click views from the prepare info, stored only on the non-express render path.
     */
    private List<View> clickViews;
    /**
     * Recorded by bindActionView. Any non-null value stops render from adding the shake view.
     */
    private ActionView.Type mType;
    /**
     * Sends exposure, click and failure from the SDK to the base events, with a failure message
     * becoming error 20412. Both render paths use it.
     */
    class QMNativeEventListener implements IMultiAdObject.ADEventListener {

        @Override
        public void onADExposed() {
            onAdImpressedEvent();
        }

        @Override
        public void onAdClick() {
            onAdClickedEvent();
        }

        @Override
        public void onAdFailed(String s) {
            LogcatUtil.e(TAG, "onAdFailed,msg:" + s);
            onAdFailedEvent(YdError.create(20412, s));
        }
    }

    public QMNative(@NonNull Context context, NativeStyle nativeStyle, @NonNull IMultiAdObject nativeAd) {
        super(context, nativeAd);
        this.mStyle = nativeStyle;
    }

    /**
     * Returns this so it can be chained after the constructor, as the mixed handler does.
     */
    public QMNative setAdSource(AdSource adSource) {
        this.mAdSource = adSource;
        return this;
    }

    @Override
    public boolean isNativeExpress() {
        return mStyle == NativeStyle.EXPRESS;
    }

    @Override
    protected NativeMaterial createNativeMaterial(@NonNull IMultiAdObject nativeAd) {
        return new NativeMaterial() {
            // Decoded once from the bundled drawable on the first getAdLogo call.
            Bitmap adlogo;
            private NativeAdAppInfo mAdAppInfo;
            @Override
            public String getTitle() {
                return nativeAd.getTitle();
            }

            @Override
            public String getDescription() {
                return nativeAd.getDesc();
            }

            @Override
            public String getIconUrl() {
                return nativeAd.getAppLogoUrl();
            }

            @Override
            public List<String> getImageUrlList() {
                return nativeAd.getImageUrls();
            }

            @Override
            public String getMainImageUrl() {
                return null;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Returns null when the SDK has no app information. Otherwise one adapter is built
                // on the first call and reused after that; the app name comes from the ad object
                // and the other fields come from AppInformation.
                AppInformation appInformation = nativeAd.getAppInformation();
                if (appInformation == null) {
                    return null;
                }
                if (mAdAppInfo == null) {
                    mAdAppInfo = new AdAppInfo() {
                        @Override
                        public String getAppPermissionUrl() {
                            return appInformation.getPermissionProtocolUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appInformation.getPrivacyProtocolUrl();
                        }

                        @Override
                        public String getAppName() {
                            return nativeAd.getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return appInformation.getAppVersion();
                        }

                        @Override
                        public String getPublisher() {
                            return appInformation.getDevelopers();
                        }

                        @Override
                        public String getFunctionUrl() {
                            return appInformation.getFunctionDescUrl();
                        }
                    };
                }
                return mAdAppInfo;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            // Returns 3 for video material types. Otherwise the result follows the image count:
            // 2 for several images, 1 for one, 0 for none. Example: material type 1 with three
            // image urls gives 2.
            @Override
            public int getAdType() {
                int adType = nativeAd.getMaterialType();
                // material types 4 and 9 are video ads
                if (adType == 4 || adType == 9) {
                    return 3;
                }
                if (!getImageUrlList().isEmpty()) {
                    return getImageUrlList().size() > 1 ? 2 : 1;
                }
                return 0;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public Size getSize() {
                // Always 0 by 0; no dimensions are read from the SDK.
                return new Size(0, 0);
            }

            @Override
            public boolean isNativeAppAd() {
                // Only interaction type 2 counts as an app ad.
                return nativeAd.getInteractionType() == 2;
            }

            @Override
            public double getVideoDuration() {
                return nativeAd.getVideoDuration();
            }

            @Override
            public View getAdMediaView() {
                // The twist view is fetched once and reused until onDetachedVideo clears it.
                if (mediaView == null) {
                    mediaView = nativeAd.getTwistView(getContext());
                }
                return mediaView;
            }

            @Override
            public Bitmap getAdLogo() {
                if (adlogo == null) {
                    adlogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_qm_logo);
                }
                return adlogo;
            }

            @Override
            public Bitmap getAdLogoBitmap() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return nativeAd.getQMLogo();
            }
        };
    }

    @Override
    protected void init(@NonNull IMultiAdObject nativeAd) {
        // Only one state value raises an event; all other states are ignored.
        nativeAd.setADStateListener((state, bundle) -> {
            // state 2: ad closed
            if (state == 2) {
                onAdCloseEvent();
            }
        });

        // Only start and completion are forwarded. Ready, stop, pause and resume do nothing.
        nativeAd.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoReady() {
                //视频就绪

            }

            @Override
            public void onVideoStart() {
                onAdVideoStartEvent();

            }

            @Override
            public void onVideoStop() {
                //视频停止

            }

            @Override
            public void onVideoPause() {
                //视频暂停

            }

            @Override
            public void onVideoResume() {
                //视频恢复

            }

            @Override
            public void onVideoCompleted() {
                onAdVideoEndEvent();

            }
        });
    }

    @Override
    protected void render(IMultiAdObject nativeAd, NativePrepareInfo nativePrepareInfo) {
        // Express ads let the SDK bind the whole native ad view. Other styles bind events only to
        // the click views the caller prepared.
        if (mStyle == NativeStyle.EXPRESS) {
            nativeAd.bindView(getNativeAdView(), new QMNativeEventListener());
        } else {
            clickViews = nativePrepareInfo.getAllClickViews();
            // The shake view is centered over the ad and comes from a new getTwistView call, not
            // from the cached mediaView.
            if(mAdSource != null && mAdSource.needShowShakeTips() && mType == null){
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
                getNativeAdView().addView(nativeAd.getTwistView(getContext()),params);
            }
            nativeAd.bindEvent(getNativeAdView(), clickViews, new QMNativeEventListener());
        }
    }

    @Override
    public void onDetachedVideo() {
        super.onDetachedVideo();
        // Clearing the cache makes getAdMediaView fetch a new view next time.
        mediaView = null;
    }

    @Override
    public void biddingResult(boolean isBiddingWin, int bidPrice, int realPrice, int winAdvertiser) {
        // Does nothing if no ad object is wrapped.
        getNativeAdOpt().ifPresent(ad -> {
        if (isBiddingWin) {
            ad.winNotice(realPrice);
        } else {
            String winner = "zs";
            // Each winning advertiser maps to its name. Any advertiser not listed keeps the default
            // "zs".
            switch (winAdvertiser){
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
            // Reason "101" is fixed. For example, bidPrice 200 lost to advertiser 3 sends (200,
            // "101", "kuaishou").
            ad.lossNotice(bidPrice, "101", winner);
        }
        });
    }

    @Override
    public View bindActionView(Type type) {
        // Only records the type for render. The null return means this ad supplies no action view.
        mType = type;
        return null;
    }

    @Override
    public int getC2SBiddingECPM() {
        // Returns 0 when no ad object is wrapped.
        return getNativeAdOpt().map(IMultiAdObject::getECPM).orElse(0);
    }

    @Nullable
    @Override
    public AdMaterialData getAdMaterialData() {
        // Uses the same reflection parser as the template adapter, giving an empty material string
        // when nothing can be read.
        return QMMixNativeHandler.parseAdMaterialData(getNativeAd());
    }
}
