// Stand-in for the FW (ptg) ad SDK's reward video ad: shown full screen, its video plays through
// after Placeholder.VIDEO_MS (then the reward is verified); closing it earlier skips the video.
package com.ptg.adsdk.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgRewardVideoAd;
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
        TextView ad = Placeholder.view(activity, AdvertData.NETWORK, slot.getPtgSlotId(), AdvertData.COLOR);
        ad.setOnClickListener(v -> tell(listener, l -> l.onAdVideoBarClick()));
        boolean[] state = {false, false}; // played through, closed
        Placeholder.showFullScreen(activity, ad, () -> {
            state[1] = true;
            tell(listener, l -> {
                if (!state[0]) {
                    l.onSkippedVideo();
                }
                l.onAdClose();
            });
        });
        Placeholder.post(() -> tell(listener, l -> l.onAdShow()));
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (!state[1]) {
                state[0] = true;
                tell(listener, l -> {
                    l.onVideoComplete();
                    l.onRewardVerify(true, new Bundle());
                });
            }
        });
    }
}
