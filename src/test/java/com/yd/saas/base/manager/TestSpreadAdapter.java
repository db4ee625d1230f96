/*
 * Splash adapter of network 901 that reports loaded on the next main-looper turn, passing null and
 * a renderer that is later called with the container to show in. The renderer adds a tappable
 * placeholder and a close control, then reports the show.
 */
package com.yd.saas.base.manager;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.spi.SPI;
import com.yd.stub.Placeholder;

/**
 * Test-only splash adapter of network 901: loads at once; the splash shows the placeholder ad
 * (a tap is a click) and a close control (the ad's close).
 */
@Advertiser(keyClass = Activity.class, value = 901)
@SPI(AdapterAPI.class)
public class TestSpreadAdapter extends AdViewSpreadAdapter {

    @Override
    protected void handle(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> onSpreadLoadedEvent(null, container -> {
            View ad = Placeholder.view(container.getContext(), "TEST", getPosId(), Color.GRAY);
            ad.setOnClickListener(v -> onClickedEvent());
            container.addView(ad);
            container.addView(Placeholder.closeButton(container.getContext(), v -> onClosedEvent()));
            // Reported only after both views are in the container, so a host sees the show with
            // the ad already laid out.
            onShowEvent();
        }));
    }
}
