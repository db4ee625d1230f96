// Stand-in for the TT (CSJ) ad SDK's client-bidding outcome calls that every loaded ad takes.
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {

    void win(Double price);

    void loss(Double price, String reason, String winBidder);
}
