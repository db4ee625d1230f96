// Stand-in for the BD (Baidu) ad SDK's express ad implementation: its view is the placeholder with
// a close control. render() reports the view rendered; exposure comes when the view is first
// attached to a window; a tap on the placeholder is a click, the close control closes the ad. Its
// material has an icon, and a video when the placement id contains "video".
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.stub.Placeholder;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;

class StandInExpressResponse implements ExpressResponse {

    private final Context context;
    private final String posId;
    private final long loadedAt = System.currentTimeMillis();
    private View adView;
    private ExpressInteractionListener interactionListener;
    private ExpressCloseListener closeListener;

    StandInExpressResponse(Context context, String posId) {
        this.context = context;
        this.posId = posId;
    }

    @Override
    public boolean isAdAvailable() {
        return System.currentTimeMillis() - loadedAt < StandInAds.VALID_MS;
    }

    @Override
    public String getECPMLevel() {
        return StandInAds.priceOf(posId);
    }

    @Override
    public ExpressAdData getAdData() {
        return new ExpressAdData(StandInAds.NETWORK + " " + posId, "Placeholder ad",
                "https://ad.invalid/bd/" + posId + ".png", null, Collections.emptyList(),
                posId.contains("video") ? "https://ad.invalid/bd/" + posId + ".mp4" : null);
    }

    @Override
    public View getExpressAdView() {
        if (adView == null) {
            FrameLayout root = new FrameLayout(context);
            TextView ad = Placeholder.view(context, StandInAds.NETWORK, posId, StandInAds.COLOR);
            ad.setOnClickListener(v -> {
                if (interactionListener != null) interactionListener.onAdClick();
            });
            root.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            root.addView(Placeholder.closeButton(context, v -> {
                if (closeListener != null) closeListener.onAdClose(this);
            }), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            Placeholder.postWhenOnScreen(root, () -> {
                if (interactionListener != null) interactionListener.onAdExposed();
            });
            adView = root;
        }
        return adView;
    }

    @Override
    public void render() {
        View view = getExpressAdView();
        Placeholder.post(() -> {
            if (interactionListener != null) interactionListener.onAdRenderSuccess(view, 0, 0);
        });
    }

    @Override
    public void setInteractionListener(ExpressInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override
    public void setAdDislikeListener(ExpressDislikeListener listener) {
        // The placeholder offers no dislike reasons, only its close control.
    }

    @Override
    public void setAdCloseListener(ExpressCloseListener listener) {
        this.closeListener = listener;
    }

    @Override
    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener callback) {
        callback.onBiddingResult(true, "win " + info, new HashMap<>());
    }

    @Override
    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener callback) {
        callback.onBiddingResult(true, "loss " + info, new HashMap<>());
    }
}
