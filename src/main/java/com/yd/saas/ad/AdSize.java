/*
 * Holds an ad's own width and height in dp, plus the width, height and media type of the container
 * it is shown in. Only width and height can be read back, and toString prints them as
 * widthxheight, e.g. "320x50" for new AdSize(320, 50).
 */
package com.yd.saas.ad;

import com.yd.saas.ad.internal.MediaType;

/**
 * The size of an ad in layout units (dp), and the size of the container it is shown in. An ad
 * view's yq_ad_size attribute names a public static field: g.
 */
public class AdSize {
    /**
     * The default: no size of its own, the ad takes its container's.
     */
    public static AdSize g = new AdSize(0, 0);

    private int width;
    private int height;
    private int containerWidth;
    private int containerHeight;
    private MediaType mediaType;

    /**
     * The container size starts at 0 by 0 and the media type at null until their setters are
     * called.
     */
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
