/*
 * What a controller's listener receives for a loaded ad: the media type, the native ad when there
 * is one, and the HTTP details and timing of the answer.
 */
package com.yd.saas.ad.internal.network;

import com.yd.saas.ad.NativeAdResponse;
import com.yd.saas.ad.internal.MediaType;

/**
 * A loaded ad as a controller's listener hears it: the ad and the server answer it came in.
 */
public interface AdResponseInfo {
    MediaType getMediaType();

    NativeAdResponse getNativeAdResponse();

    String getExtraData();

    int getResponseCode();

    String getResponseMessage();

    String getResponseBody();

    long getResponseTime();
}
