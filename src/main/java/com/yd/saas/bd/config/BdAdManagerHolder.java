/*
 * Holds the one-time setup of the Baidu ads SDK for the whole process and a helper that reads ad
 * material from a Baidu ad object. init guards itself with the static isInit flag, so callers can
 * call it freely.
 */
package com.yd.saas.bd.config;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.utils.LogcatUtil;

public class BdAdManagerHolder {

    /**
     * A plain mutable static. Only a successful init sets it to true, and nothing here sets it
     * back.
     */
    public static boolean isInit;

    /**
     * Initialises the BD SDK once per process with the app id; later calls return at once.
     * isInit is set only after init returns, so a failed init is tried again on the next call.
     */
    public static void init(Context context, String appId) {
        try {
            if (isInit) {
                return;
            }
            // Any exception from build or init is caught and printed, and isInit keeps its value.
            new BDAdConfig.Builder()
                    .setAppsid(appId)
                    .build(context)
                    .init();
            isInit = true;

            LogcatUtil.d("YdSDK-BD", "init finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The material of a BD ad object (advertiser 6) at the field path. */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object adObj, String... fieldName) {
        // The helper passes the SDK's current version string along with the object and the field
        // path.
        return AdMaterial.AdMaterialData.parse(6, AdSettings.getSDKVersion(), adObj, fieldName);
    }
}
