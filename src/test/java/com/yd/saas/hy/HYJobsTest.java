/*
 * Runs each HY ad kind end to end under Robolectric through an example Host. Most tests call
 * start, which serves placement "p" with two advertiser-27 sources, the first named fail-1. It
 * then calls the host's init. The JobAssert helpers show the ad, tap it, close it and compare the
 * events the host recorded with the expected list. The full-screen video instead goes through
 * YdFullVideo and its own Recorder. tearDown stops whatever host the test assigned, so every test
 * must set host before anything in it can fail.
 */
package com.yd.saas.hy;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.example.Host;
import com.yd.saas.ydsdk.YdFullVideo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.events;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.showTapAndClose;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static com.yd.mediatom.JobAssert.watchReward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The HY jobs the plugin has (interstitial, reward, splash, banner, mixed native), each from the
 * example host on a placement whose first HY source fails (the SDK's onAdError) and falls through to
 * the second; and the full-screen video, through the library's entry (the plugin has no such ad kind).
 */
@RunWith(RobolectricTestRunner.class)
public class HYJobsTest {

    /**
     * JSON fragment with a leading comma, appended to each source's settings; start appends a
     * test's extra fields after it on the second source only.
     */
    private static final String APP = ", \"app_id\": \"hy-app\"";

    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    /**
     * Only the second source ("hy-slot") gets the extra fields, for example ", \"autoClose\":
     * true", so the failing first source keeps plain settings. init is called before any job runs.
     */
    private void start(String extra) throws Exception {
        host = Host.start(placements("p", source(27, "fail-1", APP), source(27, "hy-slot", APP + extra)));
        host.call("init", Host.args("appId", "demo-app", "channelId", "c"));
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        start("");
        showTapAndClose(host, "interstitial", "p", "HY hy-slot");
    }

    @Test
    public void anAutoCloseInterstitialClosesOnTheTap() throws Exception {
        // With autoClose on the serving source, the tap alone closes the ad. The later close()
        // therefore finds nothing to close and returns false, and the events end in "closed"
        // straight after "click".
        start(", \"autoClose\": true");
        show(host, "interstitial", "p");
        assertTrue(host.tap());
        assertFalse(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events(host, "interstitial"));
    }

    @Test
    public void rewardPlaysThroughAndRewards() throws Exception {
        start("");
        show(host, "reward", "p", "userId", "u7");
        // Here "reward" comes before "completed". The order is part of the assertion and differs
        // from the QM and TT reward tests.
        assertEquals(List.of("ready", "show", "click", "reward", "completed", "closed"), watchReward(host));
    }

    @Test
    public void splashShowsAndIsSkipped() throws Exception {
        start("");
        showTapAndClose(host, "splash", "p", "HY hy-slot");
    }

    @Test
    public void bannerShowsInItsView() throws Exception {
        start("");
        showTapAndClose(host, "banner", "p", "HY hy-slot", "width", 320, "height", 50);
    }

    @Test
    public void mixedNativeShowsInItsView() throws Exception {
        // The template job needs the serving source's style set to EXPRESS.
        start(", \"style\": \"EXPRESS\"");
        showTapAndClose(host, "template", "p", "HY hy-slot", "width", 300, "height", 200);
    }

    @Test
    public void fullVideoLoadsShowsAndReportsClickAndClose() throws Exception {
        start("");
        Recorder rec = new Recorder();
        // This goes through the library's YdFullVideo with key "p" rather than host.call, so the
        // Recorder, not the host, collects the events.
        YdFullVideo video = new YdFullVideo.Builder(host.activity()).setKey("p").setListener(rec).build();
        video.requestFullVideo();
        // show is only called once the first event (the "ready" event) has arrived.
        waitFor(() -> !rec.events.isEmpty());
        video.show();
        // The 100 ms lets the shown ad reach the screen before the tap. host.screen() is only the
        // failure message.
        host.waitMs(100);
        assertTrue(host.screen(), host.tap());
        assertTrue(host.screen(), host.close());
        assertEquals(List.of("ready", "show", "click", "close"), rec.events);
    }

    @Test
    public void allSourcesFailingIsFailed() throws Exception {
        // Only the failing source is served and init is not called, so the reward job has nothing
        // to fall through to.
        host = Host.start(placements("p", source(27, "fail-1", APP)));
        assertFails(host, "reward", "p", "HY");
    }
}
