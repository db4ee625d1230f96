// Stand-in for the TT (CSJ) ad SDK's image of a native ad.
package com.bytedance.sdk.openadsdk;

public interface TTImage {
    String getImageUrl();
}
