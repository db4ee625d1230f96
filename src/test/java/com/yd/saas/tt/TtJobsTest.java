/*
 * Runs the TT jobs (advertiser 1) through the plugin Host. setUp starts a host with six placements
 * for each test and calls init with an appId before any job. Each test finds the ad by the screen
 * text "TT " plus its slot id, and compares events through JobAssert. The last test shows an ad
 * from a thread that has no Looper.
 */
package com.yd.saas.tt;

import com.yd.mediatom.example.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.load;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.showTapAndClose;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.watchReward;
import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The TT jobs through the plugin, on placements whose sources are TT (advertiser 1) slots. */
@RunWith(RobolectricTestRunner.class)
public class TtJobsTest {

    private static final String APP = ", \"app_id\": \"5001\"";
    /**
     * "fall" lists fail-tt and then tt-next. "none" has only fail-tt. "tpl" alone sets gromore and
     * the EXPRESS style its template job needs.
     */
    private static final String PLACEMENTS = placements(
            "int", source(1, "tt-int", APP),
            "rew", source(1, "tt-rew", APP),
            "spl", source(1, "tt-spl", APP),
            "tpl", source(1, "tt-tpl", APP + ", \"gromore\": true, \"style\": \"EXPRESS\""),
            "fall", source(1, "fail-tt", APP), source(1, "tt-next", APP),
            "none", source(1, "fail-tt", APP));

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start(PLACEMENTS);
        host.call("init", args("appId", "app-1"));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void interstitial() {
        showTapAndClose(host, "interstitial", "int", "TT tt-int");
    }

    @Test
    public void rewardVideo() {
        // show returns the screen text, which must name the slot that served.
        String screen = show(host, "reward", "rew");
        assertTrue(screen, screen.contains("TT tt-rew"));
        assertEquals(List.of("ready", "show", "click", "completed", "reward", "closed"), watchReward(host));
    }

    @Test
    public void splash() {
        showTapAndClose(host, "splash", "spl", "TT tt-spl");
    }

    @Test
    public void mixedNativeTemplate() {
        showTapAndClose(host, "template", "tpl", "TT tt-tpl", "width", 300, "height", 200);
    }

    @Test
    public void theSdksNoAdFallsThroughToTheNextSourceOrFails() {
        String screen = show(host, "interstitial", "fall");
        assertTrue(screen, screen.contains("TT tt-next"));
        // A second placement in the same test: with no source left after fail-tt, the reward job
        // fails with "no ad".
        assertFails(host, "reward", "none", "no ad");
    }

    /** Show from a thread without a looper is posted to the main thread. */
    @Test
    public void rewardVideoShownFromAWorkerThread() throws InterruptedException {
        // Loads on the test thread first, so only the show call runs on the worker.
        load(host, "reward", "rew");
        Thread worker = new Thread(() -> host.call("reward", args("reqID", "rew", "action", "show")));
        worker.start();
        // join makes sure the call has returned before waiting. The 100 ms then lets the show
        // posted to the main thread reach the screen.
        worker.join();
        host.waitMs(100);
        assertTrue(host.screen(), host.screen().contains("TT tt-rew"));
    }
}
