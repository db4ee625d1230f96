/*
 * Keeps the SpreadAd a splash adapter produced so the request can hand it to the caller. Routes
 * failure, display, click (with the tag id) and close to the builder's listener, and reports the
 * splash size as the full screen in pixels or dp.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.ydsdk.YdSpread;

/**
 * Base of the splash adapters. A loaded splash is drawn only when the caller gives a container to
 * the SpreadAd handed to its SpreadLoadListener; the events reach its AdViewSpreadListener. The
 * splash fills the screen.
 */
public abstract class AdViewSpreadAdapter extends AdapterAPI<YdSpread.Builder> {

    private SpreadLoadListener.SpreadAd spreadAd;

    protected AdViewSpreadAdapter() {
        forward(YdSpread.Builder::getListener, AdViewSpreadListener::onAdFailed,
                AdViewSpreadListener::onAdDisplay,
                listener -> listener.onAdClick(getPosId()), AdViewSpreadListener::onAdClose);
    }

    /** spreadAd is what shows the splash in the caller's container; view is not used. */
    protected void onSpreadLoadedEvent(View view, SpreadLoadListener.SpreadAd spreadAd) {
        // Set before onLoadedEvent so that getSpreadAd is ready when the request's callback runs.
        this.spreadAd = spreadAd;
        onLoadedEvent();
    }

    public SpreadLoadListener.SpreadAd getSpreadAd() {
        return spreadAd;
    }

    public int getWidthPX() {
        return DeviceUtil.getMobileWidth();
    }

    public int getHeightPX() {
        return DeviceUtil.getMobileHeight();
    }

    public int getWidthDP() {
        // The dp values convert the same screen pixels, so both pairs always describe the same
        // size.
        return DeviceUtil.px2dip(getWidthPX());
    }

    public int getHeightDP() {
        return DeviceUtil.px2dip(getHeightPX());
    }
}
