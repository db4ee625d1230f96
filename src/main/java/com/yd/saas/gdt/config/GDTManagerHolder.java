/*
 * Process-wide GDT setup: init starts the SDK once behind the static isInit flag, and
 * parseAdMaterialData tags a GDT ad's material with the integrated SDK version.
 */
package com.yd.saas.gdt.config;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.utils.LogcatUtil;

public class GDTManagerHolder {

    /**
     * Shared across the process and public, so other code can read whether the SDK was started.
     */
    public static boolean isInit;

    /**
     * Initialises the GDT SDK with the app id once per process; later calls return at once. isInit
     * is set only after the SDK's init returns, so a failed init is tried again on the next call.
     */
    public static void init(Context context, String appId) {
        try {
            if (isInit) {
                return;
            }
            GDTAdSdk.init(context, appId);
            isInit = true;
            LogcatUtil.d("YdSDK-GDT", "init finish");
        } catch (Exception e) {
            // The exception is only printed; the caller's load goes on with the SDK not started.
            e.printStackTrace();
        }
    }

    /** The material of a GDT ad object (advertiser 2) at the field path. */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object adObj, String... fieldName) {
        return AdMaterial.AdMaterialData.parse(2, SDKStatus.getIntegrationSDKVersion(), adObj, fieldName);
    }
}
