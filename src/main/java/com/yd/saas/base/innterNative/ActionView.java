/*
 * Lets a native ad supply its own hotspot view, chosen by where the ad is displayed.
 */
package com.yd.saas.base.innterNative;

import android.view.View;

/**
 * A native ad that can give the hotspot view (shake or slide tips) its AdSource asks for, for the
 * kind of ad it is shown as. Returns null when there is none. Once called, render adds no shake
 * tips of its own.
 */
public interface ActionView {
    View bindActionView(Type type);

    /**
     * Where the ad is shown: splash, interstitial, template or banner.
     */
    enum Type {
        Spread, Interstitial, Template, Banner
    }
}
