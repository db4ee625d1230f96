// Stand-in for the FW (ptg) ad SDK's ad loader, com.ptg.adsdk.lib.provider.PtgAdNative, with the
// load callbacks of each ad kind.
package com.ptg.adsdk.lib.provider;

import android.app.Activity;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.interf.PtgNativeExpressAd;
import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;

public interface PtgAdNative {

    void loadBannerExpressAd(Activity activity, AdSlot slot, NativeExpressAdListener listener);

    void loadNativeExpressAd(Activity activity, AdSlot slot, NativeExpressAdListener listener);

    void loadInteractionExpressAd(Activity activity, AdSlot slot, InteractionExpressAdListener listener);

    void loadSplashAd(Activity activity, AdSlot slot, SplashAdListener listener);

    void loadRewardVideoAd(Activity activity, AdSlot slot, RewardVideoAdListener listener);

    interface NativeExpressAdListener {
        void onError(AdError error);

        void onNativeExpressAdLoad(PtgNativeExpressAd ad);
    }

    interface InteractionExpressAdListener {
        void onError(AdError error);

        void onInteractionAdLoad(PtgInteractionAd ad);
    }

    interface SplashAdListener {
        void onError(AdError error);

        void onTimeout();

        void onSplashAdLoad(PtgSplashAd ad);
    }

    interface RewardVideoAdListener {
        void onError(AdError error);

        void onRewardVideoAdLoad(PtgRewardVideoAd ad);
    }
}
