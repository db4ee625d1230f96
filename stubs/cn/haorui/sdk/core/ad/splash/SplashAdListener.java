// Stand-in for the HY splash ad's listener: the shared callbacks and the splash's own.
package cn.haorui.sdk.core.ad.splash;

import cn.haorui.sdk.core.loader.AdListener;

public interface SplashAdListener extends AdListener<ISplashAd> {

    void onAdPresent(ISplashAd ad);

    void onAdTick(long millisUntilFinished);

    void onAdSkip(ISplashAd ad);

    void onAdTimeOver(ISplashAd ad);
}
