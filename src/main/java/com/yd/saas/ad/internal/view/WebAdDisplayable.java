/*
 * Builds a web view for an ad's creative and exposes it as an AdDisplayable. The constructor picks
 * the markup, either the ad's HTML or a page that fits its image into the view, and starts loading
 * it at once, so prepare has nothing left to do. With neither, no web view is made, getView
 * returns null and isInvalid reports true. Pause, resume and destroy go through WebviewUtil or
 * null checks, so they also work when no web view exists.
 */
package com.yd.saas.ad.internal.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.yd.saas.ad.internal.network.response.AdResponse;
import com.yd.saas.ad.internal.utilities.WebviewUtil;

/**
 * Shows an ad's creative in a web view: its HTML, or else its image.
 */
class WebAdDisplayable implements AdDisplayable {
    private final AdResponse ad;
    /**
     * Null exactly when no web view is made.
     */
    private final String html;
    private WebView webView;

    WebAdDisplayable(Context context, AdResponse ad) {
        this.ad = ad;
        if (!TextUtils.isEmpty(ad.getHtml())) {
            html = ad.getHtml();
        } else if (!TextUtils.isEmpty(ad.getImageUrl())) {
            // The URL is HTML-escaped so a quote or angle bracket in it cannot end the src
            // attribute; object-fit:contain keeps the image's proportions inside the full-size
            // box.
            html = "<html><body style=\"margin:0\"><img src=\"" + TextUtils.htmlEncode(ad.getImageUrl())
                    + "\" style=\"width:100%;height:100%;object-fit:contain\"/></body></html>";
        } else {
            html = null;
        }
        if (html != null) {
            webView = new WebView(context);
            webView.setWebChromeClient(new AdWebChromeClient());
            webView.setContentDescription("ad");
            // A null base URL makes the page load with about:blank as its base.
            webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
        }
    }

    @Override
    public void onPause() {
        WebviewUtil.onPause(webView);
    }

    @Override
    public void onResume() {
        WebviewUtil.onResume(webView);
    }

    @Override
    public View getView() {
        return webView;
    }

    /**
     * An ad with neither HTML nor an image has no creative to show: rejected.
     */
    @Override
    public boolean isInvalid() {
        return html == null;
    }

    @Override
    public void destroy() {
        if (webView != null) {
            // Detached first, then destroyed, then dropped, so repeat calls do nothing.
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void prepare() {
    }

    @Override
    public void release() {
        destroy();
    }

    @Override
    public int getCreativeWidth() {
        return ad.getWidth();
    }

    @Override
    public int getCreativeHeight() {
        return ad.getHeight();
    }
}
