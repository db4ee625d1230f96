/*
 * Declares read-only app details for a download ad, as strings, plus one ClickEvent per page whose
 * onClick the host calls to open that page.
 */
package com.yd.saas.api.mixNative;

/**
 * The details a download ad must show about its app (compliance information), with the actions
 * that open the permission, privacy and function pages where the network offers them.
 */
public interface NativeAdAppInfo {
    String getAppName();

    String getAppVersion();

    String getAppPermissionUrl();

    String getAppPrivacyUrl();

    String getFunctionUrl();

    String getPublisher();

    ClickEvent getPermissonClick();

    ClickEvent getPrivacyClick();

    ClickEvent getFunctionClick();

    interface ClickEvent {
        void onClick();
    }
}
