package com.yd.saas.gdt.config;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.status.SDKStatus;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;

public class GDTManagerHolder {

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
            e.printStackTrace();
        }
    }

    /**
     * The material of an ad object: the value at the field path, as JSON; "" when there is no ad
     * or nothing at that path.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object adObj, String... fieldName) {
        String content = "";
        if (adObj != null) {
            Object fieldResult = ReflectUtils.getFieldRecursionValue(adObj, fieldName);
            if (fieldResult != null) {
                content = new Yson().toJson(fieldResult);
            }
        }
        return AdMaterial.AdMaterialData.create(2, SDKStatus.getIntegrationSDKVersion(), content);
    }
}
