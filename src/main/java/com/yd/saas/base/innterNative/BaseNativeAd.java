/*
 * Shared base of network native ads, holding one network ad object T. Subclasses implement init,
 * createNativeMaterial and render. The host hands in its NativeAdView through renderAdContainer
 * and then calls prepare, which renders the held ad into it. A subclass may swap in its own
 * container with bindContainer, and it reports events through the protected on...Event helpers,
 * which pass the host's NativeAdView to the host's listener. destroy, also reached through
 * release, drops the listener and the views, so later events go nowhere.
 */
package com.yd.saas.base.innterNative;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.mediatom.R;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeCustomizeVideo;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.widget.WinAdInfo;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

/**
 * Base of every network's native ad: it holds the network's ad object T, builds the material from
 * it on first use, keeps the container the host renders into, and forwards the network's events
 * to the host's NativeEventListener. It also inflates the hotspot views the natives offer through
 * ActionView (shake, area shake, slide tips) and the shake tips render adds.
 */
public abstract class BaseNativeAd<T> implements NativeAd {
    /**
     * Used only to inflate the hotspot layouts and exposed through getContext.
     */
    private final Context mContext;
    private T mNativeAd;
    /**
     * Filled lazily by getAdMaterial.
     */
    private NativeMaterial mNativeMaterial;
    /**
     * Null until the host sets it and again after destroy; every event helper checks it, so events
     * outside that window are dropped.
     */
    private NativeEventListener mEventListener;
    /**
     * The host's view, which every event reports; mContainer starts as the same view and changes
     * only through bindContainer.
     */
    private NativeAdView mNativeAdView;
    private ViewGroup mContainer;

    /**
     * A non-null ad is held at once and init runs here, before the subclass's own constructor
     * body: listeners that need the subclass's fields are set there instead.
     */
    protected BaseNativeAd(@NonNull Context context, T nativeAd) {
        this.mContext = context;
        // A null ad, as BaseLoadNativeAd passes, leaves mNativeAd null and skips init.
        if (nativeAd != null) {
            setNativeAd(nativeAd);
        }
    }

    /**
     * Package-private, so only classes in this package, such as BaseLoadNativeAd, can hold an ad
     * after construction.
     */
    void setNativeAd(@NonNull T nativeAd) {
        this.mNativeAd = nativeAd;
        // init runs after the field is set, so getNativeAd and getAdMaterial already work inside
        // init.
        init(nativeAd);
    }

    protected abstract void init(@NonNull T nativeAd);

    protected abstract NativeMaterial createNativeMaterial(@NonNull T nativeAd);

    /**
     * Binds the ad to the container (getNativeAdView) and to the views of the prepare info.
     */
    protected abstract void render(T nativeAd, NativePrepareInfo prepareInfo);

    @Override
    public abstract boolean isNativeExpress();

    public Context getContext() {
        return mContext;
    }

    /**
     * The network's ad object; null until one is held.
     */
    public T getNativeAd() {
        return mNativeAd;
    }

    /**
     * Wraps the current ad, so an empty Optional means no ad is held yet.
     */
    public Optional<T> getNativeAdOpt() {
        return Optional.ofNullable(mNativeAd);
    }

    /**
     * Built by createNativeMaterial on the first call (which may come from init) and kept; null
     * while no ad is held.
     */
    @Override
    public NativeMaterial getAdMaterial() {
        // The test is for null, so a createNativeMaterial that returns null is called again on the
        // next call.
        if (mNativeMaterial == null && mNativeAd != null) {
            mNativeMaterial = createNativeMaterial(mNativeAd);
        }
        return mNativeMaterial;
    }

    @Override
    public void setNativeEventListener(NativeEventListener listener) {
        this.mEventListener = listener;
    }

    @Override
    public void renderAdContainer(NativeAdView adView, View customView) {
        this.mNativeAdView = adView;
        // The container defaults to the host's view; bindContainer may replace it later.
        this.mContainer = adView;
        // The custom view fills the NativeAdView; with null, the host's view is used without
        // additions.
        if (customView != null) {
            adView.addView(customView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Renders the held ad with the host's views at each call; does nothing while no ad is held.
     */
    @Override
    public void prepare(NativePrepareInfo info) {
        if (mNativeAd != null) {
            render(mNativeAd, info);
        }
    }

    @Override
    public void release() {
        // Delegates to destroy, so a subclass override of destroy also runs on release.
        destroy();
    }

    /**
     * The view the ad is bound into: the container bound by bindContainer, else the NativeAdView
     * given to renderAdContainer.
     */
    public ViewGroup getNativeAdView() {
        return mContainer;
    }

    /**
     * For a network that needs its own container view around the ad: the host's views move into
     * it, it takes their place in the NativeAdView, and it becomes getNativeAdView.
     */
    protected void bindContainer(ViewGroup container) {
        // Before renderAdContainer there is no host view, so the container is only recorded, not
        // attached.
        if (mNativeAdView != null) {
            // Always taking index 0 works because each removal shifts the remaining children down,
            // so they keep their order.
            while (mNativeAdView.getChildCount() > 0) {
                View child = mNativeAdView.getChildAt(0);
                // Read before removal so the child keeps its layout params in the new parent.
                ViewGroup.LayoutParams params = child.getLayoutParams();
                mNativeAdView.removeViewAt(0);
                container.addView(child, params);
            }
            mNativeAdView.addView(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        this.mContainer = container;
    }

    /**
     * Drops the listener and the container; subclasses then free the network's ad.
     */
    public void destroy() {
        // mNativeAd and the material are kept; only the links to the host are dropped.
        mEventListener = null;
        mNativeAdView = null;
        mContainer = null;
    }

    /**
     * The ad's video view was taken off screen; subclasses drop their cached media view.
     */
    public void onDetachedVideo() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    /**
     * The video the host may play itself, for networks that offer one.
     */
    @Nullable
    public NativeCustomizeVideo getCustomizeVideo() {
        return null;
    }

    /**
     * The raw material as JSON for networks that report it; "" when there is none.
     */
    public String getMaterialJson() {
        return "";
    }

    /**
     * Details of the ad that beat this one in an auction, for a loss notice; the bidding step
     * reports only the winner's price and network, so there are none.
     */
    @Nullable
    public WinAdInfo getWinAdInfo() {
        return null;
    }

    protected void onAdClickedEvent() {
        // Events report the host's NativeAdView, not a container set by bindContainer.
        if (mEventListener != null) mEventListener.onAdClicked(mNativeAdView);
    }

    protected void onAdImpressedEvent() {
        if (mEventListener != null) mEventListener.onAdImpressed(mNativeAdView);
    }

    protected void onAdCloseEvent() {
        if (mEventListener != null) mEventListener.onAdClose(mNativeAdView);
    }

    protected void onAdFailedEvent(YdError error) {
        if (mEventListener != null) mEventListener.onAdFailed(mNativeAdView, error);
    }

    protected void onAdVideoStartEvent() {
        if (mEventListener != null) mEventListener.onAdVideoStart(mNativeAdView);
    }

    protected void onAdVideoEndEvent() {
        if (mEventListener != null) mEventListener.onAdVideoEnd(mNativeAdView);
    }

    protected void onAdVideoProgress(long progress) {
        if (mEventListener != null) mEventListener.onAdVideoProgress(mNativeAdView, progress);
    }

    /**
     * The shake bar of a splash; the caller sizes and places it.
     */
    protected View getSpreadShakesView() {
        return inflate(R.layout.yd_saas_shake_view);
    }

    protected View getInterstitalShakesView() {
        return inflate(R.layout.yd_saas_shake_view);
    }

    protected View getTemplateShakesView() {
        return inflate(R.layout.yd_saas_shake_view);
    }

    /**
     * The area that reacts to a shake (hotspot type 6); the caller sizes it. Never null.
     */
    protected View getAreaShakesView() {
        return inflate(R.layout.yd_saas_area_shake_view);
    }

    /**
     * The slide tips of a splash (hotspot type 1), placed at the bottom, full width, 150 dp high,
     * 300 dp for scale type 1 and 450 dp for scale type 2.
     */
    protected View getTipsView(int scaleType) {
        View view = inflate(R.layout.yd_saas_tips_view);
        // Converted from dp to pixels: scaleType 1 gives 300 dp, 2 gives 450 dp, and any other
        // value, such as 0, gives 150 dp.
        int height = DeviceUtil.dip2px(scaleType == 1 ? 300 : scaleType == 2 ? 450 : 150);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.gravity = Gravity.BOTTOM;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * The shake tips render puts in the middle of a self-rendered ad; its ShakeView has the id
     * yd_shark_view. Never null.
     */
    protected View getShakeTipsView() {
        return inflate(R.layout.yd_saas_shake_tips_view);
    }

    private View inflate(int layout) {
        // With a null root, the layout root's own layout_ attributes are not applied, which is why
        // callers size these views, as getTipsView does.
        return LayoutInflater.from(mContext).inflate(layout, null);
    }
}
