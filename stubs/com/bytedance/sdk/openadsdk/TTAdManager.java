// Stand-in for the TT (CSJ) ad SDK's ad manager, given by TTAdSdk after init.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public interface TTAdManager {

    TTAdNative createAdNative(Context context);

    String getSDKVersion();
}
