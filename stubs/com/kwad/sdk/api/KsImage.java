// Stand-in for the Kuaishou ads SDK's com.kwad.sdk.api.KsImage: an image of an ad.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();

    boolean isValid();
}
