/*
 * Native adapters take the ad count from the request builder and have fixed sound and logo flags.
 * The playback controls (resume, pause, start, stop, sound) do nothing unless a network adapter
 * overrides them.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.ydsdk.YdNative;

/**
 * Base of the self-rendered native adapters. The loaded list goes to the request's onAdLoaded,
 * shows and clicks (by position) to its YdNative.Listener.
 */
public abstract class AdViewNativeAdapter
        extends AdViewListAdapter<YdNative.Builder, YdNativePojo, YdNative.Listener> {

    protected AdViewNativeAdapter() {
        super(YdNative.Builder::getListener);
    }

    public int getAdCount() {
        // Passes through whatever the builder holds; the base does not clamp the value.
        return getBuilderField(YdNative.Builder::getAdCount);
    }

    /** Videos start muted: no request turns the sound on. */
    public boolean isSoundEnable() {
        return false;
    }

    /** The network's ad logo is shown: no request turns it off. */
    public boolean isShowLogo() {
        return true;
    }

    public void resume() {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }

    public void soundControl(boolean open) {
    }
}
