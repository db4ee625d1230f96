// Stand-in for the BD (Baidu) ad SDK's view of a portrait video (draw) ad: it shows the ad's
// placeholder, starts playing when it is first attached to a window and plays through after
// VIDEO_MS. A tap on the video is the ad's click where the video is clickable.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.stub.Placeholder;

public class FeedPortraitVideoView extends FrameLayout {

    private StandInNativeResponse item;
    private boolean canClickVideo;
    private IFeedPortraitListener listener;

    public FeedPortraitVideoView(Context context) {
        super(context);
        Placeholder.postWhenOnScreen(this, this::play);
    }

    public void setAdData(NativeResponse response) {
        removeAllViews();
        item = response instanceof StandInNativeResponse ? (StandInNativeResponse) response : null;
        if (item == null) return;
        TextView ad = Placeholder.view(getContext(), StandInAds.NETWORK, item.posId, StandInAds.COLOR);
        ad.setOnClickListener(v -> {
            if (canClickVideo) item.click();
        });
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setCanClickVideo(boolean canClick) {
        this.canClickVideo = canClick;
    }

    public void setVideoMute(boolean mute) {
        // The placeholder plays no sound.
    }

    public void setFeedPortraitListener(IFeedPortraitListener listener) {
        this.listener = listener;
    }

    private void play() {
        if (listener == null) return;
        if (item == null) {
            listener.playError();
            return;
        }
        listener.playRenderingStart();
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (isAttachedToWindow()) listener.playCompletion();
        });
    }
}
