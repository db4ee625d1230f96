/*
 * Declares read access to an ad's content: text, image and logo sources, video url and duration,
 * the media view, app compliance details, size, and whether the ad promotes an app.
 */
package com.yd.saas.api.mixNative;

import android.graphics.Bitmap;
import android.view.View;

import com.yd.saas.common.util.feature.Size;

import java.util.List;

/**
 * The content of a native ad. getAdType: 0 unknown, 1 single image, 2 several images, 3 video.
 * For an express ad getAdMediaView is the whole ad view.
 */
public interface NativeMaterial {
    String getTitle();

    String getDescription();

    String getIconUrl();

    String getMainImageUrl();

    List<String> getImageUrlList();

    String getCallToAction();

    String getAdLogoUrl();

    Bitmap getAdLogo();

    Bitmap getAdLogoBitmap();

    String getVideoUrl();

    double getVideoDuration();

    View getAdMediaView();

    NativeAdAppInfo getAdAppInfo();

    int getAdType();

    Size getSize();

    boolean isNativeAppAd();
}
