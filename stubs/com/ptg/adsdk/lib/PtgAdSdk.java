// Stand-in for the FW (ptg) ad SDK's entry, com.ptg.adsdk.lib.PtgAdSdk: init answers on the main
// looper (success, or fail for a config without a media id), and get() is the ad loader.
package com.ptg.adsdk.lib;

import android.content.Context;

import com.ptg.adsdk.lib.provider.PtgAdNative;
import com.yd.stub.Placeholder;

public class PtgAdSdk {

    private static final AdLoader LOADER = new AdLoader();

    public static void init(Context context, PtgSDKConfig config, Callback callback) {
        String mediaId = config.getMediaId();
        Placeholder.post(() -> {
            if (mediaId == null || mediaId.isEmpty()) {
                LOADER.context = null;
                callback.fail(AdLoader.ERROR_NOT_INIT, "media id is empty");
            } else {
                LOADER.context = context.getApplicationContext() != null
                        ? context.getApplicationContext() : context;
                callback.success();
            }
        });
    }

    public static PtgAdNative get() {
        return LOADER;
    }

    public interface Callback {
        void success();

        void fail(int code, String message);
    }
}
