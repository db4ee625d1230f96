// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.banner2.UnifiedBannerView: a banner view
// that loads one placeholder ad (with a close control) per loadAD, reports its exposure once the
// view is on screen, and with a refresh interval set loads the next ad that many seconds after
// each exposure.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.yd.stub.Placeholder;

import java.util.Map;

public class UnifiedBannerView extends FrameLayout {
    private final String posId;
    private final UnifiedBannerADListener listener;
    private int refreshSeconds;
    private boolean destroyed;
    /** Counts loads, so that an ad is exposed once and a stale answer is dropped. */
    private int loads;
    private int exposed;
    private final Runnable refresh = this::loadAD;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        this(activity, posId, listener, null, null);
    }

    /**
     * extra and token are not kept by this stub, unlike the GDT SDK, which uses the token to load
     * the ad won in a server-side bid.
     */
    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener,
                             Map<String, String> extra, String token) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * Any positive value refreshes here, with no range check, unlike the GDT SDK, whose interval
     * is 0 (no refresh) or 30 to 120 seconds.
     */
    public void setRefresh(int seconds) {
        refreshSeconds = seconds;
    }

    public void setBidECPM(int price) {
        GDTAdSdk.log("banner " + posId + " bid floor " + price);
    }

    /** The price the slot id bids, -1 for none. */
    public int getECPM() {
        return GDTAdSdk.ecpmOf(posId);
    }

    public void loadAD() {
        removeCallbacks(refresh);
        final int load = ++loads;
        Placeholder.post(() -> {
            if (destroyed || load != loads) {
                return;
            }
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            removeAllViews();
            TextView ad = Placeholder.view(getContext(), GDTAdSdk.NETWORK, posId, GDTAdSdk.COLOR);
            ad.setOnClickListener(v -> listener.onADClicked());
            addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addView(Placeholder.closeButton(getContext(), v -> close()), new LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            listener.onADReceive();
            Placeholder.whenOnScreen(this, () -> expose(load));
        });
    }

    private void expose(int load) {
        if (destroyed || load != loads || exposed == load) {
            return;
        }
        exposed = load;
        listener.onADExposure();
        if (refreshSeconds > 0) {
            postDelayed(refresh, refreshSeconds * 1000L);
        }
    }

    /** The user closed the banner: it empties and loads nothing more. */
    private void close() {
        removeCallbacks(refresh);
        removeAllViews();
        listener.onADClosed();
    }

    public void destroy() {
        destroyed = true;
        removeCallbacks(refresh);
        removeAllViews();
    }

    public void sendWinNotification(int price) {
        GDTAdSdk.log("banner " + posId + " win " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        GDTAdSdk.log("banner " + posId + " loss " + price + " reason " + reason + " adn " + adnId);
    }
}
