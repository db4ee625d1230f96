/*
 * Shows a banner ad view inside a FrameLayout as a Flutter platform view. The constructor reads
 * reqId from the creation params map and fetches the view MediatomPlugin stored in
 * MediatomViewTempUtil under that id. It moves that view out of any earlier parent into the frame.
 * The lookup happens only once, so with no map, no id or no stored view yet, the frame stays
 * empty.
 */
package com.yd.mediatom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class BannerAndroidView implements PlatformView {

    private FrameLayout frameLayout;

    private String reqId;

    BannerAndroidView(Context context, int viewId, Object params) {
        frameLayout = new FrameLayout(context);
        if (params instanceof Map) {
            reqId = (String) ((Map<?, ?>) params).get("reqId");
            if (!TextUtils.isEmpty(reqId)) {
                View adView = MediatomViewTempUtil.getInstance().getAdView(reqId);
                if (adView != null) {
                    frameLayout.removeAllViews();
                    // A view made earlier for this reqId may still hold the ad view; it moves here.
                    if (adView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) adView.getParent()).removeView(adView);
                    }
                    frameLayout.addView(adView);
                }
            }
        }
    }

    @Override
    public View getView() {
        return frameLayout;
    }

    @Override
    public void dispose() {
        // Only detaches the ad view; it stays in MediatomViewTempUtil, so a later platform view
        // for the same reqId can show it again.
        frameLayout.removeAllViews();
    }
}
