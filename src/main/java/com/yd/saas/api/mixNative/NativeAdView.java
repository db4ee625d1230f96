/*
 * A plain FrameLayout with no behavior of its own; it only gives the ad container a distinct type.
 */
package com.yd.saas.api.mixNative;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The container a native ad is rendered into; the host adds it to its own layout.
 */
public class NativeAdView extends FrameLayout {
    public NativeAdView(Context context) {
        super(context);
    }
}
