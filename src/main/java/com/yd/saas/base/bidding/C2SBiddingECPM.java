/*
 * When a loaded ad implements this, AdFlow prices it by this value instead of by its source's
 * price.
 */
package com.yd.saas.base.bidding;

/**
 * A loaded native ad that reports its own client-side bid price (eCPM, in cents).
 */
public interface C2SBiddingECPM {
    int getC2SBiddingECPM();
}
