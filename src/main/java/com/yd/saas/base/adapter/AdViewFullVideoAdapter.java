/*
 * Wires the full-video request's listener to the shared events; unlike the other bases, clicks
 * reach onAdClick without the tag id. show only delegates to showRewardVideo, so a network
 * adapter's override does the playing.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ydsdk.YdFullVideo;

/**
 * Base of the full-screen video adapters. Its events reach the request's YdFullVideo.Listener.
 */
public abstract class AdViewFullVideoAdapter extends AdapterAPI<YdFullVideo.Builder> {

    protected AdViewFullVideoAdapter() {
        forward(YdFullVideo.Builder::getListener, YdFullVideo.Listener::onAdFailed,
                YdFullVideo.Listener::onAdShow,
                YdFullVideo.Listener::onAdClick, YdFullVideo.Listener::onAdClose);
    }

    /** Plays the loaded video; the adapters override it and call this first. */
    protected void showRewardVideo() {
        // The base only logs the source's advertiser id; an override that skips super loses only
        // this log.
        LogcatUtil.d("YdSDK-FullVideo", "show advertiser " + getAdSource().advertiser);
    }

    public void show() {
        showRewardVideo();
    }
}
