/*
 * Adapter of network 901 used by AdFlowTest. The mediation calls handleBiddingSource, handle,
 * biddingResult and destroy, and each appends a line to the shared static log that the tests
 * compare in order.
 */
package com.yd.saas.base.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

/**
 * Test-only interstitial adapter of network 901: a slot id starting with "fail" fails to load,
 * any other loads at the source's price. An SDK-bidding source's bid token is "bid-" and the slot
 * id. It records what it is told.
 */
@Advertiser(keyClass = Activity.class, value = 901)
@SPI(AdapterAPI.class)
public class TestInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingHandle, BiddingResult {

    /**
     * Shared by every instance and cleared by AdFlowTest before each test.
     */
    static final List<String> log = new ArrayList<>();

    @Override
    protected void handle(Activity activity) {
        // Appends the source's token only when one is set, giving lines such as "load sdk-1 token
        // bid-sdk-1".
        log.add("load " + getPosId() + (getAdSource().token != null ? " token " + getAdSource().token : ""));
        // Reports on a later main-looper turn, so the outcome arrives after handle returns.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (getPosId().startsWith("fail")) {
                disposeError(new YdError(20412, "no ad in " + getPosId()));
            } else {
                onLoadedEvent();
            }
        });
    }

    @Override
    public void handleBiddingSource(Context context, AdSource adSource) {
        log.add("bid token for " + adSource.tagid);
        // Sets buyer_id to "bid-" plus the slot id, e.g. "bid-sdk-1" for slot sdk-1.
        adSource.buyer_id = "bid-" + adSource.tagid;
    }

    @Override
    protected void showInterstitial(Activity activity) {
        onShowEvent();
    }

    @Override
    public void biddingResult(boolean isWin, int price, int otherPrice, int winAdvertiser) {
        log.add(getPosId() + (isWin ? " won " : " lost ") + price + " " + otherPrice + " " + winAdvertiser);
    }

    @Override
    public void destroy() {
        // Calls the base destroy before logging, so the line is written after the base teardown.
        super.destroy();
        log.add("destroy " + getPosId());
    }
}
