// Stand-in for the QM (qumeng) ad SDK's loaded ad, com.qumeng.advlib.core.IMultiAdObject: its
// bidding notices, materials, views, the ways it is shown, and the callbacks it fires.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {

    int getECPM();

    void winNotice(int price);

    void lossNotice(int price, String code, String winner);

    String getTitle();

    String getDesc();

    String getAppLogoUrl();

    String getQMLogo();

    String getAppName();

    List<String> getImageUrls();

    int getInteractionType();

    int getMaterialType();

    int getVideoDuration();

    AppInformation getAppInformation();

    View getVideoView(Context context);

    View getTwistView(Context context);

    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindView(ViewGroup container, AdRequestParam.ADInteractionListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void setADStateListener(ADStateListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void closeInteractionAd();

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String msg);
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoStop();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();
    }

    interface SplashEventListener {
        void onObShow();

        void onObSkip();

        void onObTimeOver();

        void onObClicked();
    }

    /** State changes of a bound ad; state 2 = closed by the user. */
    interface ADStateListener {
        void onAdEvent(int state, Bundle bundle);
    }
}
