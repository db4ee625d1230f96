/*
 * Two-step splash contract: loading and display are separate, so the host chooses the container
 * only when it calls show.
 */
package com.yd.saas.base.interfaces;

import android.view.ViewGroup;

/**
 * Receives a loaded splash ad, which renders once show is given a container.
 */
public interface SpreadLoadListener {
    void onSpreadLoaded(SpreadAd ad);

    interface SpreadAd {
        void show(ViewGroup container);
    }
}
