// Stand-in for the BD (Baidu) ad SDK's self-rendered native ad: its material, the registration of
// the app's views, and bidding outcomes.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Declares an ad's material getters, registration of the app's views for clicks and exposure,
 * compliance page clicks and bidding outcome reports; StandInNativeResponse implements it.
 */
public interface NativeResponse {

    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    String getVideoUrl();

    String getActButtonString();

    String getBaiduLogoUrl();

    String getBrandName();

    String getAppVersion();

    String getAppPermissionLink();

    String getAppPrivacyLink();

    String getAppFunctionLink();

    String getPublisher();

    String getECPMLevel();

    List<String> getMultiPicUrls();

    MaterialType getMaterialType();

    /** Seconds; 0 for an image ad. */
    int getDuration();

    /** 2 = app download; 1 = landing page. */
    int getAdActionType();

    boolean isAdAvailable(Context context);

    void permissionClick();

    void privacyClick();

    void functionClick();

    void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> ctaViews,
                                    AdInteractionListener listener);

    void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener callback);

    void biddingFail(LinkedHashMap<String, Object> info, BiddingListener callback);

    enum MaterialType {
        NORMAL, VIDEO
    }

    interface AdInteractionListener {
        void onAdUnionClick();

        void onADExposed();

        void onADExposureFailed(int reason);

        void onADStatusChanged();

        void onAdClick();
    }
}
