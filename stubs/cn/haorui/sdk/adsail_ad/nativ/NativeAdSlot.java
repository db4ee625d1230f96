// Stand-in for the material of an HY ad, as the SDK holds it.
package cn.haorui.sdk.adsail_ad.nativ;

public class NativeAdSlot {

    private final String title;
    private final String[] imageUrls;
    private final String videoUrl;
    private final String[] dUrl;

    public NativeAdSlot(String title, String[] imageUrls, String videoUrl, String[] dUrl) {
        this.title = title;
        this.imageUrls = imageUrls;
        this.videoUrl = videoUrl;
        this.dUrl = dUrl;
    }

    public String[] getImageUrls() {
        return imageUrls;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    /** Seconds; 0 for an image ad. */
    public int getVideo_duration() {
        // Every video lasts 5 seconds in this stub, whereas the SDK reports the video's own
        // length.
        return videoUrl == null ? 0 : 5;
    }

    public int getWidth() {
        return 1280;
    }

    public int getHeight() {
        return 720;
    }

    public String getIconUrl() {
        return null;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return title + " description";
    }

    public String getDeep_link() {
        return null;
    }

    public String getApp_size() {
        return null;
    }

    public String[] getdUrl() {
        return dUrl;
    }
}
