/*
 * Ties one native slot to its request manager, listener and display options. The app sets a
 * request manager and then calls executeRequest. That call hands the manager's AdInfo to
 * ServerResponse and relays the answer back to the manager on the main thread. destroy marks the
 * controller so late answers are dropped, and releases the manager.
 */
package com.yd.saas.ad.internal.nativead;

import com.yd.saas.ad.internal.AdInfo;
import com.yd.saas.ad.internal.BaseAdRequest;
import com.yd.saas.ad.internal.MediaType;
import com.yd.saas.ad.internal.network.AdResponseInfo;
import com.yd.saas.ad.internal.network.ServerResponse;

/**
 * Holds one native ad slot's request: what it asks for, how its ad is to behave, and who hears the
 * result. The request manager set on it runs the request and hears the server's answer.
 */
public class NativeAdController {

    /**
     * Hears the outcome of the controller's request.
     */
    public interface AdListener {
        void onAdLoaded(AdResponseInfo adResponseInfo);

        void onAdFailed(int errorCode);
    }

    /**
     * How a loaded ad behaves: whether it opens its landing page in the system browser.
     */
    public static class AdParams {
        /**
         * Read when a click opens the landing page: true uses the system browser, false a
         * full-screen web view.
         */
        final boolean openInNativeBrowser;

        AdParams(boolean openInNativeBrowser) {
            this.openInNativeBrowser = openInNativeBrowser;
        }
    }

    private final AdInfo adInfo;
    private final AdParams adParams;
    private final AdListener adListener;
    /**
     * Must be set before executeRequest; destroy sets it back to null.
     */
    private BaseAdRequest requestManager;
    /**
     * Checked inside the callbacks, which run on the main thread, so an answer that arrives after
     * destroy is never delivered.
     */
    private boolean destroyed;

    public NativeAdController(String slotId, boolean openInNativeBrowser, AdListener adListener) {
        this.adInfo = new AdInfo(slotId, MediaType.NATIVE);
        this.adParams = new AdParams(openInNativeBrowser);
        this.adListener = adListener;
    }

    public void setRequestManager(BaseAdRequest requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Sends the request of the request manager; its answer reaches the manager on the main thread
     * unless the controller has been destroyed meanwhile.
     */
    public void executeRequest() {
        // Captured in a local so the callbacks still hold the manager after destroy nulls the
        // field; the destroyed flag drops those late answers instead.
        final BaseAdRequest manager = requestManager;
        // Throws both before a manager is set and after destroy, so a destroyed controller can't
        // send again.
        if (manager == null || destroyed) {
            throw new IllegalStateException("no request to execute");
        }
        // The request uses the manager's AdInfo, not this controller's own adInfo.
        ServerResponse.fetchAsync(manager.getAdInfo(), new ServerResponse.Callback() {
            @Override
            public void onResponse(ServerResponse response) {
                if (!destroyed) {
                    manager.onResponse(response);
                }
            }

            @Override
            public void onError(int errorCode) {
                if (!destroyed) {
                    manager.onError(errorCode);
                }
            }
        });
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    public MediaType getMediaType() {
        return adInfo.getMediaType();
    }

    public AdInfo getAdInfo() {
        return adInfo;
    }

    public void destroy() {
        destroyed = true;
        // The manager is released once and then nulled, so a second destroy does nothing more.
        if (requestManager != null) {
            requestManager.release();
            requestManager = null;
        }
    }
}
