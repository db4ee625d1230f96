// Stand-in for the Flutter engine's activity binding: hands the host's activity to the plugin.
package io.flutter.embedding.engine.plugins.activity;

import android.app.Activity;

import androidx.annotation.NonNull;

/**
 * Offers only getActivity, while Flutter's binding also adds activity-result and permission
 * listeners.
 */
public interface ActivityPluginBinding {

    @NonNull
    Activity getActivity();
}
