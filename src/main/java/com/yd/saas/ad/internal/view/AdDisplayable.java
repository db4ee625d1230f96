package com.yd.saas.ad.internal.view;

import android.view.View;

/**
 * Interface for all displayables.
 */
public interface AdDisplayable {


    void onPause();

    void onResume();

    /**
     * @return a {@link View} that will be attached to the ad view
     */
    View getView();

    /**
     * When this returns true, the displayable is rejected for display.
     */
    boolean isInvalid();

    /**
     * destroy this displayable. call this when you replace/remove the displayable to prevent leaking.
     */
    void destroy();

    /**
     * SplashAdViewImpl calls this only for AdVideoView views, while adding them for display.
     */
    void prepare();

    /**
     * Called once on activity destroy for the pending displayable.
     */
    void release();

    int getCreativeWidth();

    int getCreativeHeight();
}
