/*
 * Template adapters hand rendered View items to the list base; onClosedEvent adds the close event
 * the base lacks and passes the closed view to the listener.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.ydsdk.YdTemplate;

/**
 * Base of the template (express) adapters. The rendered views go to the request's onAdLoaded,
 * the events to its YdTemplate.Listener.
 */
public abstract class AdViewTemplateAdapter
        extends AdViewListAdapter<YdTemplate.Builder, View, YdTemplate.Listener> {

    protected AdViewTemplateAdapter() {
        super(YdTemplate.Builder::getListener);
    }

    protected void onClosedEvent(View view) {
        listener().onAdClose(view);
    }
}
