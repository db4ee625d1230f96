// Stand-in for the BD (Baidu) ad SDK's patch (pre-roll) video: requestAd() puts the placeholder
// into the given layout and reports the load (or onAdFailed for a placement with no ad); the video
// starts when the layout is first attached to a window and plays through after VIDEO_MS. A tap on
// it is the ad's click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yd.stub.Placeholder;

public class PatchVideoNative {

    private final Context context;
    private final String posId;
    private final RelativeLayout layout;
    private final IPatchVideoNativeListener listener;
    private boolean loaded;

    public PatchVideoNative(Context context, String posId, RelativeLayout layout, IPatchVideoNativeListener listener) {
        this.context = context;
        this.posId = posId;
        this.layout = layout;
        this.listener = listener;
    }

    public void setVideoMute(boolean mute) {
        // The placeholder plays no sound.
    }

    public void requestAd(RequestParameters parameters) {
        Placeholder.post(() -> {
            if (StandInAds.noAd(posId)) {
                listener.onAdFailed(StandInAds.NO_AD, "no ad");
                return;
            }
            loaded = true;
            TextView ad = Placeholder.view(context, StandInAds.NETWORK, posId, StandInAds.COLOR);
            ad.setOnClickListener(v -> listener.onAdClick());
            layout.removeAllViews();
            layout.addView(ad, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            Placeholder.postWhenOnScreen(layout, () -> {
                listener.onAdShow();
                Placeholder.later(Placeholder.VIDEO_MS, listener::playCompletion);
            });
            listener.onAdLoad("video");
        });
    }

    /** Seconds; 0 before an ad has loaded. */
    public long getDuration() {
        return loaded ? Placeholder.VIDEO_MS / 1000 : 0;
    }

    public interface IPatchVideoNativeListener {
        void onAdLoad(String materialType);

        void onAdShow();

        void onAdFailed(int code, String message);

        void onAdClick();

        void playCompletion();

        void playError();
    }
}
