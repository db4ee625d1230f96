/*
 * Initializes the Qumeng ad SDK from the device and privacy flags held in DeviceUtil, and the
 * adapters in this package call it at the start of each ad request. The SDK is set up only when
 * DeviceUtil.isInitializeQTT is true; otherwise the call just logs that flag. The config carries
 * the stored Android ID and a custom control whose answers read DeviceUtil's static fields at the
 * moment the SDK calls them. Any exception during setup is printed and swallowed, so callers go on
 * to send their request either way.
 */
package com.yd.saas.qtt;

import android.content.Context;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.qumeng.advlib.core.QMCustomControl;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

public class QttAdManagerHolder {
    /**
     * Nothing records a finished setup: while the flag is true, a new config is built and init is
     * invoked on every call.
     */
    public static void init(Context context) {
        try {
            if (!DeviceUtil.isInitializeQTT) {
                LogcatUtil.d("YdSDK-QTT-Manager", "isInitializeQTT:" + DeviceUtil.isInitializeQTT);
            }else{
                QMConfig config = new QMConfig.Builder()
                        .androidId(DeviceUtil.deviceAndroidID)
                        .customControl(new QMCustomControl() {
                            // The three permission answers return DeviceUtil flags directly, and
                            // the app-list answer uses enableCollectAppInstallStatus.
                            @Override
                            public boolean isCanUseAndroidId() {
                                return DeviceUtil.isCanUseAndroid;
                            }

                            @Override
                            public boolean isCanUsePhoneState() {
                                return DeviceUtil.isCanUseIMEI;
                            }

                            @Override
                            public boolean isCanUseAppList() {
                                return DeviceUtil.enableCollectAppInstallStatus;
                            }


                            @Override
                            public String getMacAddress() {
                                // When isCanUseMac is false, the value comes from
                                // DeviceUtil.getMacAddress(); when it is true, the superclass
                                // default is returned. The IMEI, IMSI and Android ID getters below
                                // follow the same pattern, each with its own flag.
                                if (!DeviceUtil.isCanUseMac) {
                                    return DeviceUtil.getMacAddress();
                                }
                                return super.getMacAddress();
                            }

                            @Override
                            public String getDevImei() {
                                if (!DeviceUtil.isCanUseIMEI) {
                                    return DeviceUtil.getImei();
                                }
                                return super.getDevImei();
                            }

                            @Override
                            public String getDevImsi() {
                                if (!DeviceUtil.isCanUseIMSI) {
                                    return DeviceUtil.getIMSI();
                                }
                                return super.getDevImsi();
                            }

                            @Override
                            public String getAndroidId() {
                                if (!DeviceUtil.isCanUseAndroid) {
                                    return DeviceUtil.getAndroidID();
                                }
                                return super.getAndroidId();
                            }
                        })
                        .build(context);
                // Installs the config on the shared AiClkAdManager singleton, which is the same
                // instance the adapters later use to create requests.
                AiClkAdManager.getInstance().init(config);
                LogcatUtil.d("YdSDK-QTT", "init finish");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
