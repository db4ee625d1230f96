package com.yd.saas.ad.internal.view;

import android.view.View;

/**
 * Interface for exposing displayable information.
 */
public interface DisplayableInfo {
    long getTimestamp();

    boolean isEnabled();

    View getView();
}
