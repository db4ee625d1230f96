/*
 * Sets up this network's SDK once per process and builds material data from native responses. init
 * is guarded by the static sInit flag, so adapters can call it before every load. The controller
 * keeps the default IMEI and OAID and allows phone-state use only when DeviceUtil.isCanUseIMEI is
 * set.
 */
package com.yd.saas.zy.config;

import android.content.Context;

import com.yd.saas.ad.NativeAdResponse;
import com.yd.saas.ad.YQAd;
import com.yd.saas.ad.YQAdSdkController;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;

public class ZyInnerAdManagerHolder {

    /**
     * Set to true only after YQAd.init returns. If that call throws, the flag stays false and the
     * next call retries.
     */
    public static boolean sInit;

    /**
     * 初始化 SDK，只执行一次
     */
    public static void init(Context context, String appId) {
        if (sInit) {
            return;
        }
        YQAd.init(context, appId, new YQAdSdkController() {
            @Override
            public String getImei() {
                return super.getImei();
            }

            @Override
            public String getOaid() {
                return super.getOaid();
            }

            @Override
            public boolean isCanUsePhoneState() {
                return DeviceUtil.isCanUseIMEI;
            }
        });
        sInit = true;
        // Runs after every first initialisation, turning off direct download.
        YQAd.setIsDownloadDirect(false);
        LogcatUtil.d("YdSDK-ZY", "init finish, oaid: " + OaidUtils.getOaid());
    }

    public static String getAdDataJson(NativeAdResponse mNativeAd) {
        // The response is ignored, so every material carries an empty JSON string.
        return "";
    }

    public static AdMaterial.AdMaterialData parseAdMaterialData(NativeAdResponse mNativeAd) {
        // Combines the fixed 24 with the SDK version and that empty JSON.
        return AdMaterial.AdMaterialData.create(24, YQAd.getSdkVersion(), getAdDataJson(mNativeAd));
    }
}
