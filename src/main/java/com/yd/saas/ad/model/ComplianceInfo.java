/*
 * Immutable holder for the app details shown with an app-download ad, read from a server JSON
 * object by fromJson. A null object gives no ComplianceInfo at all, and a key missing from the
 * object leaves its field null. Callers must therefore check both the result and each getter for
 * null before showing anything.
 */
package com.yd.saas.ad.model;

import org.json.JSONObject;

/**
 * The app facts an app-download ad must show: name, version, developer and the privacy,
 * permissions and function description pages.
 */
public class ComplianceInfo {
    private final String appName;
    private final String appVersion;
    private final String developerName;
    private final String privacyUrl;
    private final String permissionsUrl;
    private final String functionDescUrl;

    public ComplianceInfo(String appName, String appVersion, String developerName, String privacyUrl,
                          String permissionsUrl, String functionDescUrl) {
        this.appName = appName;
        this.appVersion = appVersion;
        this.developerName = developerName;
        this.privacyUrl = privacyUrl;
        this.permissionsUrl = permissionsUrl;
        this.functionDescUrl = functionDescUrl;
    }

    /**
     * Reads the "compliance" object of a server ad; null when the ad has none.
     */
    public static ComplianceInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        // Each optString uses null as its fallback, so a missing key gives null rather than an
        // empty string; a present non-string value is turned into text.
        return new ComplianceInfo(json.optString("appName", null), json.optString("appVersion", null),
                json.optString("developerName", null), json.optString("privacyUrl", null),
                json.optString("permissionsUrl", null), json.optString("functionDescUrl", null));
    }

    public String getAppName() {
        return appName;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeveloperName() {
        return developerName;
    }

    /**
     * The page links are kept as the server sent them; nothing here checks that they are URLs.
     */
    public String getPrivacyUrl() {
        return privacyUrl;
    }

    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
