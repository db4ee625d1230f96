// Stand-in for the TT (CSJ) ad SDK's ad manager implementation: hands out ad loaders.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

class StandInAdManager implements TTAdManager {

    static final String VERSION = "stand-in-1.0";

    @Override
    public TTAdNative createAdNative(Context context) {
        return new StandInAdNative(context);
    }

    @Override
    public String getSDKVersion() {
        return VERSION;
    }
}
