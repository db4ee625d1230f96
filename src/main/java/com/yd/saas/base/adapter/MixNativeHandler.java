/*
 * Drives one network's part of a mixed-native load: load stores the request, runs init, picks an
 * annotated load method by reflection and calls it with the source and the activity. The network
 * code answers through handleAd or handleListAd, which wrap the ad and pass it to
 * onNativeAdLoaded, or through onAdFailed; both forward to the AdFlow callback. The loaded ad is
 * remembered so destroy can release it, and clearing the callback there silences later answers.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.base.manager.AdFlow;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.Function;

/**
 * Base of a network's mixed-native handler. One handler serves one source of a load: load() runs
 * init() and then the handler's @MixNativeLoad method for the request (see findLoadMethod). The
 * method loads from the network and answers through handleAd/handleListAd, which wrap the result
 * in the network's native ad, or through onAdFailed. Natives created before the answer take the
 * handler as their NativeLoadListener.
 */
public abstract class MixNativeHandler implements MixNativeAPI, NativeLoadListener {
    private Activity mActivity;
    private AdSource mAdSource;
    private AdParams mAdParams;
    private NativeStyle mAdStyle = NativeStyle.NONE;
    private AdFlow.Callback mCallback;
    /**
     * Set only by onNativeAdLoaded and released by destroy.
     */
    private NativeAd mLoadedAd;

    /**
     * Runs before the load method, so the network's SDK is set up when it runs.
     */
    public abstract void init();

    /**
     * Starts the load of this source for the request, in the source's style (styleOf); the answer
     * reaches callback. Fails with 20407 when the handler has no load method for the request.
     */
    public void load(Activity activity, AdSource adSource, AdParams adParams, AdFlow.Callback callback) {
        // All fields are set before init and the load method run, so both can use the getters and
        // the callbacks.
        mActivity = activity;
        mAdSource = adSource;
        mAdParams = adParams;
        mAdStyle = styleOf(adSource);
        mCallback = callback;
        init();
        // The base getType ignores sspType and returns None, so without an override only style
        // methods or bare methods can match.
        NativeType type = getType(adSource.getAdType());
        Method method = findLoadMethod(getClass(), mAdStyle, type);
        if (method == null) {
            onAdFailed(YdError.create(20407, getClass().getSimpleName() + " has no load method for style "
                    + mAdStyle + ", type " + type));
            return;
        }
        Class<?>[] types = method.getParameterTypes();
        Object[] args = new Object[types.length];
        // Every parameter that is not AdSource gets the activity, so a load method may declare
        // only AdSource and Activity parameters, in any order.
        for (int i = 0; i < types.length; i++) {
            args[i] = types[i] == AdSource.class ? adSource : activity;
        }
        try {
            // Lets private and protected load methods be invoked.
            method.setAccessible(true);
            method.invoke(this, args);
        } catch (InvocationTargetException e) {
            // The load method itself threw, and its cause, not the reflection wrapper, goes into
            // the message. Both kinds of failure reach the callback the same way a network failure
            // does.
            onAdFailed(YdError.create(20412, "load failed: " + e.getCause()));
        } catch (IllegalAccessException e) {
            onAdFailed(YdError.create(20412, "load failed: " + e));
        }
    }

    /**
     * The @MixNativeLoad method of the class (or its superclasses) for the request: the one whose
     * type is the requested type, else the one whose style is the requested style, else the bare
     * one (neither style nor type); null when there is none.
     */
    public static Method findLoadMethod(Class<?> cls, NativeStyle style, NativeType type) {
        Method byStyle = null;
        Method bare = null;
        // Walks from the concrete class up to, but not into, MixNativeHandler, so subclass methods
        // are seen before inherited ones and win ties for the style slot and the bare slot.
        for (Class<?> c = cls; c != null && c != MixNativeHandler.class; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                MixNativeLoad load = method.getAnnotation(MixNativeLoad.class);
                if (load == null) {
                    continue;
                }
                // A type match returns at once, even over a style match found earlier. A requested
                // type of None never matches here, because annotations left at None are excluded.
                if (load.type() != NativeType.None && load.type() == type) {
                    return method;
                }
                if (load.style() != NativeStyle.NONE && load.style() == style) {
                    if (byStyle == null) byStyle = method;
                } else if (load.style() == NativeStyle.NONE && load.type() == NativeType.None) {
                    if (bare == null) bare = method;
                }
            }
        }
        // Example: for style EXPRESS and type None, methods annotated (style NATIVE), (style
        // EXPRESS) and () yield the EXPRESS one; with only (style NATIVE) and () present, the bare
        // one is chosen.
        return byStyle != null ? byStyle : bare;
    }

    /**
     * The native type of a source's sspType; None unless the network has types.
     */
    public NativeType getType(int sspType) {
        return NativeType.None;
    }

    protected <T> void handleAd(T ad, Function<T, ? extends BaseNativeAd<T>> wrap) {
        if (ad == null) {
            onAdFailed(YdError.create(20407, "ad is null"));
            return;
        }
        onNativeAdLoaded(wrap.apply(ad));
    }

    /**
     * The first ad of the list is the one loaded; an empty list fails the load.
     */
    protected <T> void handleListAd(List<T> ads, Function<T, ? extends BaseNativeAd<T>> wrap) {
        // The other ads in the list are dropped without being wrapped.
        handleAd(ads == null || ads.isEmpty() ? null : ads.get(0), wrap);
    }

    @Override
    public void onNativeAdLoaded(NativeAd ad) {
        // Stored before the callback runs, so a destroy made from inside the callback still
        // releases this ad.
        mLoadedAd = ad;
        if (mCallback != null) mCallback.onLoaded(ad);
    }

    @Override
    public void onAdFailed(YdError error) {
        if (mCallback != null) mCallback.onFailed(error);
    }

    public Context getContext() {
        // The activity passed to load, returned as a Context; null before load.
        return mActivity;
    }

    public AdSource getAdSource() {
        return mAdSource;
    }

    public AdParams getAdParams() {
        return mAdParams;
    }

    /**
     * The style of the current load.
     */
    public NativeStyle getAdStyle() {
        return mAdStyle;
    }

    public String getAppId() {
        // The source getters read mAdSource directly, so they throw NullPointerException before
        // load.
        return mAdSource.app_id;
    }

    public String getPosId() {
        return mAdSource.tagid;
    }

    public boolean isSDKBidAd() {
        return mAdSource.isSDKBidAd;
    }

    /**
     * The token the server gave this SDK-bidding source, which the network loads its ad with.
     */
    public String getSDKBidToken() {
        return mAdSource.token;
    }

    /**
     * Whether this handler's ad outlives destroy. Only a handler that failed or lost is destroyed
     * (AdFlow), and its ad never went to the host, so none does.
     */
    public boolean isCache() {
        return false;
    }

    /**
     * Ends the handler's part in the load; answers that come later are dropped. The ad it loaded
     * is released too.
     */
    public void destroy() {
        // The callback is cleared first, so an answer triggered during release cannot reach the
        // flow.
        mCallback = null;
        if (mLoadedAd != null) {
            mLoadedAd.release();
        }
        mLoadedAd = null;
    }

    /**
     * The style a source's slot renders in, from its "style" setting (NATIVE or EXPRESS); NONE when
     * it names neither.
     */
    private static NativeStyle styleOf(AdSource source) {
        for (NativeStyle style : NativeStyle.values()) {
            // equalsIgnoreCase returns false for a null setting, so a source with no style gives
            // NONE; a setting of "express" gives EXPRESS.
            if (style.name().equalsIgnoreCase(source.style)) {
                return style;
            }
        }
        return NativeStyle.NONE;
    }
}
