/*
 * Creates Flutter platform views on Android: each create call builds a NativeAndroidView from the
 * context Flutter supplies, the view id, and the creation arguments cast to a string-keyed map.
 */
package com.yd.mediatom;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.Map;

public class NativeViewFactory extends PlatformViewFactory {

    @NonNull
    private final Context context;

    public NativeViewFactory(Context context) {
        // Creation params sent from Dart are decoded with the standard codec before they reach
        // create as args.
        super(StandardMessageCodec.INSTANCE);
        this.context = context;
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int viewId, @Nullable Object args) {
        //通过传递进来的context生成对应的平台View。
        return new NativeAndroidView(context, viewId, (Map<String, Object>) args);
    }
}
