// Stand-in for the callbacks that every HY ad listener shares; X is what a load delivers.
package cn.haorui.sdk.core.loader;

public interface AdListener<X> {

    void onAdLoaded(X ad);

    void onAdReady(X ad);

    void onAdError();

    void onAdPlatformError(AdPlatformError error);

    void onAdRenderFail(String msg, int code);

    void onAdExposure();

    void onAdClosed();
}
