// Stand-in for the ad SDK's catch-all error reporter com.bytedance.sdk.openadsdk.api.h_2: y(Throwable)
// records a throwable that a caller caught and will not rethrow. Here it goes to the log.
package com.bytedance.sdk.openadsdk.api;

import android.util.Log;

public class h_2 {

    public static void y(Throwable t) {
        Log.w("h_2", t);
    }
}
