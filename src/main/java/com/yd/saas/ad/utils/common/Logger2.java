/*
 * Static helpers that write info and error lines straight to android.util.Log; logException adds
 * the throwable's stack trace to the error line.
 */
package com.yd.saas.ad.utils.common;

import android.util.Log;

/**
 * Log lines of the ad library that carry no resource string.
 */
public class Logger2 {

    public static void logInfo(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void logException(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
