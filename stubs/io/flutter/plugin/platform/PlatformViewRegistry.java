// Stand-in for Flutter's platform-view registry: keeps view factories by view type, and lets the
// host create a view of a registered type as the Flutter engine would.
package io.flutter.plugin.platform;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Flutter's registry is an interface that only registers factories; createView and the id counter
 * exist only here.
 */
public class PlatformViewRegistry {

    private final Map<String, PlatformViewFactory> factories = new HashMap<>();
    private int nextViewId;

    /** False when the type already has a factory, as in Flutter. */
    public boolean registerViewFactory(String viewTypeId, PlatformViewFactory factory) {
        if (factories.containsKey(viewTypeId)) {
            return false;
        }
        factories.put(viewTypeId, factory);
        return true;
    }

    /** Creates a view of a registered type; null for an unknown type. */
    public PlatformView createView(Context context, String viewTypeId, Object creationParams) {
        PlatformViewFactory factory = factories.get(viewTypeId);
        return factory == null ? null : factory.create(context, nextViewId++, creationParams);
    }
}
