package com.yd.saas.base.adapter;

import android.text.TextUtils;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.config.exception.YdError;

/**
 * Base of the reward video adapters. Its events reach the request's AdViewVideoListener.
 */
public abstract class AdViewVideoAdapter extends AdapterAPI<InnerVideoBuilder> {

    protected abstract void showRewardVideo();

    public void show() {
        showRewardVideo();
    }

    private AdViewVideoListener listener() {
        return getBuilderField(InnerVideoBuilder::getListener);
    }

    /**
     * The reward: the listener gets it (the networks report no amount), and for a request with a
     * user id the check listener gets the request's custom data.
     */
    public void onRewardEvent() {
        listener().onVideoReward(0);
        AdViewVideoCheckListener check = getBuilderField(InnerVideoBuilder::getCheckListener);
        if (check != null && !TextUtils.isEmpty(getBuilderField(InnerVideoBuilder::getUserId))) {
            check.onVideoCheckReward(getBuilderField(InnerVideoBuilder::getCustomData));
        }
    }

    public void onVideoCompletedEvent() {
        listener().onVideoCompleted();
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
        listener().onAdClick(getPosId());
    }

    @Override
    public void onClosedEvent() {
        listener().onAdClose();
    }
}
