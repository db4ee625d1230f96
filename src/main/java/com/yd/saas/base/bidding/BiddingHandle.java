/*
 * Hook that AdFlow calls on SDK-bidding units.
 */
package com.yd.saas.base.bidding;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;

/**
 * Prepares an SDK-bidding source before the placement request: the implementation fetches its
 * SDK's bid token and writes it into the source (AdSource.buyer_id).
 */
public interface BiddingHandle {
    /**
     * Runs synchronously before AdFlow sends the source in its bid request, so the token must be
     * in place when this returns.
     */
    void handleBiddingSource(Context context, AdSource adSource);
}
