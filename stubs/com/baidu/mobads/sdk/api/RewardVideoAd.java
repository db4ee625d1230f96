// Stand-in for the BD (Baidu) ad SDK's reward video ad: loads (plainly or with a bid token) one
// placeholder video, shows it full screen over the app's activity, plays it through after VIDEO_MS
// and then grants the reward.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.yd.stub.Placeholder;

import java.util.HashMap;
import java.util.LinkedHashMap;

public class RewardVideoAd {

    private final String posId;
    private final RewardVideoAdListener listener;
    private boolean loaded;
    private boolean shown;
    private boolean closed;
    private boolean completed;
    private long shownAt;

    /** The ad shows over the app's resumed activity, so the context (the app's) is not kept. */
    public RewardVideoAd(Context context, String posId, RewardVideoAdListener listener, boolean useSurfaceView) {
        // The context and useSurfaceView are not read in this stub; the SDK uses the flag to
        // choose whether its video plays on a SurfaceView, while this stub plays no video at all.
        this.posId = posId;
        this.listener = listener;
    }

    public void load() {
        Placeholder.post(() -> {
            if (StandInAds.noAd(posId)) {
                listener.onAdFailed("no ad");
                return;
            }
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    /** Loads the ad the bid won; a token this SDK didn't give out for the placement has none. */
    public void loadBiddingAd(String token) {
        if (!StandInAds.isBidTokenFor(token, posId)) {
            Placeholder.post(() -> listener.onAdFailed("no ad for bid token " + token));
            return;
        }
        load();
    }

    public String getBiddingToken() {
        return StandInAds.bidToken(posId);
    }

    public boolean isReady() {
        return loaded && !shown;
    }

    public String getECPMLevel() {
        return loaded ? StandInAds.priceOf(posId) : "";
    }

    public void show() {
        Activity activity = StandInAds.resumedActivity();
        if (!isReady() || activity == null) {
            listener.onAdFailed(activity == null ? "no activity to show in" : "no ad ready");
            return;
        }
        shown = true;
        shownAt = System.currentTimeMillis();
        TextView view = Placeholder.view(activity, StandInAds.NETWORK, posId, StandInAds.COLOR);
        view.setOnClickListener(v -> listener.onAdClick());
        Placeholder.showFullScreen(activity, view, () -> {
            closed = true;
            float progress = completed ? 1f : Math.min(1f,
                    (System.currentTimeMillis() - shownAt) / (float) Placeholder.VIDEO_MS);
            if (!completed) listener.onAdSkip(progress);
            listener.onAdClose(progress);
        });
        listener.onAdShow();
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (closed) return;
            completed = true;
            listener.playCompletion();
            listener.onRewardVerify(true);
        });
    }

    public void biddingSuccess(LinkedHashMap<String, Object> info, BiddingListener callback) {
        callback.onBiddingResult(true, "win " + info, new HashMap<>());
    }

    public void biddingFail(LinkedHashMap<String, Object> info, BiddingListener callback) {
        callback.onBiddingResult(true, "loss " + info, new HashMap<>());
    }

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdSkip(float playProgress);

        void onAdFailed(String message);

        void onAdClose(float playProgress);

        void onAdClick();

        void playCompletion();

        void onAdLoaded();

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void onRewardVerify(boolean rewardVerify);
    }
}
