package com.yd.saas.base.adapter;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ydsdk.YdFullVideo;

/**
 * Base of the full-screen video adapters. Its events reach the request's YdFullVideo.Listener.
 */
public abstract class AdViewFullVideoAdapter extends AdapterAPI<YdFullVideo.Builder> {

    /** Plays the loaded video; the adapters override it and call this first. */
    protected void showRewardVideo() {
        LogcatUtil.d("YdSDK-FullVideo", "show advertiser " + getAdSource().advertiser);
    }

    public void show() {
        showRewardVideo();
    }

    private YdFullVideo.Listener listener() {
        return getBuilderField(YdFullVideo.Builder::getListener);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener().onAdFailed(error);
    }

    @Override
    public void onShowEvent() {
        super.onShowEvent();
        listener().onAdShow();
    }

    @Override
    public void onClickedEvent() {
        listener().onAdClick();
    }

    @Override
    public void onClosedEvent() {
        listener().onAdClose();
    }
}
