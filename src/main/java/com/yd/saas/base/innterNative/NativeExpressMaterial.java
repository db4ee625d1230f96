/*
 * Gives fixed empty answers for the image, logo, url, call-to-action and app getters, so an
 * express subclass implements only the getters NativeMaterial leaves abstract here.
 */
package com.yd.saas.base.innterNative;

import android.graphics.Bitmap;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.common.util.feature.Size;

import java.util.List;

/**
 * Material of an express (template) ad: the network draws the ad in the media view, so only the
 * title, description, media view, duration and type are given; the rest is empty.
 */
public abstract class NativeExpressMaterial implements NativeMaterial {
    @Override
    public String getIconUrl() {
        // Null rather than an empty string, so callers must check before using these values.
        return null;
    }

    @Override
    public String getMainImageUrl() {
        return null;
    }

    @Override
    public List<String> getImageUrlList() {
        return null;
    }

    @Override
    public String getCallToAction() {
        return null;
    }

    @Override
    public String getAdLogoUrl() {
        return null;
    }

    @Override
    public Bitmap getAdLogo() {
        return null;
    }

    @Override
    public Bitmap getAdLogoBitmap() {
        return null;
    }

    @Override
    public String getVideoUrl() {
        return null;
    }

    @Override
    public NativeAdAppInfo getAdAppInfo() {
        return null;
    }

    @Override
    public Size getSize() {
        // A new 0 by 0 Size on each call rather than null, so callers can read its dimensions
        // without a null check.
        return new Size(0, 0);
    }

    @Override
    public boolean isNativeAppAd() {
        return false;
    }
}
