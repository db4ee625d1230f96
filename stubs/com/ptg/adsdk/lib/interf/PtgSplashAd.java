// Stand-in for the FW (ptg) ad SDK's splash ad, com.ptg.adsdk.lib.interf.PtgSplashAd.
package com.ptg.adsdk.lib.interf;

import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgSplashAd extends PtgAd {

    void setSplashInteractionListener(AdInteractionListener listener);

    void showAd(ViewGroup container);

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onRenderError(AdError error);

        void onAdSkip();

        void onAdTimeOver();
    }
}
