package com.yd.saas.base.bidding;

/**
 * SPI key type: classes registered under it take part in SDK bidding before the load, through
 * BiddingHandle.
 */
public interface Bidding {
}
