// Stand-in for the FW (ptg) ad SDK's reward video ad: shown full screen, its video plays through
// after Placeholder.VIDEO_MS (then the reward is verified); closing it earlier skips the video.
package com.ptg.adsdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AdvertData;
import com.yd.stub.Placeholder;

class RewardVideoAd extends BaseAd implements PtgRewardVideoAd {

    private RewardAdInteractionListener listener;

    RewardVideoAd(AdSlot slot) {
        super(slot);
    }

    @Override
    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showRewardVideoAd(Activity activity) {
        if (activity == null || activity.isFinishing()) {
            if (listener() != null) {
                listener().onRenderError(new AdError(AdLoader.ERROR_RENDER, "activity is not valid"));
            }
            return;
        }
        TextView ad = Placeholder.view(activity, AdvertData.NETWORK, slot.getPtgSlotId(), AdvertData.COLOR);
        ad.setOnClickListener(v -> {
            if (listener() != null) {
                listener().onAdVideoBarClick();
            }
        });
        boolean[] state = {false, false}; // played through, closed
        Placeholder.showFullScreen(activity, ad, () -> {
            state[1] = true;
            if (listener() != null) {
                if (!state[0]) {
                    listener().onSkippedVideo();
                }
                listener().onAdClose();
            }
        });
        Placeholder.post(() -> {
            if (listener() != null) {
                listener().onAdShow();
            }
        });
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (!state[1] && listener() != null) {
                state[0] = true;
                listener().onVideoComplete();
                listener().onRewardVerify(true, new Bundle());
            }
        });
    }

    private RewardAdInteractionListener listener() {
        return destroyed ? null : listener;
    }
}
