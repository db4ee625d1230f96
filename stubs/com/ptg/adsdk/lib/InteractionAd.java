// Stand-in for the FW (ptg) ad SDK's interstitial ad: shown full screen over the activity; the
// user's tap is a click and closing it (or closureInterstitialAd) dismisses it.
package com.ptg.adsdk.lib;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.ptg.adsdk.lib.interf.PtgInteractionAd;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AdvertData;
import com.yd.stub.Placeholder;

class InteractionAd extends BaseAd implements PtgInteractionAd {

    private AdInteractionListener listener;
    private Dialog dialog;

    InteractionAd(AdSlot slot) {
        super(slot);
    }

    @Override
    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity) {
        TextView ad = Placeholder.view(activity, AdvertData.NETWORK, slot.getPtgSlotId(), AdvertData.COLOR);
        ad.setOnClickListener(v -> tell(listener, l -> l.onAdClicked()));
        dialog = Placeholder.showFullScreen(activity, ad, this::dismissed);
        Placeholder.post(() -> tell(listener, l -> l.onAdShow()));
    }

    @Override
    public void closureInterstitialAd() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dismissed();
        }
    }

    private void dismissed() {
        tell(listener, l -> l.onAdDismiss());
    }
}
