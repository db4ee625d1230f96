// Stand-in for a loaded HY banner ad.
package cn.haorui.sdk.core.ad.banner;

import android.view.ViewGroup;

import cn.haorui.sdk.core.loader.IAd;

public interface IBannerAd extends IAd {

    void showAd(ViewGroup container);
}
