/*
 * Tests the server-to-server (zy) jobs on the placements read from example/placements-zy.json. The
 * reward, express template and self-rendered native jobs are driven through the Host, or through
 * loadMixNative and render. The Host's s2s server keeps counts of tracking hits, bid notices and
 * failure reports, which the reward tests check after waiting. setUp starts a new Host for each
 * test and tearDown stops it.
 */
package com.yd.saas.zy;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.JobAssert.Rendered;
import com.yd.mediatom.example.Host;
import com.yd.saas.api.mixNative.NativeAd;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static com.yd.mediatom.JobAssert.load;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.logged;
import static com.yd.mediatom.JobAssert.render;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.showTapAndClose;
import static com.yd.mediatom.JobAssert.waitFor;
import static com.yd.mediatom.JobAssert.watchReward;
import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The server-to-server (zy) jobs on the example's placements (example/placements-zy.json), each
 * from its start: the plugin, or the library's entry for the self-rendered native.
 */
@RunWith(RobolectricTestRunner.class)
public class ZyJobsTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        // The path is relative to the working directory, so the tests must run from the project
        // root. The file is read as UTF-8.
        host = Host.start(new String(Files.readAllBytes(Paths.get("example/placements-zy.json")), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void rewardVideoFromTheServerPlaysToTheReward() {
        show(host, "reward", "reward-zy", "userId", "u1");
        // the ad is shown once loaded, not tried before its load
        assertFalse(logged("YQAd"), logged("YQAd").contains("not loaded"));
        // the adapter only logs the video's completion: no "completed" event
        assertEquals(List.of("ready", "show", "click", "reward", "closed"), watchReward(host));
        // The wait lets the tracking requests and the win notice reach the server before they are
        // counted.
        host.waitMs(300);
        // the impression and click URLs, and the win notice of the bidding source
        assertEquals(2, host.server().s2s().hits("/track/"));
        assertTrue(host.server().s2s().notices().toString(), host.server().s2s().notices().get(0).startsWith("win"));
    }

    @Test
    public void expressNativeRendersInTheNativeView() {
        // For this job, the screen text expected after show is "text=Express ad".
        showTapAndClose(host, "template", "template-zy", "text=Express ad", "width", 300, "height", 200);
    }

    @Test
    public void selfRenderedNativeBindsTheHostsViews() {
        Recorder rec = new Recorder();
        NativeAd ad = loadMixNative(host.activity(), "native-zy", rec);
        // A self-rendered ad, not express. Its title and publisher come from the server's
        // material.
        assertFalse(ad.isNativeExpress());
        assertEquals("Native ad", ad.getAdMaterial().getTitle());
        assertEquals("Demo Ltd", ad.getAdMaterial().getAdAppInfo().getPublisher());
        Rendered views = render(host.activity(), ad, rec);
        // Half a second on screen, so "show" is recorded before the title click and the close
        // click.
        host.waitMs(500);
        views.title.performClick();
        views.close.performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), rec.events);
    }

    /** A failing URL is tried three times, 200 ms apart, and then reported once. */
    @Test
    public void failingImpressionUrlIsRetriedThenReportedOnce() throws Exception {
        load(host, "reward", "reward-zy-gone", "userId", "u1");
        host.call("reward", args("reqID", "reward-zy-gone", "action", "show"));
        // Waits only until the first failure report arrives. The 500 ms after it checks that no
        // further attempt follows.
        waitFor(() -> !host.server().s2s().failureReports().isEmpty());
        // no fourth attempt follows the report
        host.waitMs(500);
        // Exactly three requests reached the failing path: the retries and no more.
        assertEquals(3, host.server().s2s().hits("/gone/"));
        List<JSONObject> reports = host.server().s2s().failureReports();
        assertEquals(1, reports.size());
        // The single report's slotId, type and url are joined with spaces, giving "zy-reward-gone
        // impression" followed by the server's url plus /gone/reward-imp.
        assertEquals("zy-reward-gone impression " + host.server().url() + "/gone/reward-imp",
                reports.get(0).getString("slotId") + " " + reports.get(0).getString("type") + " " + reports.get(0).getString("url"));
    }
}
