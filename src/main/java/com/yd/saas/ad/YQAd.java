/*
 * Sets up the library once per process. init checks its arguments, then stores the application
 * context and the identifier controller in the shared AdConfig. It also records the app id that
 * later signs every ad request.
 */
package com.yd.saas.ad;

import android.content.Context;

import com.yd.saas.ad.internal.AdConfig;
import com.yd.saas.ad.internal.Preconditions;
import com.yd.saas.ad.utils.common.DomainHolder;
import com.yd.saas.ad.utils.common.Logger2;

/**
 * Entry of the server-to-server ad library.
 */
public class YQAd {
    private static final String SDK_VERSION = "1.0.0";

    /**
     * Must run before any ad is loaded: the app id signs every request.
     */
    public static void init(Context context, String appId, YQAdSdkController controller) {
        Preconditions.checkNotNull(context, "context is null");
        Preconditions.checkNotEmpty(appId, "appId is empty");
        AdConfig config = AdConfig.getInstance();
        config.setContext(context);
        // A null controller falls back to the default one, which sends no IMEI or OAID.
        config.setSdkController(controller != null ? controller : new YQAdSdkController());
        // ServerResponse later reads the app id back from DomainHolder and passes it to the
        // request signer.
        DomainHolder.setDomain(appId);
        Logger2.logInfo("YQAd", "init " + appId + ", server " + config.getServerUrl());
    }

    /**
     * Whether a download ad's click starts the download without asking first.
     */
    public static void setIsDownloadDirect(boolean downloadDirect) {
        AdConfig.getInstance().setDownloadDirect(downloadDirect);
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }
}
