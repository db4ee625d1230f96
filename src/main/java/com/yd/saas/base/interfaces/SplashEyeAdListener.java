/*
 * Callback told when an animation of the splash view starts.
 */
package com.yd.saas.base.interfaces;

import android.view.View;

public interface SplashEyeAdListener {
    void onAnimationStart(View splashView);
}
