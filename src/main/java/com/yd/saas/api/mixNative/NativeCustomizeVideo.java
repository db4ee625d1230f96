/*
 * Declares the calls a host-side player makes so the network can count playback: start, milestone,
 * pause, continue, break and finish reports, most with the position in ms, and two error reports
 * that carry a type and a code.
 */
package com.yd.saas.api.mixNative;

/**
 * A native video the host plays itself: its url, and the playback reports the network expects
 * (progress values in ms).
 */
public interface NativeCustomizeVideo {
    String getVideoUrl();

    void reportVideoStart();

    void reportVideoStart(long progress);

    void reportVideoFirst();

    void reportVideomMidpoint();

    void reportVideoThird();

    void reportVideoAutoStart();

    void reportVideoFinish();

    void reportVideoBreak(long progress);

    void reportVideoContinue(long progress);

    void reportVideoPause(long progress);

    void reportVideoError(long progress, int type, int errorCode);

    void reportVideoStartError(int type, int errorCode);
}
