/*
 * Partial NativeAdAppInfo whose three click getters always return null; subclasses supply only the
 * remaining values, such as the page urls.
 */
package com.yd.saas.base.innterNative;

import com.yd.saas.api.mixNative.NativeAdAppInfo;

/**
 * App details of a network that offers only the page urls: it has no click actions.
 */
public abstract class AdAppInfo implements NativeAdAppInfo {
    @Override
    public ClickEvent getPermissonClick() {
        return null;
    }

    @Override
    public ClickEvent getPrivacyClick() {
        return null;
    }

    @Override
    public ClickEvent getFunctionClick() {
        return null;
    }
}
