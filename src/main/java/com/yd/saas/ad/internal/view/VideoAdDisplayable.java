/*
 * Wraps an AdVideoView as an AdDisplayable for a video ad. The view is built in the constructor
 * from the ad's video URL, and prepare starts playback without a completion listener. Pause and
 * resume save and restore the position. destroy and release stop the player, detach the view and
 * drop it; after that every method that uses the view does nothing and getView returns null.
 */
package com.yd.saas.ad.internal.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.video.AdVideoView;

/**
 * Shows an ad's video; it plays from {@link #prepare()} and follows the activity's pause and resume.
 */
class VideoAdDisplayable implements AdDisplayable {
    private final AdResponse ad;
    private AdVideoView videoView;

    VideoAdDisplayable(Context context, AdResponse ad) {
        this.ad = ad;
        videoView = new AdVideoView(context, ad.getVideoUrl());
    }

    @Override
    public void onPause() {
        if (videoView != null) {
            videoView.pausePlayback();
        }
    }

    @Override
    public void onResume() {
        if (videoView != null) {
            videoView.resumePlayback();
        }
    }

    @Override
    public View getView() {
        return videoView;
    }

    /**
     * An ad without a video URL has nothing to play: rejected.
     */
    @Override
    public boolean isInvalid() {
        return !ad.isVideo();
    }

    @Override
    public void destroy() {
        if (videoView != null) {
            // Playback stops before the view leaves its parent; clearing the field afterwards
            // makes later calls no-ops.
            videoView.release();
            if (videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
            videoView = null;
        }
    }

    @Override
    public void prepare() {
        if (videoView != null) {
            videoView.play(null);
        }
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public int getCreativeWidth() {
        // The size comes from the ad, not from the video's own dimensions.
        return ad.getWidth();
    }

    @Override
    public int getCreativeHeight() {
        return ad.getHeight();
    }
}
