/*
 * Process-wide KS setup: init builds an SdkConfig from the app id plus any per-app settings from
 * ConfigLib and starts the SDK once, and parseAdMaterialData gives KS ads an empty material tagged
 * with the SDK version.
 */
package com.yd.saas.ks.config;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.SdkConfig;
import com.yd.saas.base.bean.KsConfigBean;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.ConfigLib;
import com.yd.saas.config.utils.LogcatUtil;

public class KSAdManagerHolder {

    /**
     * Public and shared across the process; it holds the boolean KsAdSDK.init returned.
     */
    public static boolean isInit;

    /**
     * Initialises the KS SDK once per process; later calls return at once. The app settings the
     * placement config gave for this app id (package name, version, sha1) go with the app id.
     * isInit follows the SDK's answer, so a failed init is tried again on the next call.
     */
    public static void init(Context context, String appId) {
        try {
            if (isInit) {
                return;
            }
            SdkConfig.Builder builder = new SdkConfig.Builder().appId(appId);
            KsConfigBean appConfig = ConfigLib.getInstance().getKsAppConfig(appId);
            // Without a config the SDK gets the app id alone.
            if (appConfig != null) {
                builder.packageName(appConfig.packageName)
                        .appVersion(appConfig.version)
                        .sha1(appConfig.sha1);
            }
            isInit = KsAdSDK.init(context, builder.build());
            LogcatUtil.d("YdSDK-KS", "init finish: " + isInit);
        } catch (Exception e) {
            // An exception leaves isInit as it was, so the next call tries again.
            e.printStackTrace();
        }
    }

    /**
     * The KS ad object has no field path to its material, so the material is always empty.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(KsNativeAd ad) {
        // 3 is the advertiser id the KS handlers are registered with.
        return AdMaterial.AdMaterialData.create(3, KsAdSDK.getSDKVersion(), "");
    }
}
