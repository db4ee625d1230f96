// Stand-in for a loaded HY full-screen video ad.
package cn.haorui.sdk.core.ad.fullscreenvideo;

import cn.haorui.sdk.core.loader.IAd;

public interface IFullScreenVideoAd extends IAd {

    /** Shows the video full screen over the loader's activity. */
    void showAd();
}
