// Stand-in for the BD (Baidu) ad SDK's answer to a bidding outcome (win or loss) sent to an ad.
package com.baidu.mobads.sdk.api;

import java.util.HashMap;

public interface BiddingListener {
    void onBiddingResult(boolean result, String msg, HashMap<String, Object> remainParams);
}
