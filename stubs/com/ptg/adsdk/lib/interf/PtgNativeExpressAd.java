// Stand-in for the FW (ptg) ad SDK's native / express ad, com.ptg.adsdk.lib.interf.PtgNativeExpressAd.
package com.ptg.adsdk.lib.interf;

import android.view.View;
import android.view.ViewGroup;

import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.ExtraInfo;

public interface PtgNativeExpressAd extends PtgAd {

    void setExpressInteractionListener(AdInteractionListener listener);

    /** Express: the SDK draws the ad; the result comes to onRenderSuccess / onRenderFail. */
    void render();

    /** Self-rendered: the app has laid the ad out in the container; the SDK binds it. */
    void render(ViewGroup container);

    View getExpressAdView();

    ExtraInfo getExtraInfo();

    interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdDismiss();

        void onRenderFail(AdError error);

        void onRenderSuccess(View view);
    }
}
