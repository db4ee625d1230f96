package com.yd.saas.bd.config;

import android.content.Context;

import com.baidu.mobads.sdk.api.AdSettings;
import com.baidu.mobads.sdk.api.BDAdConfig;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;

public class BdAdManagerHolder {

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

    /**
     * Reads the field path from the SDK object and hands it back as JSON, tagged with advertiser
     * 6; the material is empty when the object or the path isn't there.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object adObj, String... fieldName) {
        String content = "";
        if (adObj != null) {
            Object fieldResult = ReflectUtils.getFieldRecursionValue(adObj, fieldName);
            if (fieldResult != null) {
                content = new Yson().toJson(fieldResult);
            }
        }
        return AdMaterial.AdMaterialData.create(6, AdSettings.getSDKVersion(), content);
    }
}
