// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.interstitial2.UnifiedInterstitialAD: an
// interstitial (loadAD/show) or full-screen video (loadFullScreenAD/showFullScreenAD) ad. A load
// answers onADReceive, then (full screen) onVideoCached, then onRenderSuccess; a show puts the
// placeholder ad full screen, and the user's tap and close reach the listener.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.yd.stub.Placeholder;

import java.util.Map;

public class UnifiedInterstitialAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean destroyed;
    private Dialog dialog;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * The extra map and token are ignored in this stub, while the real SDK uses the token to load
     * a server-bid ad.
     */
    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> extra, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(boolean fullScreen) {
        Placeholder.post(() -> {
            if (destroyed) {
                return;
            }
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            shown = false;
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (!isValid() || activity == null) {
            return;
        }
        shown = true;
        TextView ad = Placeholder.view(activity, GDTAdSdk.NETWORK, posId, GDTAdSdk.COLOR);
        ad.setOnClickListener(v -> listener.onADClicked());
        dialog = Placeholder.showFullScreen(activity, ad, () -> {
            dialog = null;
            listener.onADClosed();
        });
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    /** Closes the ad that is showing, as the user's close does. */
    public void close() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
            listener.onADClosed();
        }
    }

    /** A loaded ad can be shown once. */
    public boolean isValid() {
        return loaded && !shown && !destroyed;
    }

    /** The price the slot id bids, -1 for none. */
    public int getECPM() {
        return GDTAdSdk.ecpmOf(posId);
    }

    public void setBidECPM(int price) {
        GDTAdSdk.log("interstitial " + posId + " bid floor " + price);
    }

    public void destroy() {
        destroyed = true;
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Win and loss reports are only logged in this stub, while the real SDK sends them to its
     * servers.
     */
    public void sendWinNotification(int price) {
        GDTAdSdk.log("interstitial " + posId + " win " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        GDTAdSdk.log("interstitial " + posId + " loss " + price + " reason " + reason + " adn " + adnId);
    }
}
