// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.comm.managers.GDTAdSdk: the SDK's set-up with
// the media's app id. It also holds what the stand-in's ad types share: the answer to a load (no
// ad for an SDK that was never set up, an empty slot id or one starting with "fail"), the
// price read from the slot id, the placeholder colour and the log of reports sent to the SDK.
package com.qq.e.comm.managers;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.qq.e.comm.util.AdError;

public class GDTAdSdk {
    public static final String NETWORK = "GDT";
    /** The placeholder ads' colour. */
    public static final int COLOR = 0xFF2F6BFF;
    private static final String TAG = "GDT-SDK";

    private static String appId;

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
        log("init appId=" + appId);
    }

    /** Null when a load for the slot is answered with an ad, else the SDK's error. */
    public static AdError loadError(String posId) {
        if (TextUtils.isEmpty(appId)) {
            return new AdError(2001, "SDK not initialized");
        }
        if (TextUtils.isEmpty(posId) || posId.startsWith("fail")) {
            return new AdError(5004, "no ad");
        }
        return null;
    }

    /** The price a slot id ending in "-<digits>" bids, else -1 (no price). */
    public static int ecpmOf(String posId) {
        int dash = posId.lastIndexOf('-');
        String tail = posId.substring(dash + 1);
        if (dash < 0 || tail.isEmpty() || !TextUtils.isDigitsOnly(tail)) {
            return -1;
        }
        return Integer.parseInt(tail);
    }

    public static void log(String message) {
        Log.d(TAG, message);
    }
}
