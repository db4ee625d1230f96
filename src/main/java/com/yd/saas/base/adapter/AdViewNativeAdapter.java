package com.yd.saas.base.adapter;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdNative;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the self-rendered native adapters. The loaded list goes to the request's onAdLoaded,
 * shows and clicks (by position) to its YdNative.Listener.
 */
public abstract class AdViewNativeAdapter extends AdapterAPI<YdNative.Builder> {

    private final List<YdNativePojo> ads = new ArrayList<>();

    public int getAdCount() {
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

    private YdNative.Listener listener() {
        return getBuilderField(YdNative.Builder::getListener);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener().onAdFailed(error);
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
