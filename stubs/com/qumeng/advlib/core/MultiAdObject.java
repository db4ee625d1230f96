// Stand-in for the QM (qumeng) ad SDK's loaded ad (the IMultiAdObject it hands out). It is the
// plain placeholder ad of com.yd.stub.Placeholder: a slot id containing "video" makes a video
// material, one containing "download" an app download ad, and a trailing ":<number>" is the eCPM
// the ad bids. Exposure is reported once the ad's view is on screen, clicks and closes follow the
// user's taps, and a video plays through after Placeholder.VIDEO_MS.
package com.qumeng.advlib.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.stub.Placeholder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class MultiAdObject implements IMultiAdObject {

    private static final String TAG = "QM-stub";
    private static final String NETWORK = "QM";
    private static final int COLOR = 0xFFFF6F00;

    private final AdRequestParam param;
    private final String slot;
    private final boolean video;
    private final boolean download;
    // The ad's raw material, kept the way the app reads it for its material report.
    private final AdConvertor adConvertor;

    private View videoView;
    private MediaStateListener mediaStateListener;
    private ADStateListener adStateListener;
    private Dialog interactionDialog;
    private AdRequestParam.ADInteractionListener interactionListener;

    MultiAdObject(AdRequestParam param) {
        this.param = param;
        this.slot = param.getAdslotID();
        this.video = slot.contains("video");
        this.download = slot.contains("download");
        this.adConvertor = new AdConvertor(new AdsObject());
    }

    @Override
    public int getECPM() {
        // The eCPM is read from the text after the slot id's last colon, where the SDK's ad
        // carries the price its server bid: "slot-1:120" gives 120, while "slot-1" or "slot-1:x"
        // gives 0.
        int colon = slot.lastIndexOf(':');
        if (colon >= 0) {
            try {
                return Integer.parseInt(slot.substring(colon + 1));
            } catch (NumberFormatException ignored) {
            }
        }
        return 0;
    }

    @Override
    public void winNotice(int price) {
        // Only logs, where the SDK passes the win on to its server.
        Log.d(TAG, "winNotice " + slot + " price=" + price);
    }

    @Override
    public void lossNotice(int price, String code, String winner) {
        // Only logs, where the SDK passes the loss, its code and the winner on to its server.
        Log.d(TAG, "lossNotice " + slot + " price=" + price + " code=" + code + " winner=" + winner);
    }

    @Override
    public String getTitle() {
        return NETWORK + " " + slot;
    }

    @Override
    public String getDesc() {
        return NETWORK + " ad of slot " + slot;
    }

    @Override
    public String getAppLogoUrl() {
        return null;
    }

    @Override
    public String getQMLogo() {
        return null;
    }

    @Override
    public String getAppName() {
        return download ? NETWORK + " app " + slot : null;
    }

    @Override
    public List<String> getImageUrls() {
        return new ArrayList<>();
    }

    @Override
    public int getInteractionType() {
        return download ? 2 : 1;
    }

    @Override
    public int getMaterialType() {
        return video ? 4 : 1;
    }

    @Override
    public int getVideoDuration() {
        return video ? (int) (Placeholder.VIDEO_MS / 1000) : 0;
    }

    @Override
    public AppInformation getAppInformation() {
        if (!download) {
            return null;
        }
        AppInformation info = new AppInformation();
        info.appVersion = "1.0";
        info.developers = NETWORK + " developer";
        return info;
    }

    /** One video view per ad; it plays once it is on screen. */
    @Override
    public View getVideoView(Context context) {
        if (videoView == null) {
            videoView = Placeholder.view(context, NETWORK, slot, COLOR);
            Placeholder.postWhenOnScreen(videoView, this::play);
        }
        return videoView;
    }

    /** The hint of the twist interaction, shown over the ad. */
    @Override
    public View getTwistView(Context context) {
        TextView twist = new TextView(context);
        twist.setText("Twist");
        return twist;
    }

    @Override
    public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
        if (clickViews == null || clickViews.isEmpty()) {
            container.setOnClickListener(v -> listener.onAdClick());
        } else {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
        }
        Placeholder.postWhenOnScreen(container, listener::onADExposed);
    }

    @Override
    public void bindView(ViewGroup container, ADEventListener listener) {
        draw(container, listener::onADExposed, listener::onAdClick, () -> {
            if (adStateListener != null) {
                adStateListener.onAdEvent(2, new Bundle());
            }
        });
    }

    @Override
    public void bindView(ViewGroup container, AdRequestParam.ADInteractionListener listener) {
        draw(container, listener::onADExposed, listener::onAdClick, () -> {
            listener.onAdClose(new Bundle());
            if (adStateListener != null) {
                adStateListener.onAdEvent(2, new Bundle());
            }
        });
    }

    @Override
    public void setOnMediaStateListener(MediaStateListener listener) {
        this.mediaStateListener = listener;
    }

    @Override
    public void setADStateListener(ADStateListener listener) {
        this.adStateListener = listener;
    }

    @Override
    public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
        TextView ad = Placeholder.view(activity, NETWORK, slot, COLOR);
        ad.setOnClickListener(v -> listener.onAdClick());
        interactionListener = listener;
        interactionDialog = Placeholder.showFullScreen(activity, ad, this::interactionClosed);
        Placeholder.post(listener::onADExposed);
    }

    @Override
    public void closeInteractionAd() {
        if (interactionDialog != null && interactionDialog.isShowing()) {
            interactionDialog.dismiss();
            interactionClosed();
        }
    }

    @Override
    public void showSplashView(ViewGroup container, SplashEventListener listener) {
        if (container == null) {
            return;
        }
        Context context = container.getContext();
        TextView ad = Placeholder.view(context, NETWORK, slot, COLOR);
        ad.setOnClickListener(v -> listener.onObClicked());
        boolean[] ended = {false};
        TextView skip = Placeholder.closeButton(context, v -> {
            if (!ended[0]) {
                ended[0] = true;
                listener.onObSkip();
            }
        });
        if (param.getExtraBundle().getInt("show_countdown") == 1) {
            skip.setText("Skip " + Placeholder.SPLASH_MS / 1000);
        }
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(skip, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Placeholder.postWhenOnScreen(ad, () -> {
            listener.onObShow();
            Placeholder.later(Placeholder.SPLASH_MS, () -> {
                if (!ended[0]) {
                    ended[0] = true;
                    listener.onObTimeOver();
                }
            });
        });
    }

    @Override
    public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
        TextView ad = Placeholder.view(activity, NETWORK, slot, COLOR);
        ad.setOnClickListener(v -> listener.onAdClick(new Bundle()));
        boolean[] state = {false, false}; // played through, closed
        Placeholder.showFullScreen(activity, ad, () -> {
            state[1] = true;
            if (!state[0]) {
                listener.onSkippedVideo(new Bundle());
            }
            listener.onAdClose(new Bundle());
        });
        Placeholder.post(() -> listener.onAdShow(new Bundle()));
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (!state[1]) {
                state[0] = true;
                listener.onVideoComplete(new Bundle());
                listener.onReward(new Bundle());
            }
        });
    }

    private void interactionClosed() {
        AdRequestParam.ADInteractionListener listener = interactionListener;
        interactionListener = null;
        if (listener != null) {
            listener.onAdClose(new Bundle());
        }
    }

    /** Draws the ad with its close control into the container (template and express ads). */
    private void draw(ViewGroup container, Runnable exposed, Runnable clicked, Runnable closed) {
        Context context = container.getContext();
        View ad = video ? getVideoView(context) : Placeholder.view(context, NETWORK, slot, COLOR);
        if (ad.getParent() instanceof ViewGroup) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
        ad.setOnClickListener(v -> clicked.run());
        View[] close = new View[1];
        close[0] = Placeholder.closeButton(context, v -> {
            container.removeView(ad);
            container.removeView(close[0]);
            closed.run();
        });
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(close[0], new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        Placeholder.postWhenOnScreen(container, exposed);
    }

    private void play() {
        if (mediaStateListener != null) {
            mediaStateListener.onVideoReady();
            mediaStateListener.onVideoStart();
        }
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (mediaStateListener != null) {
                mediaStateListener.onVideoCompleted();
            }
        });
    }

    static final class AdConvertor {
        private final AdsObject adsObject;

        AdConvertor(AdsObject adsObject) {
            this.adsObject = adsObject;
        }
    }

    final class AdsObject {
        JSONObject marshal() throws JSONException {
            return new JSONObject()
                    .put("slot", slot)
                    .put("adType", param.getAdType())
                    .put("title", getTitle())
                    .put("desc", getDesc())
                    .put("materialType", getMaterialType())
                    .put("interactionType", getInteractionType())
                    .put("ecpm", getECPM());
        }
    }
}
