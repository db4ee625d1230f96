// Stand-in for the HY reward video ad's listener: the shared callbacks, the reward and the video
// being cached.
package cn.haorui.sdk.core.ad.reward;

import java.util.Map;

import cn.haorui.sdk.core.loader.AdListener;

public interface RewardVideoAdListener extends AdListener<RewardVideoAd> {

    void onReward(Map<String, Object> data);

    void onVideoCached();
}
