/*
 * Reward video request settings built on AdBuilder with AdViewVideoListener; beyond the base
 * settings it exposes the reward-check values through plain getters.
 */
package com.yd.saas.base.base.builder;

import android.app.Activity;

import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.ydsdk.AdBuilder;

/**
 * The settings of a reward video request, which its adapters read: the placement key and the
 * listener (AdBuilder), and the user id and custom data for the reward check. No request asks for
 * an express video.
 */
public class InnerVideoBuilder<T extends InnerVideoBuilder<T>>
        extends AdBuilder<T, AdViewVideoListener> {

    /**
     * Protected with no setter in this class, so only a subclass or this package assigns these
     * three fields; each stays null until then.
     */
    protected String userId;
    protected String customData;
    protected AdViewVideoCheckListener checkListener;

    public InnerVideoBuilder(Activity activity) {
        super(activity);
    }

    public String getUserId() {
        return userId;
    }

    public String getCustomData() {
        return customData;
    }

    public AdViewVideoCheckListener getCheckListener() {
        return checkListener;
    }

    /** Whether an express video is asked for: no request does. */
    public boolean isExpress() {
        return false;
    }
}
