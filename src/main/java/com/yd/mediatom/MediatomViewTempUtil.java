/*
 * Holds ad views by request id in one process-wide map, created lazily and once through the holder
 * class. The plugin fills and clears it, and platform views read from it; adding under an existing
 * id replaces the earlier view.
 */
package com.yd.mediatom;

import android.view.View;

import java.util.HashMap;

public class MediatomViewTempUtil {

    private final HashMap<String, View> adViewMap = new HashMap<>();

    private static final class Holder {
        private static final MediatomViewTempUtil INSTANCE = new MediatomViewTempUtil();
    }

    public static MediatomViewTempUtil getInstance() {
        return Holder.INSTANCE;
    }

    private MediatomViewTempUtil() {

    }

    public void addAdView(String reqId, View adView) {
        adViewMap.put(reqId, adView);
    }

    public View getAdView(String reqId) {
        return adViewMap.get(reqId);
    }

    public void removeAdView(String reqId) {
        adViewMap.remove(reqId);
    }
}
