/*
 * Read-only view of a winning ad: its advertiser name, title and position id.
 */
package com.yd.saas.base.widget;

/**
 * The ad that won an auction, reported to losing networks.
 */
public interface WinAdInfo {
    String getAdUserName();

    String getTitle();

    String getPosId();
}
