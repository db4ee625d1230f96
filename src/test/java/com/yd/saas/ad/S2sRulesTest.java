package com.yd.saas.ad;

import android.app.Activity;

import com.yd.stub.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static org.junit.Assert.assertEquals;

/**
 * Rules of the server-to-server ads, through the library's own entries against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class S2sRulesTest {
    /**
     * The source gives a price but no "ad" object, unlike the sources in the splash view test.
     */
    private static final String PLACEMENTS = placements("p", source(24, "zy-empty", ", \"price\": 50"));

    private AdServer server;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start(PLACEMENTS).useAsLibraryServer();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        YQAd.init(activity, "zy-app", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void slotWithoutAdsFailsWith80100() throws Exception {
        List<String> results = new ArrayList<>();
        new NativeAd(activity, "zy-empty", new NativeAdListener() {
            @Override
            public void onAdLoaded(NativeAdResponse response) {
                results.add("loaded");
            }

            @Override
            public void onAdFailed(int errorCode) {
                results.add("failed " + errorCode);
            }
        }).loadAd();
        // Waits only for the first callback; the exact list check then catches a second one only
        // if it came before it.
        waitFor(() -> !results.isEmpty());

        assertEquals(List.of("failed 80100"), results);
    }
}
