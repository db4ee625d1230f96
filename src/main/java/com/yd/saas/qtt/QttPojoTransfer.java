/*
 * Turns one loaded Qumeng native ad into a YdNativePojo. It copies title, description, icon,
 * images, logos, button text and price, plus app download details for interaction type 2. The
 * anonymous pojo shares this instance's fields. bindViewGroup and bindClickViews store the
 * container and click views, and render later passes both to bindEvent, so both binds must come
 * before render or nulls are passed. Material types 4 and 9 fetch a detached video view, and
 * render adds a media listener that forwards video events. Exposure, click and failure events go
 * back to the QttNativeAdapter.
 */
package com.yd.saas.qtt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.example.module_ad_qtt.R;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * describe: 趣头条帮转化类
 */
public class QttPojoTransfer {
    private static final String TAG = "YdSDK-QttPojoTransfer";
    /**
     * Set by the pojo's bindViewGroup. It is null until then and is passed as-is to bindEvent.
     */
    private ViewGroup mAdContainer;
    private List<View> mClickViewList;

    /**
     * Interaction type 2 gets the second label. Any other type, including 1, gets the first,
     * because default shares case 1's branch.
     */
    private String getBtnText(IMultiAdObject adModel) {
        int interactionType = adModel.getInteractionType();
        String str;
        switch (interactionType) {
            default:
            case 1:
                str = "立即查看";
                break;
            case 2:
                str = "立即下载";
                break;
        }
        return str;
    }

    /**
     * Holds the ad's video view for material types 4 and 9. For other types it stays null on a new
     * instance, and render uses that null to decide whether to listen for media events.
     */
    private View videoView;

    public YdNativePojo qttToYd(final Context context, final IMultiAdObject adModel, final QttNativeAdapter adapter, final int ecpm) {
        // The view is removed from any current parent right away, because an Android view can have
        // only one parent and the host will add it to its own container.
        if ((adModel.getMaterialType() == 4) || (adModel.getMaterialType() == 9))
        {
            videoView = adModel.getVideoView(context);
            if (videoView.getParent() != null && videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }
        ydNativePojo = new YdNativePojo() {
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
                // Each call fetches the video view again and detaches it. For other material types
                // it returns the field unchanged, which is null on a fresh transfer.
                if ((adModel.getMaterialType() == 4) || (adModel.getMaterialType() == 9)) {
                    videoView = adModel.getVideoView(context);
                    if ((videoView.getParent() != null) && (videoView.getParent() instanceof ViewGroup)) {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    }
                }
                return videoView;
            }

            @Override
            public CustomizeVideo getCustomVideo() {
                return null;
            }

            @Override
            public void render() {
                // Media callbacks are registered only when a video view exists.
                if (videoView != null) {
                    adModel.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
                        @Override
                        public void onVideoReady() {
                        }

                        @Override
                        public void onVideoStart() {
                            Log.d(TAG, "onVideoStart");
                            // Each video callback checks both the pojo and its listener, so the
                            // event is dropped when no video listener is set.
                            if (ydNativePojo != null && getVideoEventListener() != null) {
                                getVideoEventListener().onVideoStart(ydNativePojo);
                            }
                        }

                        @Override
                        public void onVideoCompleted() {
                            Log.d(TAG, "onVideoCompleted");
                            if (ydNativePojo != null && getVideoEventListener() != null) {
                                getVideoEventListener().onVideoComplete(ydNativePojo);
                            }
                        }


                        @Override
                        public void onVideoPause() {
                            Log.d(TAG, "onVideoPause");
                            if (ydNativePojo != null && getVideoEventListener() != null) {
                                getVideoEventListener().onVideoPaused(ydNativePojo);
                            }
                        }

                        @Override
                        public void onVideoResume() {
                            Log.d(TAG, "onVideoResume");
                            if (ydNativePojo != null && getVideoEventListener() != null) {
                                getVideoEventListener().onVideoResumed(ydNativePojo);
                            }
                        }


                        @Override
                        public void onVideoStop() {
                        }
                    });
                }
                // The container and click views come from the earlier bind calls. Exposure and
                // click go to the adapter with id 0, and failures go through onQttShowAdFailed.
                adModel.bindEvent(mAdContainer, mClickViewList, new IMultiAdObject.ADEventListener() {
                    @Override
                    public void onADExposed() {
                        LogcatUtil.d("YdSDK-QTT-Native", "onAdShow");
                        if (adapter != null) {
                            adapter.reportDisplay(0);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogcatUtil.d("YdSDK-QTT-Video", "onAdClicked");
                        if (adapter != null) {
                            adapter.reportClick(0);
                        }
                    }

                    @Override
                    public void onAdFailed(String s) {
                        if (adapter != null) {
                            adapter.onQttShowAdFailed(s);
                        }
                    }
                });
            }
        };

        // The first image URL becomes the main image, and the full list is copied below. Example:
        // URLs [a, b] give imgUrl a and imgList [a, b]. A null or empty list leaves imgUrl unset
        // and imgList empty.
        if (adModel.getImageUrls() != null && !adModel.getImageUrls().isEmpty()) {
            ydNativePojo.setImgUrl(adModel.getImageUrls().get(0));
        }

        // An existing list is cleared and reused, otherwise a new one is created, so imgList is
        // not null from here on.
        if (ydNativePojo.getImgList() == null) {
            ydNativePojo.setImgList(new ArrayList<String>(1));
        } else {
            ydNativePojo.getImgList().clear();
        }

        if (adModel.getImageUrls() != null && !adModel.getImageUrls().isEmpty()) {
            for (int i = 0; i < adModel.getImageUrls().size(); i++) {
                ydNativePojo.getImgList().add(adModel.getImageUrls().get(i));
            }
        }

        ydNativePojo.setIconUrl(adModel.getAppLogoUrl());
        ydNativePojo.setTitle(adModel.getTitle());
        ydNativePojo.setDesc(adModel.getDesc());

        // The corner mark is a bundled drawable decoded on each conversion. The ad logo is given
        // only as the SDK's URL, and the logo bitmap is set to null.
        Bitmap logoBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_qm_logo);
        ydNativePojo.setCornerMark(logoBitmap);
        ydNativePojo.setAdLogoBitmap(null);
        ydNativePojo.setAdLogoUrl(adModel.getQMLogo());
        ydNativePojo.setBtnText(getBtnText(adModel));
        ydNativePojo.setECPM(ecpm);
        // App details are filled only for interaction type 2 with non-null app information;
        // otherwise no app info is set.
        if (adModel.getInteractionType() == 2) {
            if(adModel.getAppInformation()!=null) {
                YdDownloadAppInfo appInfo = new YdDownloadAppInfo();
                appInfo.setAppVersion(adModel.getAppInformation().appVersion);
                appInfo.setDevelopers(adModel.getAppInformation().developers);
                appInfo.setPrivacyProtocolUrl(adModel.getAppInformation().privacyProtocolUrl);
                appInfo.setPermissionProtocolUrl(adModel.getAppInformation().permissionProtocolUrl);
                appInfo.setAppName(adModel.getAppName());
                appInfo.setFunctionUrl(adModel.getAppInformation().getFunctionDescUrl());
                ydNativePojo.setAppInfo(appInfo);
            }
        }
        return ydNativePojo;
    }
    /**
     * Assigned in qttToYd before render can register the video callbacks, and those callbacks
     * still check it for null.
     */
    private YdNativePojo ydNativePojo;
}
