/*
 * Single callback that receives the rewarded video's reward-check string.
 */
package com.yd.saas.base.interfaces;

/**
 * Called with the reward-check payload when a rewarded video grants its reward.
 */
public interface AdViewVideoCheckListener {
    void onVideoCheckReward(String result);
}
