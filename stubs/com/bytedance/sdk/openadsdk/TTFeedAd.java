// Stand-in for the TT (CSJ) ad SDK's feed ad: a native ad with video events.
package com.bytedance.sdk.openadsdk;

public interface TTFeedAd extends TTNativeAd {

    void setVideoAdListener(VideoAdListener listener);

    /** Seconds; 0 for an image ad. */
    double getVideoDuration();

    /** Null unless the ad is a video the app plays itself. */
    CustomizeVideo getCustomVideo();

    interface VideoAdListener {
        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoLoad(TTFeedAd ad);
    }

    interface CustomizeVideo {
        String getVideoUrl();

        void reportVideoAutoStart();

        void reportVideoBreak(long progress);

        void reportVideoContinue(long progress);

        void reportVideoError(long progress, int type, int errorCode);

        void reportVideoFinish();

        void reportVideoPause(long progress);

        void reportVideoStart();

        void reportVideoStartError(int type, int errorCode);
    }
}
