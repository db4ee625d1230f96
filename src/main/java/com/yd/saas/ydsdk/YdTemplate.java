/*
 * Delegates to an AdRequest typed to template adapters. On load, the chosen adapter's list of
 * rendered views goes to onAdLoaded.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.view.View;

import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.base.BaseAPI;

/**
 * Template (express) ads of a placement: requestTemplate loads their rendered views (onAdLoaded
 * or onAdFailed); shows and clicks are reported by position, a close with the view that closed.
 */
public class YdTemplate implements BaseAPI {

    /**
     * Adds a close event. Unlike show and click, it reports the View itself rather than a
     * position.
     */
    public interface Listener extends ListListener<View> {
        void onAdClose(View view);
    }

    public static class Builder extends AdBuilder<Builder, Listener> {
        public Builder(Activity activity) {
            super(activity);
        }

        public YdTemplate build() {
            return new YdTemplate(this);
        }
    }

    private final AdRequest<AdViewTemplateAdapter, Builder> request;

    private YdTemplate(Builder builder) {
        // The host only places the views. There is no show step, so the request's show gate is
        // unused.
        this.request = new AdRequest<>(AdViewTemplateAdapter.class, builder,
                adapter -> builder.listener.onAdLoaded(adapter.getAds()), error -> builder.listener.onAdFailed(error));
    }

    public void requestTemplate() {
        request.request();
    }

    @Override
    public void destroy() {
        request.destroy();
    }
}
