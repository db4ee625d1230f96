/*
 * Null-tolerant pause and resume of a web view, so a caller whose view was never made or is
 * already gone can call them unconditionally.
 */
package com.yd.saas.ad.internal.utilities;

import android.webkit.WebView;

/**
 * Pauses and resumes an ad's web view with its window.
 */
public class WebviewUtil {

    public static void onPause(WebView webView) {
        if (webView != null) {
            webView.onPause();
        }
    }

    public static void onResume(WebView webView) {
        if (webView != null) {
            webView.onResume();
        }
    }
}
