/*
 * Base for reward video adapters: the constructor routes failure, show, click (with the tag id)
 * and close to the builder's listener, and show delegates to the network's showRewardVideo. Two
 * extra events report the reward and the completion.
 */
package com.yd.saas.base.adapter;

import android.text.TextUtils;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;

/**
 * Base of the reward video adapters. Its events reach the request's AdViewVideoListener.
 */
public abstract class AdViewVideoAdapter extends AdapterAPI<InnerVideoBuilder<?>> {

    protected AdViewVideoAdapter() {
        forward(InnerVideoBuilder::getListener, AdViewVideoListener::onAdFailed,
                AdViewVideoListener::onAdShow,
                listener -> listener.onAdClick(getPosId()), AdViewVideoListener::onAdClose);
    }

    protected abstract void showRewardVideo();

    public void show() {
        showRewardVideo();
    }

    private AdViewVideoListener listener() {
        // Read again from the builder on each call rather than cached.
        return getBuilderField(InnerVideoBuilder::getListener);
    }

    /**
     * The reward: the listener gets it (the networks report no amount), and for a request with a
     * user id the check listener gets the request's custom data.
     */
    public void onRewardEvent() {
        listener().onVideoReward(0);
        AdViewVideoCheckListener check = getBuilderField(InnerVideoBuilder::getCheckListener);
        // Example: a request with a check listener but an empty or null user id gets only
        // onVideoReward(0). With a user id set, onVideoCheckReward also receives the request's
        // custom data, which may be null.
        if (check != null && !TextUtils.isEmpty(getBuilderField(InnerVideoBuilder::getUserId))) {
            check.onVideoCheckReward(getBuilderField(InnerVideoBuilder::getCustomData));
        }
    }

    public void onVideoCompletedEvent() {
        listener().onVideoCompleted();
    }
}
