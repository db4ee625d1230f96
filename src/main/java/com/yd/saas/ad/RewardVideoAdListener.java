/*
 * Callbacks that a rewarded video ad makes on the main thread as it loads, shows, is clicked,
 * completes, grants its reward and closes.
 */
package com.yd.saas.ad;

/**
 * Events of a {@link RewardVideoAd}, on the main thread.
 */
public interface RewardVideoAdListener {
    void onRewardVideoAdLoaded();

    void onRewardVideoAdFailedToLoad(int errorCode);

    void onRewardVideoAdShown();

    void onRewardVideoAdClicked();

    void onRewardVideoAdComplete();

    void onRewarded(RewardItem rewardItem);

    void onRewardVideoAdClosed();

    void onRewardVideoCached(boolean cached);
}
