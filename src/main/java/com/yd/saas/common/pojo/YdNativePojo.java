/*
 * Base type for a self-rendered native ad. The material fields are protected, so a network
 * subclass can fill them directly or through the setters, and the media reads them through the
 * getters. The abstract methods hold the network-specific part: attaching the ad to the media's
 * container and click views, exposing the network's own view and video hook, and drawing. One
 * optional listener carries video events; each call passes the ad it came from, so one listener
 * can serve several ads.
 */
package com.yd.saas.common.pojo;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A self-rendered native ad handed to the media: its material plus the binding and rendering
 * the network adapter implements. bindViewGroup and bindClickViews must be called before render.
 */
public abstract class YdNativePojo {
    /**
     * The single main image and the multi-image list are kept apart; neither setter fills the
     * other.
     */
    protected String imgUrl;
    protected List<String> imgList;
    protected String iconUrl;
    protected String title;
    protected String desc;
    /**
     * Both bitmaps start null. The ad logo can come as a bitmap or as a URL, and the two fields
     * are independent.
     */
    protected Bitmap cornerMark;
    protected Bitmap adLogoBitmap;
    protected String adLogoUrl;
    protected String btnText;
    /**
     * No unit is fixed here. It is 0 until setECPM stores a value as given.
     */
    protected int ecpm;
    protected YdDownloadAppInfo appInfo;
    /**
     * Private, unlike the material fields, so subclasses reach it only through the accessor pair.
     * It is null until set, so code that fires events must check for null.
     */
    private VideoEventListener videoEventListener;

    public abstract void bindViewGroup(ViewGroup viewGroup);

    public abstract void bindClickViews(List<View> clickViewList);

    public abstract View getAdView();

    public abstract CustomizeVideo getCustomVideo();

    public abstract void render();

    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }

    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public Bitmap getCornerMark() {
        return cornerMark;
    }

    public void setCornerMark(Bitmap cornerMark) {
        this.cornerMark = cornerMark;
    }

    public Bitmap getAdLogoBitmap() {
        return adLogoBitmap;
    }

    public void setAdLogoBitmap(Bitmap adLogoBitmap) {
        this.adLogoBitmap = adLogoBitmap;
    }

    public String getAdLogoUrl() {
        return adLogoUrl;
    }

    public void setAdLogoUrl(String adLogoUrl) {
        this.adLogoUrl = adLogoUrl;
    }

    public String getBtnText() {
        return btnText;
    }

    public void setBtnText(String btnText) {
        this.btnText = btnText;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setECPM(int ecpm) {
        this.ecpm = ecpm;
    }

    public YdDownloadAppInfo getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(YdDownloadAppInfo appInfo) {
        this.appInfo = appInfo;
    }

    /**
     * Hook for a media that plays the video itself and reports its progress.
     */
    public interface CustomizeVideo {
    }

    /**
     * Video events of a native ad, each passing the ad it belongs to.
     */
    public interface VideoEventListener {
        void onVideoStart(YdNativePojo pojo);

        void onVideoPaused(YdNativePojo pojo);

        void onVideoResumed(YdNativePojo pojo);

        void onVideoComplete(YdNativePojo pojo);

        void onVideoError(YdNativePojo pojo);
    }
}
