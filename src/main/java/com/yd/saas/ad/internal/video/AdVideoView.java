/*
 * A VideoView for one ad video whose URL is fixed at construction. play loads the URL and starts
 * it, pausePlayback remembers where it stopped, and resumePlayback seeks back there before
 * starting again, so a pause and resume continue where playback left off.
 */
package com.yd.saas.ad.internal.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.VideoView;

/**
 * Plays an ad's video; it starts once prepared and not before {@link #play(MediaPlayer.OnCompletionListener)}.
 */
public class AdVideoView extends VideoView {
    private final String videoUrl;
    /**
     * Millisecond position saved by pausePlayback; 0 until the first pause, so resuming before any
     * pause plays from the start.
     */
    private int position;

    public AdVideoView(Context context, String videoUrl) {
        super(context);
        this.videoUrl = videoUrl;
        setContentDescription("ad");
    }

    /**
     * Starts the video from the beginning; the listener hears when it plays through.
     */
    public void play(MediaPlayer.OnCompletionListener onCompletion) {
        setOnCompletionListener(onCompletion);
        setVideoURI(Uri.parse(videoUrl));
        start();
    }

    public void pausePlayback() {
        position = getCurrentPosition();
        pause();
    }

    public void resumePlayback() {
        seekTo(position);
        start();
    }

    public void release() {
        stopPlayback();
    }
}
