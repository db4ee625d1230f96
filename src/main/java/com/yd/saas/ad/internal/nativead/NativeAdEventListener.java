/*
 * Callbacks that a native ad reports for clicks, closes, exposures and render failures.
 */
package com.yd.saas.ad.internal.nativead;

public interface NativeAdEventListener {
    //广告点击
    void onAdClick();

    //广告关闭
    void onAdClose();

    //广告曝光
    void onADExposed();

    //渲染失败
    void onAdRenderFailed(int errorCode);
}
