/*
 * gdtToYd builds an InnerNativePoJo whose overrides share the transfer's fields: bindViewGroup and
 * bindClickViews store the media's container and click views, and render later reads them to wrap
 * the views in a GDT container, bind the ad to it, and hook exposure, click and video events. The
 * text, image, price and download-app fields are copied from the GDT ad after the pojo is made.
 * Because the views are held on the transfer rather than the pojo, bindViewGroup and
 * bindClickViews must run before render, and a later gdtToYd on the same transfer replaces the
 * values an earlier pojo reads.
 */
package com.yd.saas.gdt;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.yd.saas.common.pojo.InnerNativePoJo;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 广点通转换类. Turns a GDT native ad into the library's native pojo; the pojo's
 * exposure and clicks reach the adapter with the ad's position.
 */
public class GdtPojoTransfer {
    private static final String TAG = "YdSDK-GdtPojoTransfer";
    /**
     * Set by bindViewGroup; while null, render binds the ad to a GDT container that is never
     * attached to the layout.
     */
    private ViewGroup mAdContainer;
    /**
     * Set by bindClickViews and handed to bindAdToView as the views GDT treats as clickable; null
     * when bindClickViews was not called first.
     */
    private List<View> mClickViewList;
    /**
     * Created only for video ads; render binds the video to it and getAdView returns it.
     */
    private MediaView mediaView;

    public InnerNativePoJo gdtToYd(final Context context, final int position, final NativeUnifiedADData ad,
                                   boolean showLogo, final GdtNativeAdapter adapter, int cpm) {
        // Only video ads (pattern type 2) have a media view; it is what getAdView hands out.
        if (ad.getAdPatternType() == 2) {
            mediaView = new MediaView(context);
        }
        InnerNativePoJo pojo = new InnerNativePoJo() {
            @Override
            public void bindViewGroup(ViewGroup viewGroup) {
                mAdContainer = viewGroup;
            }

            @Override
            public void bindClickViews(List<View> clickViewList) {
                mClickViewList = clickViewList;
            }

            @Override
            public View getAdView() {
                return mediaView;
            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return null;
            }

            @Override
            public void render() {
                // GDT binds an ad only to its own container: the media's views move into one, which
                // then takes their place in the media's container.
                NativeAdContainer container = new NativeAdContainer(context);
                if (mAdContainer != null) {
                    // Always takes index 0, since each removal shifts the rest down; children A, B
                    // move as A then B, so their order and their own layout params are kept.
                    while (mAdContainer.getChildCount() > 0) {
                        View child = mAdContainer.getChildAt(0);
                        mAdContainer.removeViewAt(0);
                        container.addView(child, child.getLayoutParams());
                    }
                    // The GDT container takes the whole space of the emptied media container.
                    mAdContainer.addView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
                // Inside the listeners below, this is the listener, so the pojo is kept here to be
                // passed to the video event listener.
                final InnerNativePoJo self = this;
                ad.setNativeAdEventListener(new NativeADEventListener() {
                    @Override
                    public void onADExposed() {
                        // The position given to gdtToYd goes with every exposure and click, so the
                        // adapter knows which ad of its list fired.
                        adapter.reportExposure(position);
                    }

                    @Override
                    public void onADClicked() {
                        adapter.reportClick(position, null);
                    }

                    @Override
                    public void onADError(AdError error) {
                        // Errors are only logged; no event reaches the adapter.
                        LogcatUtil.d(TAG, "onADError: code:" + error.getErrorCode() + ",msg:" + error.getErrorMsg());
                    }

                    @Override
                    public void onADStatusChanged() {
                    }
                });
                // A 0x0 layout is passed for the platform's logo view, as the draw video adapter does.
                ad.bindAdToView(context, container, new FrameLayout.LayoutParams(0, 0), mClickViewList);
                // Only video ads bind the media view, with the video options the adapter supplies.
                if (mediaView != null) {
                    ad.bindMediaView(mediaView, adapter.getVideoOption(), new NativeADMediaListener() {
                        @Override
                        public void onVideoInit() {
                        }

                        @Override
                        public void onVideoLoading() {
                        }

                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoLoaded(int i) {
                        }

                        @Override
                        public void onVideoStart() {
                            // Video events are forwarded only when the media set a video listener
                            // on the pojo; otherwise they are dropped.
                            if (getVideoEventListener() != null) {
                                getVideoEventListener().onVideoStart(self);
                            }
                        }

                        @Override
                        public void onVideoPause() {
                            if (getVideoEventListener() != null) {
                                getVideoEventListener().onVideoPaused(self);
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            if (getVideoEventListener() != null) {
                                getVideoEventListener().onVideoResumed(self);
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            if (getVideoEventListener() != null) {
                                getVideoEventListener().onVideoComplete(self);
                            }
                        }

                        @Override
                        public void onVideoError(AdError adError) {
                            if (getVideoEventListener() != null) {
                                getVideoEventListener().onVideoError(self);
                            }
                        }

                        @Override
                        public void onVideoStop() {
                        }

                        @Override
                        public void onVideoClicked() {
                        }
                    });
                }
            }
        };

        pojo.setImgUrl(ad.getImgUrl());
        // A null image list from GDT becomes an empty list, so the pojo's image list is never
        // null; a non-null one is copied into a new list.
        pojo.setImgList(ad.getImgList() != null ? new ArrayList<>(ad.getImgList()) : new ArrayList<String>(1));
        pojo.setIconUrl(ad.getIconUrl());
        pojo.setTitle(ad.getTitle());
        pojo.setDesc(ad.getDesc());
        // The GDT logo goes with the ad only when the media asked for it.
        if (showLogo) {
            pojo.setCornerMark(BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_tx_logo));
        }
        pojo.setBtnText(ad.getButtonText());
        // The price is the cpm the caller passed, not one read from the ad.
        pojo.setECPM(cpm);
        NativeUnifiedADAppMiitInfo miitInfo = ad.getAppMiitInfo();
        // Download details are filled only for app ads that carry MIIT info; other ads leave the
        // pojo's app info unset.
        if (ad.isAppAd() && miitInfo != null) {
            YdDownloadAppInfo appInfo = new YdDownloadAppInfo();
            appInfo.setAppName(miitInfo.getAppName());
            appInfo.setAppVersion(miitInfo.getVersionName());
            appInfo.setDevelopers(miitInfo.getAuthorName());
            appInfo.setPrivacyProtocolUrl(miitInfo.getPrivacyAgreement());
            appInfo.setPermissionProtocolUrl(miitInfo.getPermissionsUrl());
            appInfo.setFunctionUrl(miitInfo.getDescriptionUrl());
            pojo.setAppInfo(appInfo);
        }
        return pojo;
    }
}
