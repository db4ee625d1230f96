// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.KsNativeAd: one loaded native ad, its
// material, its registration with the app's views, and bid reports.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.List;
import java.util.Map;

public interface KsNativeAd {
    int getECPM();

    void setBidEcpm(int winEcpm, int secondEcpm);

    void reportAdExposureFailed(int status, AdExposureFailedReason reason);

    int getMaterialType();

    String getProductName();

    String getAdDescription();

    String getActionDescription();

    String getAppIconUrl();

    KsImage getVideoCoverImage();

    List<KsImage> getImageList();

    String getAdSourceLogoUrl(int style);

    int getInteractionType();

    int getVideoDuration();

    String getVideoUrl();

    String getCorporationName();

    String getAppName();

    String getAppVersion();

    String getAppPrivacyUrl();

    String getPermissionInfoUrl();

    String getIntroductionInfoUrl();

    View getVideoView(Context context, KsAdVideoPlayConfig config);

    void setVideoPlayListener(VideoPlayListener listener);

    void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                    AdInteractionListener listener);

    interface MaterialType {
        int VIDEO = 1;
        int SINGLE_IMG = 2;
        int GROUP_IMG = 3;
    }

    interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    interface VideoPlayListener {
        void onVideoPlayReady();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int what, int extra);
    }
}
