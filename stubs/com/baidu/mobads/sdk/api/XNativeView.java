// Stand-in for the BD (Baidu) ad SDK's media view of a feed ad: render() shows the ad's placeholder;
// a video ad then starts playing and plays through after VIDEO_MS. A tap on it is the ad's click.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.stub.Placeholder;

public class XNativeView extends FrameLayout {

    private NativeResponse item;
    private INativeVideoListener videoListener;

    public XNativeView(Context context) {
        super(context);
    }

    public void setNativeItem(NativeResponse item) {
        this.item = item;
    }

    public void setVideoMute(boolean mute) {
        // The placeholder plays no sound.
    }

    public void setNativeVideoListener(INativeVideoListener listener) {
        this.videoListener = listener;
    }

    public void render() {
        if (!(item instanceof StandInNativeResponse)) {
            if (videoListener != null) videoListener.onError();
            return;
        }
        StandInNativeResponse response = (StandInNativeResponse) item;
        removeAllViews();
        TextView ad = Placeholder.view(getContext(), StandInAds.NETWORK, response.posId, StandInAds.COLOR);
        ad.setOnClickListener(v -> response.click());
        addView(ad, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (response.getMaterialType() != NativeResponse.MaterialType.VIDEO) {
            return;
        }
        Placeholder.post(() -> {
            if (videoListener != null) videoListener.onRenderingStart();
        });
        Placeholder.later(Placeholder.VIDEO_MS, () -> {
            if (videoListener != null) videoListener.onCompletion();
        });
    }
}
