/*
 * Loads one native ad for a slot and keeps the result for win and loss notices. Each loadAd
 * destroys any previous controller and builds a fresh NativeAdController with the current
 * openInNativeBrowser setting, then runs a NativeAdRequest on it. The controller's result is
 * stored in response and forwarded to the app's listener. destroy releases both the controller and
 * the stored response.
 */
package com.yd.saas.ad;

import android.app.Activity;

import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.Preconditions;
import com.yd.saas.ad.internal.nativead.NativeAdController;
import com.yd.saas.ad.internal.nativead.NativeAdRequest;
import com.yd.saas.ad.internal.network.AdResponseInfo;
import com.yd.saas.ad.internal.network.response.AdResponse;

/**
 * A native ad of one slot, loaded from the ad server. The listener hears the loaded
 * {@link NativeAdResponse} or the error code (80100: the server has no ad for the slot).
 */
public class NativeAd {
    private final String slotId;
    private final NativeAdListener listener;
    private boolean openInNativeBrowser;
    private NativeAdController controller;
    private NativeAdResponse response;

    public NativeAd(Activity activity, String slotId, NativeAdListener listener) {
        Preconditions.checkNotNull(activity, "activity is null");
        this.slotId = Preconditions.checkNotEmpty(slotId, "slotId is empty");
        this.listener = Preconditions.checkNotNull(listener, "listener is null");
        // The activity is only checked and handed to AdConfig; this object keeps no reference to
        // it.
        AdConfig.getInstance().setContext(activity);
    }

    /**
     * Whether a click opens the landing page in the system browser rather than over the app.
     */
    public void openAdInNativeBrowser(boolean openInNativeBrowser) {
        // Read only when loadAd builds the controller, so a change after loadAd takes effect on
        // the next load.
        this.openInNativeBrowser = openInNativeBrowser;
    }

    public void loadAd() {
        // A repeated load destroys the earlier controller first, but the earlier response stays in
        // place until the new ad loads.
        if (controller != null) {
            controller.destroy();
        }
        controller = new NativeAdController(slotId, openInNativeBrowser, new NativeAdController.AdListener() {
            @Override
            public void onAdLoaded(AdResponseInfo adResponseInfo) {
                // The response is stored before the listener hears of it, so sendWinNotice already
                // works inside onAdLoaded.
                response = adResponseInfo.getNativeAdResponse();
                listener.onAdLoaded(response);
            }

            @Override
            public void onAdFailed(int errorCode) {
                listener.onAdFailed(errorCode);
            }
        });
        new NativeAdRequest(controller).execute();
    }

    /**
     * Tells the server that the loaded ad won the bidding; nothing happens before it loaded.
     */
    public void sendWinNotice(int price) {
        if (response != null) {
            ((AdResponse) response).sendWinNotice(price);
        }
    }

    /**
     * Tells the server that the loaded ad lost to the winner's price, with the reason code.
     */
    public void sendLossNotice(int price, String code, String winner) {
        if (response != null) {
            ((AdResponse) response).sendLossNotice(price, code, winner);
        }
    }

    public void destroy() {
        if (controller != null) {
            // Both fields are nulled, so a second destroy does nothing and notices sent after it
            // are ignored.
            controller.destroy();
            controller = null;
        }
        if (response != null) {
            response.destroy();
            response = null;
        }
    }
}
