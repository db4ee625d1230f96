// Stand-in for the FW (ptg) ad SDK's ad material (what getAdvertData() of its ads returns). Taken
// from the slot id: one containing "video" is a video ad (type 2, else 1 = image), and a trailing
// ":<number>" is the price the ad bids.
package com.ptg.adsdk.lib.model;

import android.content.Context;
import android.view.View;

import com.yd.stub.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class AdvertData {

    public static final String NETWORK = "FW";
    public static final int COLOR = 0xFF6A1B9A;

    private final String slot;

    public AdvertData(String slot) {
        this.slot = slot;
    }

    public double getPrice() {
        int colon = slot.lastIndexOf(':');
        if (colon >= 0) {
            try {
                return Double.parseDouble(slot.substring(colon + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    public String getTitle() {
        return NETWORK + " " + slot;
    }

    public String getDesc() {
        return NETWORK + " ad of slot " + slot;
    }

    public String getLogo() {
        return null;
    }

    public List<PtgImageInfo> getImageList() {
        return new ArrayList<>();
    }

    public int getType() {
        return slot.contains("video") ? 2 : 1;
    }

    public View getAdMediaView(Context context) {
        return Placeholder.view(context, NETWORK, slot, COLOR);
    }
}
