/*
 * Builds a BannerAndroidView for each platform view of the banner type MediatomPlugin registers,
 * handing it the decoded creation params.
 */
package com.yd.mediatom;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class BannerViewFactory extends PlatformViewFactory {

    private final Context context;

    public BannerViewFactory(Context context) {
        // StandardMessageCodec decodes the Dart creation params into Java maps, lists and strings,
        // which gives the view its reqId map.
        super(StandardMessageCodec.INSTANCE);
        this.context = context;
    }

    @Override
    public PlatformView create(Context context, int viewId, Object args) {
        return new BannerAndroidView(context, viewId, (Map<?, ?>) args);
    }
}
