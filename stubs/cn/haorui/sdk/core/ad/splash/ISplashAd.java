// Stand-in for a loaded HY splash ad.
package cn.haorui.sdk.core.ad.splash;

import android.view.ViewGroup;

import cn.haorui.sdk.core.loader.IAd;

public interface ISplashAd extends IAd {

    void showAd(ViewGroup container);
}
