/*
 * Auction-outcome callback that AdFlow calls once for each surviving C2S entry.
 */
package com.yd.saas.base.bidding;

/**
 * Receives the outcome of a client-side auction so the ad network can be sent its win or loss
 * notice: whether this source won, the winning price, the other price of the auction (the
 * second price on a win, this source's own price on a loss) and the advertiser id of the winning
 * network.
 */
public interface BiddingResult {
    /**
     * AdFlow catches and logs anything thrown here, so a failing notice does not stop the winner
     * from being delivered.
     */
    void biddingResult(boolean isWin, int price, int otherPrice, int winAdvertiser);
}
