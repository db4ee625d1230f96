/*
 * Write-only holder of one ad's material: callers fill it through setters, and the serializer
 * reads the private fields directly because the class has no getters. Each setter stores its value
 * unchanged, with no checks.
 */
package com.yd.saas.base.bean;

/**
 * Ad material handed back to the media as JSON (through Yson, which reads these fields).
 */
public class MediaReturnMaterialBean {
    private String imageUrl;
    private String videoUrl;
    private int duration;
    private int width;
    private int height;
    private String icon;
    private String title;
    private String desc;
    private String deeplinkUrl;
    private String landingPageUrl;
    private String downloadUrl;

    /**
     * Every field is optional: an unset String stays null and an unset number stays 0.
     */
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setLandingPageUrl(String landingPageUrl) {
        this.landingPageUrl = landingPageUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }
}
