package com.yd.saas.base.manager;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.spi.SPI;

/** Test-only reward video adapter of network 901, for the lookup by ad kind; it never loads. */
@Advertiser(keyClass = Activity.class, value = 901)
@SPI(AdapterAPI.class)
public class TestVideoAdapter extends AdViewVideoAdapter {

    @Override
    protected void handle(Activity activity) {
    }

    @Override
    protected void showRewardVideo() {
    }
}
