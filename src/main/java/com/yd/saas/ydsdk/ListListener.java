/*
 * Generic over the item type. YdNative uses YdNativePojo, YdTemplate uses View, and draw video
 * reuses the native listener.
 */
package com.yd.saas.ydsdk;

import com.yd.saas.config.exception.YdError;

import java.util.List;

/**
 * The events of a request whose ads load as a list (native, draw video, template): the loaded
 * list, or the failure; shows and clicks by position in the list.
 */
public interface ListListener<T> {
    void onAdLoaded(List<T> ads);

    void onAdShow(int position);

    void onAdClick(int position);

    void onAdFailed(YdError error);
}
