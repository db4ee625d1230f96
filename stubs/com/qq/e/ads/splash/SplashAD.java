// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.splash.SplashAD: fetchAdOnly loads the
// splash, showAd puts the placeholder ad and a skip control ("close") into the container and counts
// down Placeholder.SPLASH_MS. When it ends (count-down or skip) a zoom-out listener that supports it
// gets onZoomOut first, then onADDismissed comes; after the app's zoom-out animation
// (zoomOutAnimationFinish) the small window plays for Placeholder.VIDEO_MS more.
package com.qq.e.ads.splash;

import android.content.Context;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.util.AdError;
import com.yd.stub.Placeholder;

public class SplashAD {
    private static final long TICK_MS = 1000;

    private final String posId;
    private final SplashADListener listener;
    private boolean loaded;
    private boolean showing;
    private boolean zoomedOut;
    private long left;
    private View adView;
    private final Runnable tick = this::tick;

    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
        this(context, posId, listener, fetchDelay, null);
    }

    /**
     * fetchDelay is ignored in this stub, while the real SDK uses it as the longest time, in
     * milliseconds, that the fetch waits for an ad.
     */
    public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        Placeholder.post(() -> {
            AdError error = GDTAdSdk.loadError(posId);
            if (error != null) {
                listener.onNoAD(error);
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000);
        });
    }

    public void showAd(ViewGroup container) {
        if (!loaded || showing || container == null) {
            return;
        }
        showing = true;
        Context context = container.getContext();
        FrameLayout root = new FrameLayout(context);
        TextView ad = Placeholder.view(context, GDTAdSdk.NETWORK, posId, GDTAdSdk.COLOR);
        ad.setOnClickListener(v -> listener.onADClicked());
        root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(Placeholder.closeButton(context, v -> end()), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        adView = root;
        container.removeAllViews();
        container.addView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onADPresent();
        Placeholder.whenOnScreen(root, () -> {
            if (showing) {
                listener.onADExposure();
                left = Placeholder.SPLASH_MS;
                tick();
            }
        });
    }

    private void tick() {
        if (!showing) {
            return;
        }
        if (left <= 0) {
            end();
            return;
        }
        listener.onADTick(left);
        left -= TICK_MS;
        adView.postDelayed(tick, TICK_MS);
    }

    /** The splash ends: by its count-down or the user's skip. */
    private void end() {
        if (!showing) {
            return;
        }
        showing = false;
        adView.removeCallbacks(tick);
        if (listener instanceof SplashADZoomOutListener && ((SplashADZoomOutListener) listener).isSupportZoomOut()) {
            zoomedOut = true;
            ((SplashADZoomOutListener) listener).onZoomOut();
        }
        listener.onADDismissed();
    }

    /** The app's zoom-out animation is done: the small window plays, then reports its end. */
    public void zoomOutAnimationFinish() {
        if (zoomedOut) {
            zoomedOut = false;
            Placeholder.later(Placeholder.VIDEO_MS,
                    () -> ((SplashADZoomOutListener) listener).onZoomOutPlayFinish());
        }
    }

    /** The price the slot id bids, -1 for none. */
    public int getECPM() {
        return GDTAdSdk.ecpmOf(posId);
    }

    /**
     * Bid reports are only logged in this stub, while the real SDK sends them to its servers.
     */
    public void setBidECPM(int price) {
        GDTAdSdk.log("splash " + posId + " bid floor " + price);
    }

    public void sendWinNotification(int price) {
        GDTAdSdk.log("splash " + posId + " win " + price);
    }

    public void sendLossNotification(int price, int reason, String adnId) {
        GDTAdSdk.log("splash " + posId + " loss " + price + " reason " + reason + " adn " + adnId);
    }
}
