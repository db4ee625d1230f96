/*
 * Native ad for networks that deliver the ad object through a callback. The constructor holds
 * nothing; handleAd or handleListAd later stores the ad, runs init and tells the load listener.
 * onLoadFailed routes each failure according to whether that has happened yet.
 */
package com.yd.saas.base.innterNative;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;

import java.util.List;

/**
 * A native ad that is created before its network answers (it is the network's load listener):
 * the ad object arrives later through handleAd, which reports this ad to the load listener.
 */
public abstract class BaseLoadNativeAd<T> extends BaseNativeAd<T> {
    private final NativeLoadListener mLoadListener;
    /**
     * Set once by handleAd and never cleared.
     */
    private boolean mLoaded;

    protected BaseLoadNativeAd(@NonNull Context context, @NonNull NativeLoadListener listener) {
        // Passing null keeps the base from holding an ad or running init until handleAd is called.
        super(context, null);
        this.mLoadListener = listener;
    }

    /**
     * Holds the ad (running init) and reports this native as loaded.
     */
    protected void handleAd(T nativeAd) {
        setNativeAd(nativeAd);
        mLoaded = true;
        mLoadListener.onNativeAdLoaded(this);
    }

    /**
     * The first ad of the list is the one this native holds; an empty list fails the load.
     */
    protected void handleListAd(List<T> nativeAds) {
        // A list whose first item is null fails even if later items exist; with a list of three
        // ads, only the first is kept.
        if (nativeAds == null || nativeAds.isEmpty() || nativeAds.get(0) == null) {
            onLoadFailed(YdError.create(20407, "ad is null"));
            return;
        }
        handleAd(nativeAds.get(0));
    }

    /**
     * Fails the load; once the ad was reported loaded (a render failure), the failure goes to the
     * ad's event listener instead.
     */
    protected void onLoadFailed(YdError error) {
        if (mLoaded) {
            onAdFailedEvent(error);
        } else {
            mLoadListener.onAdFailed(error);
        }
    }
}
