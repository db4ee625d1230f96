// Stand-in for what the FW (ptg) ad SDK's ads share: the material of their slot, the bid notices
// (logged) and release.
package com.ptg.adsdk.lib;

import android.util.Log;

import com.ptg.adsdk.lib.interf.PtgAd;
import com.ptg.adsdk.lib.model.AdBidLossReason;
import com.ptg.adsdk.lib.model.AdSlot;
import com.ptg.adsdk.lib.model.AdvertData;

import java.util.function.Consumer;

abstract class BaseAd implements PtgAd {

    static final String TAG = "FW-stub";

    final AdSlot slot;
    final AdvertData advertData;
    boolean destroyed;

    BaseAd(AdSlot slot) {
        this.slot = slot;
        this.advertData = new AdvertData(slot.getPtgSlotId());
    }

    @Override
    public AdvertData getAdvertData() {
        return advertData;
    }

    @Override
    public void notifyBidWin(int price, int secondPrice) {
        Log.d(TAG, "notifyBidWin " + slot.getPtgSlotId() + " price=" + price + " second=" + secondPrice);
    }

    @Override
    public void notifyBidLoss(AdBidLossReason reason) {
        Log.d(TAG, "notifyBidLoss " + slot.getPtgSlotId() + " " + reason);
    }

    /** Released: the ad's callbacks stop. */
    @Override
    public void destroy() {
        destroyed = true;
    }

    /** Tells the listener of an event, unless there is none or the ad is released. */
    <L> void tell(L listener, Consumer<L> event) {
        if (!destroyed && listener != null) {
            event.accept(listener);
        }
    }
}
