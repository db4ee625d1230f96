/*
 * Holds one adapter's load state and event routing: load stores the activity, builder, source and
 * flow callback, then calls the network's handle. Load results go to the AdFlow callback.
 * Show-time events go through four handlers that forward installs, and these read the caller's
 * listener from the builder when each event happens. destroy only cuts the callback, so show
 * events still reach the listener.
 */
package com.yd.saas.base.base;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.manager.AdFlow;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * The SPI key of the adapters and the base of every AdView*Adapter: one network's load and show
 * of one ad source. B is the request's builder, which carries the caller's settings and listener.
 * A load failure goes through disposeError (the request falls through to the next source), a
 * failure while showing through onAdFailed (the caller's listener).
 */
public abstract class AdapterAPI<B> {

    protected AdSource mAdSource;
    private Context mContext;
    /**
     * Held weakly so a kept adapter does not keep a closed activity alive; mContext holds the
     * application context instead.
     */
    private WeakReference<Activity> mActivity;
    private B mBuilder;
    private AdFlow.Callback mCallback;
    private BiConsumer<B, YdError> mFailed = (builder, error) -> { };
    private Consumer<B> mShown = builder -> { };
    /**
     * Initializers run in order, so clicks and closes start as the same no-op as shows; until
     * forward runs, these events are silently dropped.
     */
    private Consumer<B> mClicked = mShown;
    private Consumer<B> mClosed = mShown;

    /** Starts the load of the source; the adapter answers through the callback. */
    public final void load(Activity activity, B builder, AdSource source, AdFlow.Callback callback) {
        // The activity must not be null. The fields are set before handle because the network code
        // reads them through the getters.
        mContext = activity.getApplicationContext();
        mActivity = new WeakReference<>(activity);
        mBuilder = builder;
        mAdSource = source;
        mCallback = callback;
        handle(activity);
    }

    protected abstract void handle(Activity activity);

    public AdSource getAdSource() {
        return mAdSource;
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAdSource.app_id;
    }

    public String getPosId() {
        return mAdSource.tagid;
    }

    public <R> R getBuilderField(Function<B, R> field) {
        return field.apply(mBuilder);
    }

    /** The load failed: the request goes on with the next source. */
    public void disposeError(YdError error) {
        // Does nothing after destroy, because the callback is then null.
        if (mCallback != null) {
            mCallback.onFailed(error);
        }
    }

    /** The ad is loaded, its price (AdSource.price) already set for the bidding step. */
    protected void onLoadedEvent() {
        if (mCallback != null) {
            mCallback.onLoaded(this);
        }
    }

    /**
     * How the request's listener, read from the builder, hears a failure while showing, a show, a
     * click and a close; the AdView*Adapter bases tell it in their listener's own terms.
     */
    protected final <L> void forward(Function<B, L> listener, BiConsumer<L, YdError> failed,
                                     Consumer<L> shown, Consumer<L> clicked, Consumer<L> closed) {
        // Subclass constructors call this after these fields have been initialized, so its
        // handlers replace the no-ops. The listener is looked up from the builder on every event,
        // not captured here.
        mFailed = (builder, error) -> failed.accept(listener.apply(builder), error);
        mShown = builder -> shown.accept(listener.apply(builder));
        mClicked = builder -> clicked.accept(listener.apply(builder));
        mClosed = builder -> closed.accept(listener.apply(builder));
    }

    /** Showing failed. */
    public void onAdFailed(YdError error) {
        mFailed.accept(mBuilder, error);
    }

    public void onShowEvent() {
        // Adapters that also implement AdMaterial log their material JSON, or null, on each show.
        if (this instanceof AdMaterial) {
            AdMaterial.AdMaterialData data = ((AdMaterial) this).getAdMaterialData();
            LogcatUtil.d("YdSDK-Adapter", "shown: " + (data == null ? null : data.getJson()));
        }
        mShown.accept(mBuilder);
    }

    public void onClickedEvent() {
        mClicked.accept(mBuilder);
    }

    public void onClosedEvent() {
        mClosed.accept(mBuilder);
    }

    /** For a client-side bidding source: the price the network returned. */
    public void setECPM(int ecpm) {
        // Writes into the AdSource passed to load, so the price shows wherever that same source
        // object is read.
        mAdSource.price = ecpm;
    }

    /**
     * Whether this adapter is kept for a later show after destroy. This core keeps no pool of
     * preloaded adapters, so none is.
     */
    public boolean isCache() {
        return false;
    }

    /** The adapter's own activity; null once it is gone. */
    public Activity getActivityOrNull() {
        return mActivity == null ? null : mActivity.get();
    }

    /** The adapter's activity, else the top activity, when it is neither finishing nor destroyed. */
    public Optional<Activity> getActivityValid() {
        Activity activity = getActivityOrNull();
        // Example: if the load's activity was collected or is finishing, the top activity is
        // tried; if that one is also null, finishing or destroyed, the result is empty.
        if (!isLive(activity)) {
            activity = DeviceUtil.getTopActivity();
        }
        return Optional.ofNullable(isLive(activity) ? activity : null);
    }

    private static boolean isLive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /** Drops the request: later answers are not reported. */
    public void destroy() {
        // Only the reporting of load results stops. The builder, source and event handlers stay,
        // so shows, clicks and closes still reach the listener.
        mCallback = null;
    }
}
