// Stand-in for the TT (CSJ) ad SDK's entry point: initialised once with an app id, then gives the
// ad manager. Init fails without an app id.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.text.TextUtils;

public final class TTAdSdk {

    private static TTAdManager sManager;

    private TTAdSdk() {
    }

    /** Returns whether the SDK is ready; an empty app id leaves it uninitialised. */
    public static boolean init(Context context, TTAdConfig config) {
        if (context == null || config == null || TextUtils.isEmpty(config.getAppId())) {
            return false;
        }
        if (sManager == null) {
            sManager = new StandInAdManager();
        }
        return true;
    }

    /** Null until init has succeeded. */
    public static TTAdManager getAdManager() {
        return sManager;
    }
}
