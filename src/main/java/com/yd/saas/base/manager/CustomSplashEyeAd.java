/*
 * Abstract base for a network's splash-eye object: it keeps the adapter passed to its constructor
 * and leaves sizing, showing, finishing and resource release to each subclass.
 * mSplashEyeAdListener and mSplashView start null here, and nothing in this class sets them.
 */
package com.yd.saas.base.manager;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.interfaces.SplashEyeAdListener;

/**
 * A splash's zoom-out ("splash eye") part, kept by the splash adapter that made it: the splash
 * view, and the listener told when its animation starts.
 */
public abstract class CustomSplashEyeAd {

    protected AdViewSpreadAdapter mBaseAdAdapter;
    protected SplashEyeAdListener mSplashEyeAdListener;
    protected View mSplashView;

    public CustomSplashEyeAd(AdViewSpreadAdapter baseAdAdapter) {
        this.mBaseAdAdapter = baseAdAdapter;
    }

    public abstract void customResourceDestory();

    public abstract int[] getSuggestedSize(Context context);

    protected abstract void show(Context context, Rect rect);

    public abstract void onFinished();
}
