/*
 * Holds what every public builder fills in before build. The activity is fixed at construction,
 * while key and listener are package-visible so that AdRequest and the Yd* classes read them
 * directly.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;

/**
 * What the builders of the Yd* entries share: the activity, the placement key and the request's
 * listener. T is the builder itself, L its listener.
 */
public abstract class AdBuilder<T extends AdBuilder<T, L>, L> {
    final Activity activity;
    String key;
    L listener;

    protected AdBuilder(Activity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    public T setKey(String key) {
        this.key = key;
        // The unchecked cast holds as long as each subclass passes itself as T, as the builders
        // that extend this class directly do.
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T setListener(L listener) {
        this.listener = listener;
        return (T) this;
    }

    public L getListener() {
        return listener;
    }
}
