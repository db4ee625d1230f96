// Stand-in for the FW (ptg) ad SDK's image material, com.ptg.adsdk.lib.model.PtgImageInfo.
package com.ptg.adsdk.lib.model;

public class PtgImageInfo {

    private final String imageUrl;

    public PtgImageInfo(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
