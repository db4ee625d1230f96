package com.yd.saas.base.base.builder;

import android.app.Activity;

import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;

/**
 * The settings of a reward video request, which its adapters read: the placement key, the
 * listener, the user id and custom data for the reward check, and whether an express video is
 * asked for.
 */
public class InnerVideoBuilder {

    protected final Activity activity;
    protected String key;
    protected AdViewVideoListener listener;
    protected String userId;
    protected String customData;
    protected AdViewVideoCheckListener checkListener;
    protected boolean express;

    public InnerVideoBuilder(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public String getKey() {
        return key;
    }

    public AdViewVideoListener getListener() {
        return listener;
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

    public boolean isExpress() {
        return express;
    }
}
