// Stand-in for the BD (Baidu) ad SDK's material of an express ad.
package com.baidu.mobads.sdk.api;

import java.util.List;

public class ExpressAdData {

    private final String title;
    private final String desc;
    private final String iconUrl;
    private final String imageUrl;
    private final List<String> multiPicUrls;
    private final String videoUrl;

    public ExpressAdData(String title, String desc, String iconUrl, String imageUrl, List<String> multiPicUrls,
                         String videoUrl) {
        this.title = title;
        this.desc = desc;
        this.iconUrl = iconUrl;
        this.imageUrl = imageUrl;
        this.multiPicUrls = multiPicUrls;
        this.videoUrl = videoUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public List<String> getMultiPicUrls() {
        return multiPicUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}
