/*
 * Builds new layout params that fill the parent in both directions; each call returns a fresh
 * object.
 */
package com.yd.saas.common.util;

import android.view.ViewGroup;

public class ViewHelper {

    public static ViewGroup.LayoutParams getMatchParent() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }
}
