// Part of the stand-in for the Kuaishou ads SDK: the loaded native ad behind
// com.kwad.sdk.api.KsNativeAd, a video ad whose video view is the placeholder ad: it plays for
// Placeholder.VIDEO_MS once on screen. Once the ad is registered, the container on screen is its
// exposure, and a tap on a registered view or on the video its click.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.stub.Placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class KsNativeAdImpl implements KsNativeAd {
    private final long posId;
    private final int index;
    private boolean shown;
    private VideoPlayListener videoListener;
    private AdInteractionListener interactionListener;

    KsNativeAdImpl(long posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    /** The price is the slot id's last three digits (0: no price). */
    @Override
    public int getECPM() {
        return (int) (posId % 1000);
    }

    @Override
    public void setBidEcpm(int winEcpm, int secondEcpm) {
        // Only logged here, unlike the Kuaishou SDK, which passes the bid outcome on.
        KsAdSDK.log("native " + posId + " win " + winEcpm + " second " + secondEcpm);
    }

    @Override
    public void reportAdExposureFailed(int status, AdExposureFailedReason reason) {
        KsAdSDK.log("native " + posId + " not shown " + status + " " + reason);
    }

    @Override
    public int getMaterialType() {
        return MaterialType.VIDEO;
    }

    @Override
    public String getProductName() {
        return KsAdSDK.NETWORK + " " + posId + " #" + (index + 1);
    }

    @Override
    public String getAdDescription() {
        return "Placeholder ad of slot " + posId;
    }

    @Override
    public String getActionDescription() {
        return "View";
    }

    @Override
    public String getAppIconUrl() {
        return null;
    }

    @Override
    public KsImage getVideoCoverImage() {
        return null;
    }

    @Override
    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    @Override
    public String getAdSourceLogoUrl(int style) {
        return null;
    }

    /** 2: the ad opens a page, it is no app download. */
    @Override
    public int getInteractionType() {
        return 2;
    }

    @Override
    public int getVideoDuration() {
        return (int) (Placeholder.VIDEO_MS / 1000);
    }

    @Override
    public String getVideoUrl() {
        // Null here although the material type is video, unlike the Kuaishou SDK, which gives the
        // address of the ad's video.
        return null;
    }

    @Override
    public String getCorporationName() {
        return null;
    }

    @Override
    public String getAppName() {
        return null;
    }

    @Override
    public String getAppVersion() {
        return null;
    }

    @Override
    public String getAppPrivacyUrl() {
        return null;
    }

    @Override
    public String getPermissionInfoUrl() {
        return null;
    }

    @Override
    public String getIntroductionInfoUrl() {
        return null;
    }

    @Override
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        // The play config is ignored here, unlike the Kuaishou SDK, which applies it to the player
        // it builds.
        TextView video = Placeholder.view(context, KsAdSDK.NETWORK, String.valueOf(posId), KsAdSDK.COLOR);
        video.setOnClickListener(v -> {
            if (interactionListener != null) {
                interactionListener.onAdClicked(v, this);
            }
        });
        Placeholder.whenOnScreen(video, () -> {
            if (videoListener != null) {
                videoListener.onVideoPlayReady();
                videoListener.onVideoPlayStart();
            }
            Placeholder.later(Placeholder.VIDEO_MS, () -> {
                if (videoListener != null) {
                    videoListener.onVideoPlayComplete();
                }
            });
        });
        return video;
    }

    @Override
    public void setVideoPlayListener(VideoPlayListener listener) {
        videoListener = listener;
    }

    @Override
    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews,
                                           AdInteractionListener listener) {
        // The activity and each view's Integer value are ignored, so every registered view gives
        // the same plain click, unlike the Kuaishou SDK, where the value picks the kind of click.
        interactionListener = listener;
        for (View view : clickViews.keySet()) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        Placeholder.whenOnScreen(container, () -> {
            if (!shown) {
                shown = true;
                listener.onAdShow(this);
            }
        });
    }
}
