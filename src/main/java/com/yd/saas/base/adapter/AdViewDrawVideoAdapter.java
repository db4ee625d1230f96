/*
 * Ties draw video requests to the list adapter base: the listener comes from YdDrawVideo.Builder,
 * the loaded items are YdNativePojo, and the count asked of the network is fixed at one.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.ydsdk.YdDrawVideo;

/**
 * Base of the draw video adapters. The loaded list goes to the request's onAdLoaded, shows and
 * clicks (by position) to its YdDrawVideo.Listener.
 */
public abstract class AdViewDrawVideoAdapter
        extends AdViewListAdapter<YdDrawVideo.Builder, YdNativePojo, YdDrawVideo.Listener> {

    protected AdViewDrawVideoAdapter() {
        super(YdDrawVideo.Builder::getListener);
    }

    /** A draw video request loads one ad. */
    public int getAdCount() {
        return 1;
    }
}
