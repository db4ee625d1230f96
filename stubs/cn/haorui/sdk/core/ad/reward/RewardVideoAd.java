// Stand-in for a loaded HY reward video ad.
package cn.haorui.sdk.core.ad.reward;

import android.app.Activity;

import cn.haorui.sdk.core.loader.IAd;

public interface RewardVideoAd extends IAd {

    void showAd(Activity activity);

    /** Shows the video over the loader's activity. */
    void showAd();
}
