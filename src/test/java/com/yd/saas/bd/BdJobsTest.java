/*
 * Exercises network 6 through the example host: setUp starts the host on the placement list and
 * calls init, each test drives one job by placement name, and tearDown stops the host. Reward
 * video, SDK bidding and fallthrough go through the plugin's calls and the rendered screen.
 * Self-rendered, draw and pre-movie ads are loaded with loadMixNative and checked on their
 * material or their recorded events.
 */
package com.yd.saas.bd;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.example.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.events;
import static com.yd.mediatom.JobAssert.load;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.render;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.watchReward;
import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The BD jobs through the plugin (and the library's mixed-native entry for self-rendered ads). */
@RunWith(RobolectricTestRunner.class)
public class BdJobsTest {

    /**
     * Every source here carries this app id, appended to the source's JSON fields.
     */
    private static final String APP = ", \"app_id\": \"bd-app\"";
    /**
     * Placements by name; sspType and style pick the native kind, isSDKBidAd turns on SDK bidding,
     * and bid-stale fixes the token the server answers.
     */
    private static final String PLACEMENTS = placements(
            "rew", source(6, "bd-rew", APP),
            "bid", source(6, "bd-bid", APP + ", \"isSDKBidAd\": true"),
            "bid-stale", source(6, "bd-bid", APP + ", \"isSDKBidAd\": true, \"token\": \"stale\""),
            "fall", source(6, "fail-bd", APP), source(6, "bd-next", APP),
            "express", source(6, "bd-exp", APP + ", \"sspType\": 1, \"style\": \"EXPRESS\""),
            "express-video", source(6, "bd-exp-video", APP + ", \"sspType\": 1, \"style\": \"EXPRESS\""),
            "premovie", source(6, "bd-pre", APP + ", \"sspType\": 2"),
            "feed", source(6, "bd-feed", APP + ", \"sspType\": 1, \"style\": \"NATIVE\""),
            "draw", source(6, "bd-draw", APP + ", \"sspType\": 3"),
            "none", source(6, "fail-bd", APP + ", \"sspType\": 1, \"style\": \"EXPRESS\""));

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
    public void rewardVideo() {
        String screen = show(host, "reward", "rew");
        assertTrue(screen, screen.contains("BD bd-rew"));
        // The full watch sequence the host sees, ending in closed.
        assertEquals(List.of("ready", "show", "click", "completed", "reward", "closed"), watchReward(host));
    }

    /**
     * The SDK's bid token goes to the server, and the ad loads with the token the server answers:
     * the one the SDK gave (echoed), or a stale one the placements file gives, which has no ad.
     */
    @Test
    public void rewardVideoThroughSdkBidding() {
        String screen = show(host, "reward", "bid");
        assertTrue(screen, screen.contains("BD bd-bid"));
        // The placements' stale token replaces the SDK's, and the load fails with its message.
        assertFails(host, "reward", "bid-stale", "no ad for bid token stale");
    }

    @Test
    public void theSdksErrorFallsThroughToTheNextSourceOrFails() {
        // fail-bd fails, so the screen shows the second source, bd-next.
        String screen = show(host, "reward", "fall");
        assertTrue(screen, screen.contains("BD bd-next"));
        // A placement with only the failing source reports the no-ad failure.
        assertFails(host, "template", "none", "no ad");
    }

    @Test
    public void mixedNativeExpressAndPreMovieTemplates() {
        load(host, "template", "express");
        load(host, "template", "premovie");
        // Each native view is created under the request id it was loaded with, so both ads are on
        // screen at once.
        host.createView("mediatom/native", args("reqId", "express"));
        host.createView("mediatom/native", args("reqId", "premovie"));
        String screen = host.screen();
        assertTrue(screen, screen.contains("BD bd-exp") && screen.contains("BD bd-pre"));
        // One close gives one closed, after two readies and two shows.
        assertTrue(host.close());
        assertEquals(List.of("ready", "ready", "show", "show", "closed"), events(host, "template"));
    }

    /** Self-rendered feed and draw ads: each material gives the SDK's media view of its kind. */
    @Test
    public void mixedNativeFeedAndDrawMediaViews() {
        assertTrue(loadMixNative(host.activity(), "feed", new Recorder()).getAdMaterial().getAdMediaView() instanceof XNativeView);
        assertTrue(loadMixNative(host.activity(), "draw", new Recorder()).getAdMaterial().getAdMediaView() instanceof FeedPortraitVideoView);
    }

    /** A template ad is a video by its material's video, not by its icon, which image ads have too. */
    @Test
    public void mixedNativeExpressAdTypeFollowsItsVideo() {
        // These two placements differ only in slot id; 0 and 3 are the ad types of the image and
        // the video material.
        assertEquals(0, loadMixNative(host.activity(), "express", new Recorder()).getAdMaterial().getAdType());
        assertEquals(3, loadMixNative(host.activity(), "express-video", new Recorder()).getAdMaterial().getAdType());
    }

    /** The pre-movie video played through ends the video; it is shown once. */
    @Test
    public void preMoviePlaysThroughToTheVideoEnd() {
        Recorder rec = new Recorder();
        render(host.activity(), loadMixNative(host.activity(), "premovie", rec), rec);
        // Waits 6 s for the video to play through before reading the events.
        host.waitMs(6000);
        assertEquals(List.of("loaded", "show", "video start", "video end"), rec.events);
    }
}
