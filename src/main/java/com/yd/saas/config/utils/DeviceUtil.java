/*
 * Process-wide static store for device data, the privacy switches the network holders read, and
 * the current foreground activity. init fixes the application context that most getters depend on.
 * Until init has run, those getters return "" or null, and the display helpers fall back to the
 * system display metrics. Every getter catches its own failures and returns "", so a missing
 * permission or file never reaches the caller as an exception. The top activity is followed
 * through activity lifecycle callbacks and held weakly.
 */
package com.yd.saas.config.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.lang.ref.WeakReference;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Device values and privacy switches shared by the network holders. An isCanUseX switch set to
 * true lets the network SDK collect X itself; when false, the holders pass the value from the
 * getter here instead. init(Context) must run first (YdConfig.init calls it).
 */
public class DeviceUtil {
    /**
     * All switches default to true, and nothing in this class changes them.
     */
    public static boolean isCanUseAndroid = true;
    public static boolean isCanUseIMEI = true;
    public static boolean isCanUseIMSI = true;
    public static boolean isCanUseLocation = true;
    public static boolean isCanUseMac = true;
    public static boolean enableCollectAppInstallStatus = true;
    /** Whether the QTT SDK is set up at all (QttAdManagerHolder). */
    public static boolean isInitializeQTT = true;
    /** Whether personalised recommendation is allowed. */
    public static boolean personalizedState = true;
    /**
     * Set by init and recomputed on each init. It is false until then, which keeps ShakeView from
     * listening.
     */
    public static boolean deviceHasAccelerometerSensor;
    /**
     * A snapshot taken by init; getAndroidID reads the current value afresh.
     */
    public static String deviceAndroidID;
    /** Media-supplied extra user data passed to the HY SDK. */
    public static String userExt;

    /**
     * The application context when one is available, so holding it statically does not keep an
     * activity alive.
     */
    private static Context sContext;
    /**
     * Weak, so a recorded activity can still be garbage-collected after it is gone.
     */
    private static WeakReference<Activity> sTopActivity;
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the application context, reads the device values that need it and starts tracking
     * the top activity. Later calls only refresh the values.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        // An Activity passed here becomes the top activity at once, before any resume callback has
        // been seen.
        if (context instanceof Activity) {
            sTopActivity = new WeakReference<>((Activity) context);
        }
        // Only the first call can register the tracker; later calls find sContext already set and
        // skip it. If the first call's application context is not an Application, no tracker is
        // ever registered.
        boolean first = sContext == null;
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (first && sContext instanceof Application) {
            ((Application) sContext).registerActivityLifecycleCallbacks(new TopActivityTracker());
        }
        // Both this check and the Android ID read need sContext, which is why they come after it
        // is set.
        SensorManager sensorManager = (SensorManager) sContext.getSystemService(Context.SENSOR_SERVICE);
        deviceHasAccelerometerSensor = sensorManager != null
                && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
        deviceAndroidID = getAndroidID();
    }

    /**
     * The most recently resumed activity that is not yet destroyed, or null.
     */
    public static Activity getTopActivity() {
        Activity activity = sTopActivity != null ? sTopActivity.get() : null;
        // A finishing activity counts as gone even while its reference is still alive.
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidID() {
        if (sContext == null) {
            return "";
        }
        try {
            String id = Settings.Secure.getString(sContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei() {
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            return "";
        }
        try {
            // Android O and later offer getImei; older releases have only getDeviceId.
            String imei = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? tm.getImei() : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            // No READ_PHONE_STATE permission, or a system that no longer hands it out.
            return "";
        }
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI() {
        TelephonyManager tm = getTelephonyManager();
        if (tm == null) {
            return "";
        }
        try {
            String imsi = tm.getSubscriberId();
            return imsi == null ? "" : imsi;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MAC address of the Wi-Fi interface as "aa:bb:cc:dd:ee:ff", or "" when none is readable.
     */
    public static String getMacAddress() {
        try {
            // Only the interface named wlan0 is read. A device without one gives "", and so does a
            // null interface list, through the catch.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                // The first wlan0 found decides the result, even when its address cannot be read.
                if (mac == null || mac.length == 0) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    // The mask turns the signed byte into 0 to 255, so byte -1 becomes 255 and
                    // prints as ff.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    public static String getAppName() {
        if (sContext == null) {
            return "";
        }
        try {
            ApplicationInfo info = sContext.getApplicationInfo();
            // The label is looked up through the package manager for this app's ApplicationInfo.
            // Any failure, or a call before init, gives "".
            CharSequence label = sContext.getPackageManager().getApplicationLabel(info);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The kernel's id of the current boot, or "" when it cannot be read.
     */
    public static String getBootId() {
        // The file holds a single line. Its trimmed text is returned, or "" when the file is empty
        // or cannot be read.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/sys/kernel/random/boot_id"))) {
            String line = reader.readLine();
            return line == null ? "" : line.trim();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Marks the installed system version: the build time of the system image, which changes with
     * each system update.
     */
    public static String getUpdateMark() {
        // Build.TIME is milliseconds since the epoch, returned as decimal text.
        return String.valueOf(Build.TIME);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.75, 10 dp gives
        // 27.5 + 0.5, so 28 px.
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(float px) {
        // The same rounding in the other direction. At density 2.75, 100 px gives 36.36 + 0.5,
        // truncated to 36 dp.
        return (int) (px / getDisplayMetrics().density + 0.5f);
    }

    /** Screen width in px. */
    public static int getMobileWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /** Screen height in px. */
    public static int getMobileHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /** Runs the task on the main thread after delayMs milliseconds. */
    public static void postUIDelayed(long delayMs, Runnable runnable) {
        // The shared main-thread handler runs the task even when the caller is on a background
        // thread. A delay of 0 still posts the task instead of running it inline.
        sMainHandler.postDelayed(runnable, delayMs);
    }

    public static void removePostUI(Runnable runnable) {
        // Removes every pending post of this same Runnable instance. An equal but separately
        // created lambda is not matched.
        sMainHandler.removeCallbacks(runnable);
    }

    private static DisplayMetrics getDisplayMetrics() {
        if (sContext != null) {
            return sContext.getResources().getDisplayMetrics();
        }
        // Before init the system's own metrics are used, so pixel conversions still give numbers.
        return android.content.res.Resources.getSystem().getDisplayMetrics();
    }

    private static TelephonyManager getTelephonyManager() {
        if (sContext == null) {
            return null;
        }
        // Null before init, and the IMEI and IMSI getters then return "".
        return (TelephonyManager) sContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * Registered at most once, by the first init. Only resume and destroy matter; the other
     * callbacks are empty.
     */
    private static class TopActivityTracker implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the record, so the activity resumed last wins.
            sTopActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Clears the record only when the destroyed activity is the one recorded, so
            // destroying a background activity leaves the top unchanged.
            if (sTopActivity != null && sTopActivity.get() == activity) {
                sTopActivity = null;
            }
        }
    }
}
