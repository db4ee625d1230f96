// Stand-in for the BD (Baidu) ad SDK's settings: its version.
package com.baidu.mobads.sdk.api;

public final class AdSettings {

    private AdSettings() {
    }

    public static String getSDKVersion() {
        // Always the same string here, where Baidu's SDK reports its own version.
        return "stand-in-1.0";
    }
}
