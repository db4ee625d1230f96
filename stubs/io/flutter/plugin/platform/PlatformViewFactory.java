// Stand-in for Flutter's PlatformViewFactory.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.plugin.common.StandardMessageCodec;

/**
 * Lacks getCreateArgsCodec, unlike Flutter.
 */
public abstract class PlatformViewFactory {

    /** The stand-in's registry hands creation arguments over as they are: the codec is not used. */
    public PlatformViewFactory(StandardMessageCodec createArgsCodec) {
    }

    public abstract PlatformView create(Context context, int viewId, Object args);
}
