// Stand-in for the HY banner ad's listener.
package cn.haorui.sdk.core.ad.banner;

import cn.haorui.sdk.core.loader.AdListener;

public interface BannerAdListener extends AdListener<IBannerAd> {
}
