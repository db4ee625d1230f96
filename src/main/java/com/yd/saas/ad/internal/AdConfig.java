/*
 * Holds the process-wide settings that every part of the library reads: the application context,
 * the identifier controller, the download choice, and the test and animation flags. The server URL
 * is not stored; it is read fresh from a system property on each call. Screen scale comes from the
 * stored context's display metrics, or from the system resources before a context is set.
 */
package com.yd.saas.ad.internal;

import android.content.Context;
import android.content.res.Resources;

import com.yd.saas.ad.YQAdSdkController;

/**
 * The ad library's settings, one per process.
 */
public class AdConfig {
    /**
     * The Java system property that holds the ad server's base URL (such as http://host:port); the
     * mediation core reads the same setting.
     */
    public static final String SERVER_PROPERTY = "yd.server";

    /**
     * Created eagerly, so getInstance never returns null and all callers share these fields.
     */
    private static final AdConfig INSTANCE = new AdConfig();

    /**
     * 0: ad views change their creative through an Animator.
     */
    public int animationMode = 0;
    /**
     * Asks the server for test ads.
     */
    public boolean test = false;

    private Context context;
    private YQAdSdkController sdkController;
    private boolean downloadDirect;

    public static AdConfig getInstance() {
        return INSTANCE;
    }

    /**
     * The server's base URL without a trailing slash, or null while the setting is absent.
     */
    public String getServerUrl() {
        // Read on every call, so setting the property after init still takes effect.
        String url = System.getProperty(SERVER_PROPERTY);
        // Only one trailing slash is removed, so callers can append paths that begin with a slash;
        // a value ending in two slashes keeps one of them.
        if (url != null && url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // A null context leaves the earlier value in place.
        if (context != null) {
            // Keeps the application context when there is one, so an activity passed to init is
            // not held by this singleton.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    public YQAdSdkController getSdkController() {
        return sdkController;
    }

    public void setSdkController(YQAdSdkController sdkController) {
        this.sdkController = sdkController;
    }

    public void setDownloadDirect(boolean downloadDirect) {
        this.downloadDirect = downloadDirect;
    }

    /**
     * Pixels per layout unit (dp) across.
     */
    public float scaleX() {
        return resources().getDisplayMetrics().density;
    }

    /**
     * Pixels per layout unit (dp) down.
     */
    public float scaleY() {
        return resources().getDisplayMetrics().density;
    }

    private Resources resources() {
        // Before setContext runs, the density comes from the system resources.
        return context != null ? context.getResources() : Resources.getSystem();
    }
}
