// Stand-in for the TT (CSJ) ad SDK's native ad: material, self-rendered registration, express
// render, dislike.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.mediation.ad.MediationExpressRenderListener;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationNativeManager;

import java.util.List;
import java.util.Map;

public interface TTNativeAd extends TTClientBidding {

    void setExpressRenderListener(MediationExpressRenderListener listener);

    MediationNativeManager getMediationManager();

    Map<String, Object> getMediaExtraInfo();

    /** Null unless the ad is an app-download ad. */
    ComplianceInfo getComplianceInfo();

    Bitmap getAdLogo();

    /** The express view after render(), else the media view of a self-rendered ad. */
    View getAdView();

    int getImageMode();

    int getInteractionType();

    String getTitle();

    String getDescription();

    String getButtonText();

    TTImage getIcon();

    List<TTImage> getImageList();

    TTImage getVideoCoverImage();

    void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback);

    void render();

    void destroy();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews,
                                    AdInteractionListener listener);

    interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
