// Stand-in for one HY recycler mixed ad: its material, its ad view and the binding of the host's
// views to it.
package cn.haorui.sdk.core.ad.recycler;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import cn.haorui.sdk.core.loader.AdData;

public interface RecyclerAdData {

    AdData getData();

    String getTitle();

    String getDesc();

    String getAppName();

    String getAppVersion();

    String getDeveloper();

    String getPrivacyAgreement();

    String getAppPremissionUrl();

    String getAppIntroUrl();

    String getIconUrl();

    String getFromLogo();

    /** Seconds of video; 0 for an image ad. */
    int getDuration();

    /** 1 for an app download ad, 0 for a web page. */
    int getInteractionType();

    /** 2 video, 11 single image. */
    int getAdPatternType();

    String[] getImgUrls();

    /** The whole ad as the SDK draws it, with its close control. */
    View getAdView();

    void bindAdToView(Context context, ViewGroup container, List<View> clickViews,
                      RecylcerAdInteractionListener listener);

    void bindMediaView(ViewGroup mediaContainer, RecyclerAdMediaListener listener);
}
