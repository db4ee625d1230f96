/*
 * Holds the inputs for NativeAd.prepare as plain mutable fields, and merges the two click lists
 * for code that needs every view that should react to a tap.
 */
package com.yd.saas.api.mixNative;

import android.app.Activity;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What prepare binds the ad to: the activity, the views that open the ad on a tap (click views),
 * the call-to-action views, and the view that closes the ad. The lists may be null.
 */
public class NativePrepareInfo {
    private Activity activity;
    /**
     * The setters keep the caller's list itself, so later changes to that list show through the
     * getters.
     */
    private List<View> clickViewList;
    private List<View> ctaViewList;
    private View closeView;

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public List<View> getCtaViewList() {
        return ctaViewList;
    }

    public void setCtaViewList(List<View> ctaViewList) {
        this.ctaViewList = ctaViewList;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    /**
     * The click views followed by the call-to-action views, in a new list the caller may extend;
     * null when neither list was given.
     */
    public List<View> getAllClickViews() {
        // The result is null only when both lists are null; two empty lists give an empty list.
        if (clickViewList == null && ctaViewList == null) {
            return null;
        }
        // Example: click views [title, image] and call-to-action views [button] give [title,
        // image, button]; a view that is in both lists appears twice.
        List<View> all = new ArrayList<>();
        if (clickViewList != null) {
            all.addAll(clickViewList);
        }
        if (ctaViewList != null) {
            all.addAll(ctaViewList);
        }
        return all;
    }
}
