/*
 * Passes the ad web view's console messages and JavaScript alerts to the SDK's JS log tag instead
 * of letting the web view handle them itself.
 */
package com.yd.saas.ad.internal.view;

import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.yd.saas.ad.internal.utilities.HaoboLog;
import com.yd.saas.s2s.R;

/**
 * Logs console messages and JavaScript alerts of the ad web view.
 */
public class AdWebChromeClient extends WebChromeClient {

    @Override
    public boolean onConsoleMessage(final ConsoleMessage consoleMessage) {
        HaoboLog.v(HaoboLog.jsLogTag,
                HaoboLog.getString(R.string.console_message, consoleMessage.message(),
                        consoleMessage.lineNumber(), consoleMessage.sourceId()));
        // Returning true marks the message as handled by this client.
        return true;
    }

    @Override
    public boolean onJsAlert(final WebView view, final String url, final String message, final JsResult result) {
        HaoboLog.v(HaoboLog.jsLogTag, HaoboLog.getString(R.string.js_alert, message, url));
        // Confirming the result lets the page's script go on, and returning true means no alert
        // dialog is shown.
        result.confirm();
        return true;
    }
}
