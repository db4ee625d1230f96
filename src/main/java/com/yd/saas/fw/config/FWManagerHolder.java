/*
 * Runs PtgAdSdk initialisation once per process and fans its single result out to every caller
 * that asked while it was running. init either answers at once when already initialised, queues
 * the callback while initialisation is in progress, or queues it and starts the SDK. The SDK's
 * success or fail callback, or an exception while starting, ends in disposeResult, which drains
 * the queue. Both methods are static synchronized, so they serialise on the class. For example,
 * with calls A, B and C before the SDK answers, A starts it, B and C wait, and on success all
 * three get true in that order, while a later call D gets true straight away.
 */
package com.yd.saas.fw.config;

import android.content.Context;

import com.ptg.adsdk.lib.PtgAdSdk;
import com.ptg.adsdk.lib.PtgSDKConfig;
import com.ptg.adsdk.lib.interf.PtgCustomController;
import com.ptg.adsdk.lib.model.AdLocation;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class FWManagerHolder {
    private static final String TAG = CommConstant.getClassTag("FW", FWManagerHolder.class);
    /**
     * Set to true only by the SDK success callback; once true, init no longer touches the SDK or
     * the queue.
     */
    public static boolean isInit = false;

    /**
     * True from the moment a start is attempted until disposeResult runs, which is what makes
     * overlapping callers queue instead of starting the SDK a second time.
     */
    private static AtomicBoolean isInitStart = new AtomicBoolean(false);
    /**
     * Created lazily by the first init call; disposeResult returns early while it is still null.
     */
    private static List<Consumer<Boolean>> callbacksList;

    /**
     * Empties the queue and clears the in-progress flag, so a failed init can be tried again on
     * the next call, even from a callback. It then runs every callback that was queued in arrival
     * order, skipping null ones.
     */
    public static synchronized void disposeResult(boolean init) {
        if (callbacksList == null) {
            return;
        }
        // Iterating a copy lets a callback call init again, adding to the live list, without
        // changing the list being walked.
        List<Consumer<Boolean>> callbacks = new ArrayList<>(callbacksList);
        callbacksList.clear();
        isInitStart.set(false);
        int size = callbacks.size();
        for (int i = 0; i < size; i++) {
            Consumer<Boolean> callback = callbacks.get(i);
            if (callback != null) {
                callback.accept(init);
            }
        }
    }

    public static synchronized void init(final Context context, final String app_key, final String apiKey, final Consumer<Boolean> callback) {
        try {
            // After a successful initialisation the callback is answered synchronously and never
            // queued.
            if (isInit) {
                callback.accept(true);
                return;
            }
            if (callbacksList == null) {
                callbacksList = new ArrayList<>();
            }
            if (isInitStart.get()) {//正在初始化
                if (callback != null) {
                    callbacksList.add(callback);
                }
                return;
            }
            // The flag is raised and the callback queued before PtgAdSdk.init is called, so an
            // answer delivered during that call already finds its caller in the queue.
            isInitStart.set(true);
            if (callback != null) {
                callbacksList.add(callback);
            }
            // app_key becomes the media id and apiKey the media secret; SDK debug mode follows
            // LogcatUtil.isDebug.
            PtgAdSdk.init(context, new PtgSDKConfig.Builder()
                    .setAppName(DeviceUtil.getAppName())
                    .setMediaId(app_key)
                    .setMediaSecret(apiKey)
                    .setDebug(LogcatUtil.isDebug)
                    .setPtgCustomController(new PtgCustomController(){

                        @Override
                        public String getAliBoot() {
                            return DeviceUtil.getBootId();
                        }

                        @Override
                        public String getAliUpdate() {
                            return DeviceUtil.getUpdateMark();
                        }

                        @Override
                        public String getMediaAndroidId() {
                            if (!DeviceUtil.isCanUseAndroid) {
                                return DeviceUtil.getAndroidID();
                            }
                            return super.getMediaAndroidId();
                        }

                        @Override
                        public String getMediaDeviceImei() {
                            if (!DeviceUtil.isCanUseIMEI) {
                                return DeviceUtil.getImei();
                            }
                            return super.getMediaDeviceImei();
                        }

                        @Override
                        public String getMediaDeviceOaId() {
                            if (!OaidUtils.isIsCanUseOAID()) {
                                return OaidUtils.getOaid();
                            }
                            return super.getMediaDeviceOaId();
                        }

                        @Override
                        public List<String> getMediaInstalledPackages() {
                            // With install status collection off, an empty list is returned
                            // instead of the SDK's default.
                            if (!DeviceUtil.enableCollectAppInstallStatus) {
                                return new ArrayList<>();
                            }
                            return super.getMediaInstalledPackages();
                        }

                        @Override
                        public AdLocation getMediaLocation() {
                            // With location disallowed, a new AdLocation is returned in place of
                            // the SDK's own lookup.
                            if (!DeviceUtil.isCanUseLocation) {
                                return new AdLocation();
                            }
                            return super.getMediaLocation();
                        }

                        @Override
                        public String getMediaMacAddress() {
                            if (!DeviceUtil.isCanUseMac) {
                                return DeviceUtil.getMacAddress();
                            }
                            return super.getMediaMacAddress();
                        }

                        @Override
                        public boolean isAllowSDKInstallList() {
                            // Each isAllow method passes one DeviceUtil or OaidUtils switch
                            // straight to the SDK.
                            return DeviceUtil.enableCollectAppInstallStatus;
                        }

                        @Override
                        public boolean isAllowSDKObtainAndroidId() {
                            return DeviceUtil.isCanUseAndroid;
                        }

                        @Override
                        public boolean isAllowSDKObtainLocation() {
                            return DeviceUtil.isCanUseLocation;
                        }

                        @Override
                        public boolean isAllowSDKObtainMacAddress() {
                            return DeviceUtil.isCanUseMac;
                        }

                        @Override
                        public boolean isAllowSDKObtainOaId() {
                            return OaidUtils.isIsCanUseOAID();
                        }

                        @Override
                        public boolean isAllowSDKObtainPhoneInfo() {
                            return DeviceUtil.isCanUseIMEI;
                        }

                    })
                    .build(), new PtgAdSdk.Callback() {
                @Override
                public void success() {
                    // isInit is set before draining so that any callback calling init again is
                    // answered at once.
                    isInit = true;
                    disposeResult(true);
                    LogcatUtil.d(TAG, "init finish");
                }

                @Override
                public void fail(int i, String s) {
                    // A failure leaves isInit false and disposeResult clears the in-progress flag,
                    // so the next init call starts the SDK afresh.
                    isInit = false;
                    disposeResult(false);
                    LogcatUtil.d(TAG, "init fail" + i + s);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // An exception while starting is treated like a failed result, so queued callers still
            // receive false.
            disposeResult(false);
        }
    }

}
