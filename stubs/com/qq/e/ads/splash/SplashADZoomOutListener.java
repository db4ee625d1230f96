// Stand-in for the GDT (Tencent ads) SDK's com.qq.e.ads.splash.SplashADZoomOutListener: a splash
// listener that may take the splash's zoom-out (the splash shrinking into a small window when it
// ends).
package com.qq.e.ads.splash;

public interface SplashADZoomOutListener extends SplashADListener {
    void onZoomOut();

    void onZoomOutPlayFinish();

    boolean isSupportZoomOut();
}
