// Part of the stand-in for the GDT (Tencent ads) SDK: the loaded native ad behind
// com.qq.e.ads.nativ.NativeUnifiedADData. Its image is the placeholder ad, put into the container
// it is bound to; a video ad plays the placeholder in the media view for Placeholder.VIDEO_MS once
// that view is on screen. Exposure comes once the container is on screen; taps on the placeholder
// and on the bound click and call-to-action views are the ad's clicks.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.managers.GDTAdSdk;
import com.yd.stub.Placeholder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class NativeUnifiedADDataImpl implements NativeUnifiedADData {
    static final int IMAGE = 1;
    static final int VIDEO = 2;

    private final String posId;
    private final int index;
    private final int pattern;
    private final boolean app;
    private NativeADEventListener eventListener;
    private NativeADMediaListener mediaListener;
    private MediaView mediaView;
    private boolean exposed;
    private boolean destroyed;
    private boolean playing;
    private boolean started;
    private long remaining = Placeholder.VIDEO_MS;
    private long playingSince;
    private final Runnable complete = this::complete;

    NativeUnifiedADDataImpl(String posId, int index, int pattern, boolean app) {
        this.posId = posId;
        this.index = index;
        this.pattern = pattern;
        this.app = app;
    }

    @Override
    public String getTitle() {
        return GDTAdSdk.NETWORK + " " + posId + " #" + (index + 1);
    }

    @Override
    public String getDesc() {
        return "Placeholder ad of slot " + posId;
    }

    @Override
    public String getButtonText() {
        return app ? "Download" : "View";
    }

    @Override
    public String getIconUrl() {
        return null;
    }

    @Override
    public String getImgUrl() {
        return null;
    }

    @Override
    public List<String> getImgList() {
        return new ArrayList<>();
    }

    @Override
    public int getAdPatternType() {
        return pattern;
    }

    @Override
    public int getVideoDuration() {
        return pattern == VIDEO ? (int) (Placeholder.VIDEO_MS / 1000) : 0;
    }

    @Override
    public boolean isAppAd() {
        return app;
    }

    @Override
    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return app ? new NativeUnifiedADAppMiitInfo(GDTAdSdk.NETWORK + " app " + posId) : null;
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    @Override
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams,
                             List<View> clickViews, List<View> ctaViews) {
        if (pattern != VIDEO) {
            TextView ad = Placeholder.view(context, GDTAdSdk.NETWORK, posId, GDTAdSdk.COLOR);
            ad.setOnClickListener(v -> click());
            container.addView(ad, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        List<View> views = new ArrayList<>();
        if (clickViews != null) {
            views.addAll(clickViews);
        }
        if (ctaViews != null) {
            views.addAll(ctaViews);
        }
        for (View view : views) {
            view.setOnClickListener(v -> click());
        }
        Placeholder.whenOnScreen(container, () -> {
            if (!exposed && !destroyed) {
                exposed = true;
                if (eventListener != null) {
                    eventListener.onADExposed();
                }
            }
        });
    }

    private void click() {
        if (eventListener != null && !destroyed) {
            eventListener.onADClicked();
        }
    }

    @Override
    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    @Override
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        if (pattern != VIDEO) {
            return;
        }
        this.mediaView = mediaView;
        this.mediaListener = listener;
        TextView video = Placeholder.view(mediaView.getContext(), GDTAdSdk.NETWORK, posId, GDTAdSdk.COLOR);
        video.setOnClickListener(v -> listener.onVideoClicked());
        mediaView.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onVideoInit();
        listener.onVideoLoading();
        Placeholder.whenOnScreen(mediaView, () -> {
            listener.onVideoReady();
            listener.onVideoLoaded((int) Placeholder.VIDEO_MS);
            startVideo();
        });
    }

    @Override
    public void startVideo() {
        if (mediaView == null || started || destroyed) {
            return;
        }
        started = true;
        play();
        mediaListener.onVideoStart();
    }

    private void play() {
        playing = true;
        playingSince = SystemClock.uptimeMillis();
        mediaView.postDelayed(complete, remaining);
    }

    private void complete() {
        playing = false;
        remaining = 0;
        mediaListener.onVideoCompleted();
    }

    @Override
    public void pauseVideo() {
        if (playing) {
            mediaView.removeCallbacks(complete);
            playing = false;
            remaining -= SystemClock.uptimeMillis() - playingSince;
            mediaListener.onVideoPause();
        }
    }

    @Override
    public void resumeVideo() {
        if (started && !playing && remaining > 0 && !destroyed) {
            play();
            mediaListener.onVideoResume();
        }
    }

    @Override
    public void stopVideo() {
        if (playing) {
            mediaView.removeCallbacks(complete);
            playing = false;
            started = false;
            remaining = Placeholder.VIDEO_MS;
            mediaListener.onVideoStop();
        }
    }

    /**
     * Does nothing in this stub, as the placeholder video has no sound, while the real SDK mutes
     * or unmutes the playing video.
     */
    @Override
    public void setVideoMute(boolean mute) {
    }

    @Override
    public void resume() {
    }

    @Override
    public void destroy() {
        if (playing) {
            mediaView.removeCallbacks(complete);
            playing = false;
        }
        destroyed = true;
    }

    /** The price the slot id bids, -1 for none. */
    @Override
    public int getECPM() {
        return GDTAdSdk.ecpmOf(posId);
    }

    @Override
    public boolean isValid() {
        return !destroyed;
    }

    /**
     * Bid reports are only logged in this stub, while the real SDK sends them to its servers.
     */
    @Override
    public void setBidECPM(int price) {
        GDTAdSdk.log("native " + posId + " bid floor " + price);
    }

    @Override
    public void sendWinNotification(int price) {
        GDTAdSdk.log("native " + posId + " win " + price);
    }

    @Override
    public void sendWinNotification(Map<String, Object> info) {
        GDTAdSdk.log("native " + posId + " win " + info);
    }

    @Override
    public void sendLossNotification(int price, int reason, String adnId) {
        GDTAdSdk.log("native " + posId + " loss " + price + " reason " + reason + " adn " + adnId);
    }

    @Override
    public void sendLossNotification(Map<String, Object> info) {
        GDTAdSdk.log("native " + posId + " loss " + info);
    }
}
