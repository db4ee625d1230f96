package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the template (express) adapters. The rendered views go to the request's onAdLoaded,
 * the events to its YdTemplate.Listener.
 */
public abstract class AdViewTemplateAdapter extends AdapterAPI<YdTemplate.Builder> {

    private final List<View> views = new ArrayList<>();

    protected void onLoadedEvent(List<View> list) {
        views.clear();
        views.addAll(list);
        onLoadedEvent();
    }

    public List<View> getViews() {
        return views;
    }

    protected void onShowEvent(int position) {
        listener().onAdShow(position);
    }

    protected void onClickedEvent(int position) {
        listener().onAdClick(position);
    }

    protected void onClosedEvent(View view) {
        listener().onAdClose(view);
    }

    private YdTemplate.Listener listener() {
        return getBuilderField(YdTemplate.Builder::getListener);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener().onAdFailed(error);
    }
}
