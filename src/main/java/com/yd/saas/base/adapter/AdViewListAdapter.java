/*
 * Base for list-loading adapters. It stores the loaded items and sends failures and position-based
 * show and click events straight to the listener L read from the builder, instead of calling
 * forward.
 */
package com.yd.saas.base.adapter;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.ListListener;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Base of the adapters whose ads load as a list (native, draw video, template). The loaded list
 * goes to the request's onAdLoaded, shows and clicks (by position) to its listener L.
 */
public abstract class AdViewListAdapter<B, T, L extends ListListener<T>> extends AdapterAPI<B> {

    private final List<T> ads = new ArrayList<>();
    private final Function<B, L> listener;

    AdViewListAdapter(Function<B, L> listener) {
        this.listener = listener;
    }

    protected void onLoadedEvent(List<? extends T> list) {
        // A second load replaces the list rather than appending to it.
        ads.clear();
        ads.addAll(list);
        onLoadedEvent();
    }

    /**
     * Returns the stored list itself, so callers see the replacement made by the next load.
     */
    public List<T> getAds() {
        return ads;
    }

    protected void onShowEvent(int position) {
        listener().onAdShow(position);
    }

    protected void onClickedEvent(int position) {
        listener().onAdClick(position);
    }

    /**
     * Package-private so that AdViewTemplateAdapter can send its close event to the same listener.
     */
    L listener() {
        return getBuilderField(listener);
    }

    @Override
    public void onAdFailed(YdError error) {
        listener().onAdFailed(error);
    }
}
