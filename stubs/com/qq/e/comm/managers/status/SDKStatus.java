// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.comm.managers.status.SDKStatus: the SDK's
// version string.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    /**
     * A fixed string in this stub, while the real SDK returns its version number.
     */
    public static String getIntegrationSDKVersion() {
        return "stand-in";
    }
}
