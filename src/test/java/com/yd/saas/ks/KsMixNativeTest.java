/*
 * Tests the KS mixed native ad (advertiser 3) in two ways. One is the plugin's Host and its
 * template job. The other is the library's loadMixNative against an AdServer that serve starts for
 * placement "n". Assertions read the KS SDK's log through logged("KS-SDK") or the events a
 * per-instance Recorder collects. Two tests set static flags first (KSAdManagerHolder.isInit,
 * DeviceUtil.deviceHasAccelerometerSensor), and these are shared by every test in the JVM.
 * tearDown stops the server only when serve ran.
 */
package com.yd.saas.ks;

import android.app.Activity;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.JobAssert.Rendered;
import com.yd.mediatom.example.Host;
import com.yd.saas.api.AdParams;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.saas.ydsdk.api.YdSDK;
import com.yd.stub.server.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.yd.mediatom.JobAssert.load;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.logged;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.render;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The KS mixed native ad: through the plugin from a placement whose first KS source the SDK can't
 * serve, with the placement's KS settings reaching the SDK; loaded through the library's entry and
 * rendered by the host, with its events.
 */
@RunWith(RobolectricTestRunner.class)
public class KsMixNativeTest {

    private static final String APP = ", \"app_id\": \"ks-app\"";
    private static final String NATIVE = ", \"style\": \"NATIVE\"";

    /**
     * JUnit makes a new instance per test, so each test gets its own Robolectric activity and
     * Recorder.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();
    private AdServer server;

    @After
    public void tearDown() {
        // server is only assigned by serve. The plugin test uses its own Host and stops it in its
        // finally block, so server is still null here.
        if (server != null) {
            server.stop();
        }
    }

    /** Serves placement "n" with the sources, to the library. */
    private void serve(String sources) throws Exception {
        server = AdServer.start(placements("n", sources)).useAsLibraryServer();
    }

    @Test
    public void mixedNativeLoadsThroughThePluginWithTheKsSettings() throws Exception {
        // The static init flag is cleared before loading. The log check for packageName, version
        // and sha1 below expects the KS init to run inside this test, and an earlier test in the
        // same JVM may have set the flag.
        KSAdManagerHolder.isInit = false;
        // Placement "t" puts "ks-feed" first, which the SDK cannot serve (the last test shows it
        // fails with "no ad"). It puts "2001" second, carrying the kuaishou_* settings the log
        // must show.
        Host host = Host.start(placements("t", source(3, "ks-feed", APP + NATIVE),
                source(3, "2001", APP + NATIVE + ", \"kuaishou_package_name\": \"com.demo\","
                        + " \"kuaishou_version\": \"1.0\", \"kuaishou_sha1\": \"ab12\","
                        + " \"kuaishou_shake_sensitivity\": 12, \"kuaishou_twist_sensitivity\": 45")));
        try {
            load(host, "template", "t");
            // After load, asking the template job for "ready" returns true once an ad is held.
            assertEquals(true, host.call("template", Host.args("reqID", "t", "action", "ready")).value);
            String sdkLog = logged("KS-SDK");
            assertTrue(sdkLog, sdkLog.contains("packageName=com.demo version=1.0 sha1=ab12"));
            // "posId=0 " with its trailing space shows the non-numeric ks-feed reached the SDK as
            // 0. The 2001 request carries adNum=1 and the sensitivities 12 and 45 from the source
            // settings.
            assertTrue(sdkLog, sdkLog.contains("posId=0 ") && sdkLog.contains("posId=2001 adNum=1 shakeSensitivity=12 twistSensitivity=45"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void renderedAdShowsItsShakeTipsPlaysAndReports() throws Exception {
        // Set before the load so the device counts as having an accelerometer. Together with
        // showShakeTips 1 in the source, this leads to the shake view asserted below.
        DeviceUtil.deviceHasAccelerometerSensor = true;
        serve(source(3, "2001", APP + NATIVE + ", \"showShakeTips\": 1"));
        Rendered views = render(activity, loadMixNative(activity, "n", rec), rec);
        assertNotNull(views.adView.findViewById(R.id.yd_shark_view));
        views.cta.performClick();
        // Idling the main looper for 6 seconds after the click lets the video play to its end,
        // which adds "video end" after "click".
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded", "show", "video start", "click", "video end"), rec.events);
    }

    @Test
    public void clientBidSourcesCompeteOnTheirAdsPrice() throws Exception {
        String bid = APP + NATIVE + ", \"isC2SBidAd\": true";
        // Both sources are client-bid. The log must show 2120 winning with "win 120 second 50",
        // and 1050 reported as "not shown 2".
        serve(source(3, "1050", bid) + ", " + source(3, "2120", bid));
        loadMixNative(activity, "n", rec);
        String sdkLog = logged("KS-SDK");
        assertTrue(sdkLog, sdkLog.contains("native 2120 win 120 second 50"));
        assertTrue(sdkLog, sdkLog.contains("native 1050 not shown 2"));
    }

    @Test
    public void aTagIdTheSdkCannotServeFails() throws Exception {
        serve(source(3, "ks-feed", APP + NATIVE));
        // Calls YdSDK directly instead of the loadMixNative helper, then waits for the first
        // event, which here is the failure.
        YdSDK.loadMixNative(activity, new AdParams.Builder("n").build(), rec);
        waitFor(() -> !rec.events.isEmpty());
        // The expected text is "failed " followed by the string form of a YdError built from
        // 20412, 40003 and "no ad".
        assertEquals(List.of("failed " + YdError.create(20412, 40003, "no ad")), rec.events);
    }
}
