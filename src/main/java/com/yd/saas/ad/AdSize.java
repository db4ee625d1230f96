package com.yd.saas.ad;

import com.yd.saas.ad.internal.MediaType;

/**
 * The size of an ad in layout units (dp), and the size of the container it is shown in. The
 * public static fields are the sizes an ad view's yq_ad_size attribute can name.
 */
public class AdSize {
    /**
     * The default: no size of its own, the ad takes its container's.
     */
    public static AdSize g = new AdSize(0, 0);
    public static AdSize BANNER = new AdSize(320, 50);
    public static AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);
    public static AdSize SPLASH = new AdSize(320, 480);

    private int width;
    private int height;
    private int containerWidth;
    private int containerHeight;
    private MediaType mediaType;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
    }

    public void setContainerHeight(int containerHeight) {
        this.containerHeight = containerHeight;
    }

    public void setMediaType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
