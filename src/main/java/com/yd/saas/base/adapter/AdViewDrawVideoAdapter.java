package com.yd.saas.base.adapter;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdDrawVideo;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the draw video adapters. The loaded list goes to the request's onAdLoaded, shows and
 * clicks (by position) to its YdDrawVideo.Listener.
 */
public abstract class AdViewDrawVideoAdapter extends AdapterAPI<YdDrawVideo.Builder> {

    private final List<YdNativePojo> ads = new ArrayList<>();

    public int getAdCount() {
        return getBuilderField(YdDrawVideo.Builder::getAdCount);
    }

    protected void onLoadedEvent(List<? extends YdNativePojo> list) {
        ads.clear();
        ads.addAll(list);
        onLoadedEvent();
    }

    public List<YdNativePojo> getAds() {
        return ads;
    }

    protected void onShowEvent(int position) {
        listener().onAdShow(position);
    }

    protected void onClickedEvent(int position) {
        listener().onAdClick(position);
    }

    private YdDrawVideo.Listener listener() {
        return getBuilderField(YdDrawVideo.Builder::getListener);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener().onAdFailed(error);
    }
}
