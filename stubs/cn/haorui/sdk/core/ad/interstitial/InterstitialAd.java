// Stand-in for a loaded HY interstitial ad.
package cn.haorui.sdk.core.ad.interstitial;

import android.app.Activity;

import cn.haorui.sdk.core.loader.IAd;

public interface InterstitialAd extends IAd {

    void showAd(Activity activity);
}
