/*
 * Thin front over android.util.Log with a fixed tag per area, plus a helper that formats library
 * messages from string resources. getString depends on the context AdConfig holds, which
 * AdViewImpl.setup stores, so messages formatted before any ad view exists come out empty.
 */
package com.yd.saas.ad.internal.utilities;

import android.content.Context;
import android.util.Log;

import com.yd.saas.ad.internal.AdConfig;

/**
 * The ad library's logger: one tag per area, and the formatting of its messages from the
 * com.yd.saas.s2s string resources.
 */
public class HaoboLog {
    /**
     * Public and not final, so any code can change a tag for all later log lines.
     */
    public static String baseLogTag = "YQAd";
    public static String nativeLogTag = "YQAd-NATIVE";
    public static String httpRespLogTag = "YQAd-HTTP-RESP";
    public static String jsLogTag = "YQAd-JS";
    public static String xmlLogTag = "YQAd-XML";
    public static String publicFunctionsLogTag = "YQAd-APP";

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    /**
     * Formats the string resource with the arguments; empty before the library knows a context.
     */
    public static String getString(int resId, Object... args) {
        Context context = AdConfig.getInstance().getContext();
        if (context == null) {
            return "";
        }
        // args fill the resource's format specifiers, as Context.getString(int, Object...) does.
        return context.getString(resId, args);
    }
}
