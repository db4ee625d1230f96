/*
 * Sets up the ad SDK once per process and turns reflected SDK ad objects into material records.
 * init builds an HRConfig whose custom controller takes its privacy answers from DeviceUtil's
 * static flags. It adds the user extension string when present and calls AdSdk.init. The static
 * isInit flag then makes later calls return early. parseAdMaterialData reads a field from an ad
 * object by reflection, serialises it to JSON and wraps it with advertiser value 27 and the SDK
 * version name.
 */
package com.yd.saas.hy.config;

import android.content.Context;
import android.text.TextUtils;

import cn.haorui.sdk.core.AdSdk;
import cn.haorui.sdk.core.HRConfig;

import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;

public class HYAdManagerHolder {

    /**
     * Set only after AdSdk.init returns without throwing, so a failed init leaves it false and the
     * next call tries again.
     */
    public static boolean isInit;

    /**
     * HYMixNativeHandler calls this from its init before loading. Only the first call that
     * succeeds configures the SDK. Any exception is printed and swallowed, so the caller gets no
     * failure signal.
     */
    public static void init(Context context, String appId) {
        try {
            if (isInit) {
                return;
            }
            HRConfig.Builder build = new HRConfig.Builder()
                    .appId(appId)
                    .enableDebug(LogcatUtil.isDebug) // debug日志开关 true：开 false:关
                    .downloadConfirm(1)// apk下载前是否需要弹窗确认
                    .customController(new HRConfig.CustomController() {
                        @Override
                        public boolean isCanUseImsi() {
                            return DeviceUtil.isCanUseIMSI;
                        }

                        @Override
                        public boolean enablePersonalRecommend() {
                            return DeviceUtil.personalizedState;
                        }

                        @Override
                        public boolean isCanUseAndroidId() {
                            return DeviceUtil.isCanUseAndroid;
                        }

                        @Override
                        public String getAndroidId() {
                            if (!DeviceUtil.isCanUseAndroid) {
                                return DeviceUtil.getAndroidID();
                            }
                            return super.getAndroidId();
                        }

                        @Override
                        public boolean isCanUseLocation() {
                            return DeviceUtil.isCanUseLocation;
                        }

                        @Override
                        public boolean canUseMacAddress() {
                            return DeviceUtil.isCanUseMac;
                        }

                        @Override
                        public String getOaid() {
                            return super.getOaid();
                        }

                    });
            // userExt is optional; TextUtils.isEmpty treats null and "" alike, so either leaves
            // the builder without a user extension.
            if (!TextUtils.isEmpty(DeviceUtil.userExt)){
                build.userExt(DeviceUtil.userExt);
            }

            AdSdk.init(
                    context,
                    build.build());
            isInit = true;

            LogcatUtil.d("YdSDK-HY", "init finish");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The field names go unchanged to ReflectUtils.getFieldRecursionValue; HYNative passes
     * "adWrapper" and "adSlot". If adObj is null or the lookup returns null, content stays an
     * empty string, but a record is still created and returned.
     */
    public static AdMaterial.AdMaterialData parseAdMaterialData(Object adObj, String... fieldName){
        String content = "";
        if (adObj != null){
            Object fieldResult = ReflectUtils.getFieldRecursionValue(adObj, fieldName);
            if (fieldResult != null){
                content = new Yson().toJson(fieldResult);
            }
        }
        return AdMaterial.AdMaterialData.create(27, AdSdk.getVersionName(), content);
    }
}
