/*
 * Keeps the banner view that a network adapter loaded and works out the express size the adapter
 * should request, falling back to sizes based on the screen. The constructor wires failure, show,
 * click and close to the builder's listener, and clicks report the source's tag id.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.ydsdk.YdBanner;

/**
 * Base of the banner adapters. The loaded view goes to the request's onReceived, the events to its
 * AdViewBannerListener.
 */
public abstract class AdViewBannerAdapter extends AdapterAPI<YdBanner.Builder> {

    private View bannerView;

    protected AdViewBannerAdapter() {
        forward(YdBanner.Builder::getListener, AdViewBannerListener::onAdFailed,
                AdViewBannerListener::onAdExposure,
                listener -> listener.onAdClick(getPosId()), AdViewBannerListener::onClosed);
    }

    protected void onLoadedEvent(View view) {
        // Stored before onLoadedEvent so that the request can read getBannerView when the callback
        // fires.
        bannerView = view;
        onLoadedEvent();
    }

    public View getBannerView() {
        return bannerView;
    }

    /** Refresh interval in seconds, the source's setting; 0 is off. */
    public int getAutoSlideInterval() {
        return getAdSource().autoSlideInterval;
    }

    /** The express width in dp; the screen's width when the request sets none. */
    public int getWidth() {
        int width = getBuilderField(YdBanner.Builder::getExpressWidth);
        return width > 0 ? width : DeviceUtil.px2dip(DeviceUtil.getMobileWidth());
    }

    /** The express height in dp; the 640x100 banner shape of the width when the request sets none. */
    public int getHeight() {
        int height = getBuilderField(YdBanner.Builder::getExpressHeight);
        // Example: with no size set on a 360 dp wide screen, the height is 360 * 100 / 640 = 56
        // after integer division.
        return height > 0 ? height : getWidth() * 100 / 640;
    }
}
