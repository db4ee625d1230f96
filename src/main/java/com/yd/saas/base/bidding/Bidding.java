package com.yd.saas.base.bidding;

/**
 * SPI key type that marks a network's SDK-bidding classes. Nothing is looked up under it: a source
 * takes part in SDK bidding when its unit implements BiddingHandle (AdFlow checks for that).
 */
public interface Bidding {
}
