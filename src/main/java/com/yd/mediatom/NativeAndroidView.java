/*
 * Shows a stored native ad view inside a FrameLayout as a Flutter platform view. The reqId from
 * the creation params map selects the view in MediatomViewTempUtil, such as one stored by
 * renderNativeView, and that view is moved from any earlier parent into this frame. Non-express
 * ads never get a stored view, so their frame stays empty.
 */
package com.yd.mediatom;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import io.flutter.plugin.platform.PlatformView;

import java.util.Map;

public class NativeAndroidView implements PlatformView {

    private FrameLayout frameLayout;

    private String reqId;

    NativeAndroidView(Context context, int viewId, Object params) {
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
        // Empties the frame but keeps the stored view, so another platform view with this reqId
        // can take it.
        frameLayout.removeAllViews();
    }
}
