package com.yd.saas.ad;

import android.app.Activity;
import android.os.Looper;

import com.yd.saas.ad.internal.FailureReporter;
import com.yd.stub.server.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the server-to-server ads, through the library's own entries against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class S2sRulesTest {
    private static final String PLACEMENTS = "{\"placements\": {\"p\": {\"sources\": ["
            + "{\"advertiser\": 24, \"tagid\": \"zy-empty\", \"price\": 50}]}}}";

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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        waitFor(done, 5000);
    }

    private static void waitFor(BooleanSupplier done, long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    @Test
    public void failingUrlIsTriedThreeTimesThenReportedOnce() throws Exception {
        new FailureReporter("req-1", "zy-slot", "impression", server.url() + "/gone/imp").fetchWithRetry();
        waitFor(() -> !server.s2s().failureReports().isEmpty());
        // no fourth attempt follows the report
        waitFor(() -> false, 1000);

        assertEquals(3, server.s2s().hits("/gone/"));
        List<JSONObject> reports = server.s2s().failureReports();
        assertEquals(1, reports.size());
        assertEquals("req-1 zy-slot impression " + server.url() + "/gone/imp",
                reports.get(0).getString("reqId") + " " + reports.get(0).getString("slotId") + " "
                        + reports.get(0).getString("type") + " " + reports.get(0).getString("url"));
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
        waitFor(() -> !results.isEmpty());

        assertEquals(List.of("failed 80100"), results);
    }
}
