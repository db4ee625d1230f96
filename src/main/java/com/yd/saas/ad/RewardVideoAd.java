/*
 * Loads one reward ad for a slot and plays it in a full-screen dialog. loadAd fetches from the
 * server asynchronously and marks the object loaded. show consumes that load and builds a video
 * view with a countdown and a Close button. It schedules completion on a main-thread handler after
 * the ad's duration, or earlier when the video finishes. Completion reports
 * onRewardVideoAdComplete and onRewarded at most once. The handler is shared by countdown,
 * completion, Close and destroy, and the last two clear everything pending on it.
 */
package com.yd.saas.ad;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.AdInfo;
import com.yd.saas.ad.internal.MediaType;
import com.yd.saas.ad.internal.Preconditions;
import com.yd.saas.ad.internal.RewardItemImpl;
import com.yd.saas.ad.internal.network.ServerResponse;
import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.utilities.HaoboLog;
import com.yd.saas.ad.internal.video.AdVideoView;

/**
 * A reward video of one slot, loaded from the ad server and shown full screen. The reward is
 * granted once the video has played for its duration (or through); closing earlier grants none.
 */
public class RewardVideoAd {
    private final Activity activity;
    private final String slotId;
    private final RewardVideoAdListener listener;
    /**
     * One main-looper handler for all timers, so removeCallbacksAndMessages(null) cancels every
     * countdown tick and the completion at once.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean openInNativeBrowser;
    private AdResponse ad;
    /**
     * Set by a successful load and cleared by show and destroy, so each load allows one show.
     */
    private boolean loaded;
    /**
     * Once set, later server replies are dropped without telling the listener; nothing clears it,
     * so a destroyed ad never loads again.
     */
    private boolean destroyed;
    private Dialog dialog;

    public RewardVideoAd(Activity activity, String slotId, RewardVideoAdListener listener) {
        this.activity = Preconditions.checkNotNull(activity, "activity is null");
        this.slotId = Preconditions.checkNotEmpty(slotId, "slotId is empty");
        this.listener = Preconditions.checkNotNull(listener, "listener is null");
        AdConfig.getInstance().setContext(activity);
    }

    public void openAdInNativeBrowser(boolean openInNativeBrowser) {
        this.openInNativeBrowser = openInNativeBrowser;
    }

    public void loadAd() {
        // A new load clears loaded at once, but the previous ad stays in ad until the reply
        // arrives, so getPrice still reports it in the meantime.
        loaded = false;
        ServerResponse.fetchAsync(new AdInfo(slotId, MediaType.REWARD), new ServerResponse.Callback() {
            @Override
            public void onResponse(ServerResponse response) {
                if (destroyed) {
                    return;
                }
                // A reply without ads is reported as ServerResponse.ERROR_NO_AD.
                if (!response.containsAds()) {
                    listener.onRewardVideoAdFailedToLoad(ServerResponse.ERROR_NO_AD);
                    return;
                }
                ad = response.getAdResponse();
                loaded = true;
                // Loaded is always followed by cached, which reports whether the ad is a video.
                listener.onRewardVideoAdLoaded();
                listener.onRewardVideoCached(ad.isVideo());
            }

            @Override
            public void onError(int errorCode) {
                if (!destroyed) {
                    listener.onRewardVideoAdFailedToLoad(errorCode);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded && ad != null;
    }

    public int getPrice() {
        return ad != null ? ad.getPrice() : 0;
    }

    /**
     * Plays the loaded ad over the activity; an ad is shown once. Before the ad has loaded this
     * only logs, and isLoaded() stays false.
     */
    public void show(Activity activity) {
        // A null or finishing activity is handled like a missing load: only logged. The dialog
        // uses this parameter, not the activity given to the constructor.
        if (!isLoaded() || activity == null || activity.isFinishing()) {
            HaoboLog.e(HaoboLog.baseLogTag, "reward video " + slotId + " is not loaded, nothing to show");
            return;
        }
        // Clearing loaded before building the views makes a second show only log, even while this
        // one is still on screen.
        loaded = false;
        final AdResponse shown = ad;
        final AdVideoView video = new AdVideoView(activity, shown.getVideoUrl());
        final TextView countdown = new TextView(activity);
        countdown.setTextColor(Color.WHITE);
        countdown.setPadding(24, 12, 24, 12);
        final TextView close = new TextView(activity);
        close.setText("Close");
        close.setTextColor(Color.BLACK);
        close.setBackgroundColor(Color.LTGRAY);
        close.setPadding(24, 12, 24, 12);
        close.setContentDescription("close");

        FrameLayout root = new FrameLayout(activity);
        root.setBackgroundColor(Color.BLACK);
        root.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        root.addView(countdown, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START));
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        // A one-element array lets the Runnable set the flag, so when both the timer and the
        // video's end arrive, only the first of them completes.
        final boolean[] completed = {false};
        final Runnable complete = new Runnable() {
            @Override
            public void run() {
                if (completed[0]) {
                    return;
                }
                completed[0] = true;
                // Completion also cancels any countdown ticks still pending, e.g. when the video
                // ends before its timer.
                handler.removeCallbacksAndMessages(null);
                countdown.setText("");
                listener.onRewardVideoAdComplete();
                listener.onRewarded(new RewardItemImpl(shown.getRewardType(), shown.getRewardAmount()));
            }
        };
        // A duration of 0 or less is raised to 1 s, so completion is always at least a second
        // away.
        final int duration = Math.max(1, shown.getDuration());
        // For a duration of 3 the ticks show "3s" at 0 ms, "2s" at 1000 ms and "1s" at 2000 ms;
        // completion then runs at 3000 ms and blanks the text.
        for (int left = duration; left > 0; left--) {
            final int seconds = left;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    countdown.setText(seconds + "s");
                }
            }, (duration - left) * 1000L);
        }
        handler.postDelayed(complete, duration * 1000L);

        video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shown.fireClick();
                // The landing page opens before the listener hears of the click.
                shown.openLanding(v.getContext(), openInNativeBrowser);
                listener.onRewardVideoAdClicked();
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling the handler first keeps a completion that is still pending from
                // running after the dialog is gone.
                handler.removeCallbacksAndMessages(null);
                video.release();
                dialog.dismiss();
                // Nulling the dialog keeps a later destroy from dismissing it a second time.
                dialog = null;
                listener.onRewardVideoAdClosed();
            }
        });

        dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(root);
        // Not cancelable, so the back key does not dismiss it; only Close or destroy does.
        dialog.setCancelable(false);
        dialog.show();
        // For a non-video ad only the timer leads to completion.
        if (shown.isVideo()) {
            video.play(mp -> complete.run());
        }
        // The impression and onRewardVideoAdShown are reported only after the dialog is showing.
        shown.fireImpression();
        listener.onRewardVideoAdShown();
    }

    public void sendWinNotice(int price) {
        if (ad != null) {
            ad.sendWinNotice(price);
        }
    }

    public void sendLossNotice(int price, String code, String winner) {
        if (ad != null) {
            ad.sendLossNotice(price, code, winner);
        }
    }

    public void destroy() {
        // Cancels every pending tick and completion, so no reward follows, and dismisses a showing
        // dialog without telling the listener.
        destroyed = true;
        loaded = false;
        handler.removeCallbacksAndMessages(null);
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
