// Stand-in for the FW (ptg) ad SDK's reward video ad, com.ptg.adsdk.lib.interf.PtgRewardVideoAd.
package com.ptg.adsdk.lib.interf;

import android.app.Activity;
import android.os.Bundle;

import com.ptg.adsdk.lib.model.AdError;

public interface PtgRewardVideoAd extends PtgAd {

    void setRewardAdInteractionListener(RewardAdInteractionListener listener);

    void showRewardVideoAd(Activity activity);

    interface RewardAdInteractionListener {
        void onAdClose();

        void onAdShow();

        void onAdVideoBarClick();

        void onRewardVerify(boolean verified, Bundle extra);

        void onSkippedVideo();

        void onVideoComplete();

        void onVideoError(int code, String message);

        void onRenderError(AdError error);
    }
}
