/*
 * Gives access to a loaded native ad's material (title, description, images, logo, video, price
 * and compliance details) and offers two ways to show it. bindView lets the library draw the ad
 * into a container. bindUnifiedView puts the library's click and impression tracking on views the
 * app draws itself. Events from either path go to the NativeAdEventListener passed in.
 */
package com.yd.saas.ad;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.ad.internal.nativead.NativeAdEventListener;
import com.yd.saas.ad.model.ComplianceInfo;

import java.util.List;

/**
 * A loaded native ad: its material, and the two ways to show it.
 */
public interface NativeAdResponse {
    /**
     * Renders the ad (template style) into the container.
     */
    void bindView(FrameLayout container, NativeAdEventListener listener);

    /**
     * Takes the app's own rendering of the ad: clicks on clickViews (or on adView when there are
     * none) are the ad's clicks, and adView being seen is its impression.
     */
    void bindUnifiedView(ViewGroup adView, List<View> clickViews, NativeAdEventListener listener);

    void destroy();

    int getPrice();

    ComplianceInfo getComplianceInfo();

    View getVideoView(Context context);

    Bitmap getLogo(Context context);

    String getTitle();

    String getDescription();

    String getIconUrl();

    String getImageUrl();

    List<String> getImageUrls();

    String getLogoUrl();

    boolean isVideo();

    /**
     * 1: opens a page, 2: downloads an app.
     */
    int getInteractionType();
}
