// Stand-in for the HY full-screen video ad's listener.
package cn.haorui.sdk.core.ad.fullscreenvideo;

import cn.haorui.sdk.core.loader.AdListener;

public interface FullScreenVideoAdListener extends AdListener<IFullScreenVideoAd> {
}
