// Stand-in for the FW (ptg) ad SDK's splash ad: drawn into the app's container with a skip
// control; it ends when the user skips it or after its countdown.
package com.ptg.adsdk.lib;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgSplashAd;
import com.ptg.adsdk.lib.model.AdError;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AdvertData;
import com.yd.stub.Placeholder;

class SplashAd extends BaseAd implements PtgSplashAd {

    private AdInteractionListener listener;
    private boolean ended;

    SplashAd(AdSlot slot) {
        super(slot);
    }

    @Override
    public void setSplashInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(ViewGroup container) {
        if (container == null) {
            tell(listener, l -> l.onRenderError(new AdError(AdLoader.ERROR_RENDER, "no container")));
            return;
        }
        Context context = container.getContext();
        TextView ad = Placeholder.view(context, AdvertData.NETWORK, slot.getPtgSlotId(), AdvertData.COLOR);
        ad.setOnClickListener(v -> tell(listener, l -> l.onAdClicked()));
        TextView skip = Placeholder.closeButton(context, v -> {
            if (!ended) {
                ended = true;
                tell(listener, l -> l.onAdSkip());
            }
        });
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Placeholder.postWhenOnScreen(ad, () -> {
            tell(listener, l -> l.onAdShow());
            Placeholder.later(Placeholder.SPLASH_MS, () -> {
                if (!ended) {
                    ended = true;
                    tell(listener, l -> l.onAdTimeOver());
                }
            });
        });
    }
}
