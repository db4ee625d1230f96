/*
 * A completion hook with no arguments and no result.
 */
package com.yd.saas.ad.internal.view;

public interface Callback {
    public void onComplete();
}
