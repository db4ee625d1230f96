package com.yd.saas.base.widget;

/**
 * The ad that won an auction, reported to losing networks.
 */
public class WinAdInfo {
    private final String adUserName;
    private final String title;
    private final String posId;

    public WinAdInfo(String adUserName, String title, String posId) {
        this.adUserName = adUserName;
        this.title = title;
        this.posId = posId;
    }

    public String getAdUserName() {
        return adUserName;
    }

    public String getTitle() {
        return title;
    }

    public String getPosId() {
        return posId;
    }
}
