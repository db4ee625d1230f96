// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.KsAdSDK: set-up, version and the load
// manager. A load before init is answered with the SDK's error 40001 ("SDK not initialized"), one
// for a slot that is not a positive number with 40003 ("no ad"); otherwise with the scene's number
// of placeholder native ads. The set-up and each request are logged (tag KS-SDK) with the settings
// they carry.
package com.kwad.sdk.api;

import android.content.Context;
import android.util.Log;

import com.yd.stub.Placeholder;

import java.util.ArrayList;
import java.util.List;

public class KsAdSDK {
    static final String NETWORK = "KS";
    static final int COLOR = 0xFFFF5000;
    private static final String TAG = "KS-SDK";

    private static SdkConfig config;

    /**
     * The context is not used and init always returns true here, unlike the Kuaishou SDK, whose
     * boolean result can report a failed set-up.
     */
    public static boolean init(Context context, SdkConfig sdkConfig) {
        config = sdkConfig;
        log("init appId=" + sdkConfig.appId + " packageName=" + sdkConfig.packageName
                + " version=" + sdkConfig.appVersion + " sha1=" + sdkConfig.sha1);
        return true;
    }

    /**
     * Always one fixed string here, unlike the Kuaishou SDK, which reports the version of its own
     * build.
     */
    public static String getSDKVersion() {
        return "stand-in";
    }

    public static KsLoadManager getLoadManager() {
        return (scene, listener) -> Placeholder.post(() -> {
            log("loadNativeAd posId=" + scene.posId + " adNum=" + scene.adNum + " shakeSensitivity="
                    + scene.shakeSensitivity + " twistSensitivity=" + scene.twistSensitivity);
            if (config == null) {
                listener.onError(40001, "SDK not initialized");
                return;
            }
            if (scene.posId <= 0) {
                listener.onError(40003, "no ad");
                return;
            }
            List<KsNativeAd> ads = new ArrayList<>();
            for (int i = 0; i < Math.max(scene.adNum, 1); i++) {
                ads.add(new KsNativeAdImpl(scene.posId, i));
            }
            listener.onNativeAdLoad(ads);
        });
    }

    static void log(String message) {
        Log.d(TAG, message);
    }
}
