// Stand-in for the HY interstitial ad's listener.
package cn.haorui.sdk.core.ad.interstitial;

import cn.haorui.sdk.core.loader.AdListener;

public interface InterstitialAdListener extends AdListener<InterstitialAd> {
}
