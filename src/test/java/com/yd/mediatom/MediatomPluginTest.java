/*
 * Each test starts an example Host on a placements file, drives the plugin through host.call, and
 * checks the kind of Answer, the library's config singleton or the events sent back. ABSENT holds
 * sources the build cannot serve, so it suits tests that need no ad to load. Every test assigns
 * host first, since tearDown stops it.
 */
package com.yd.mediatom;

import com.yd.mediatom.example.Host;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.await;
import static com.yd.mediatom.JobAssert.events;
import static com.yd.mediatom.JobAssert.load;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Through the plugin: init reaching the library; unknown calls, early shows, a second load, a
 * release and a load without an activity answered; a splash left by a click that closes when the
 * user comes back; and a placement whose networks the build lacks.
 */
@RunWith(RobolectricTestRunner.class)
public class MediatomPluginTest {

    /**
     * One placement "p" with two sources; aPlacementOfNetworksNotInTheBuildFails shows that
     * loading it fails.
     */
    private static final String ABSENT = placements("p", source(4, "jd-1", ""), source(7, "sigmob-1", ""));
    /**
     * Extra source fields, an app id and key, appended to each advertiser 42 source.
     */
    private static final String FW = ", \"app_id\": \"fw-app\", \"app_key\": \"fw-key\"";

    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void initReachesTheLibrary() throws Exception {
        host = Host.start(ABSENT);

        // extra is a JSON string; the plugin is expected to parse it into the config's custom map,
        // with level as the Integer 3 and tags as a list printing "[1]".
        Host.Answer answer = host.call("init", args("appId", "app-1", "channelId", "ch-1",
                "extra", "{\"level\": 3, \"tags\": [1]}", "debug", true));

        assertTrue(answer.isSuccess());
        YdConfig config = YdConfig.getInstance();
        assertEquals("app-1", config.getAppId());
        assertEquals("ch-1", config.getChannelId());
        assertEquals(3, config.getCustomMap().get("level"));
        assertEquals("[1]", config.getCustomMap().get("tags").toString());
        assertTrue(LogcatUtil.isDebug);
    }

    @Test
    public void unknownCallsAndEarlyShowsAreRefused() throws Exception {
        host = Host.start(ABSENT);

        // An empty action, a banner "show" (banners show through a view) and the unknown method
        // "video" are not implemented, while showing an ad that was never loaded is an error.
        assertTrue(host.call("banner", args("placeId", "p", "reqID", "b1", "action", "")).isNotImplemented());
        assertTrue(host.call("banner", args("placeId", "p", "reqID", "b1", "action", "show")).isNotImplemented());
        assertTrue(host.call("video", args("placeId", "p", "reqID", "v1", "action", "load")).isNotImplemented());
        assertTrue(host.call("interstitial", args("reqID", "i1", "action", "show")).isError());
        assertTrue(host.call("reward", args("reqID", "r1", "action", "show")).isError());
        assertTrue(host.call("splash", args("reqID", "s1", "action", "show")).isError());
    }

    @Test
    public void aSecondLoadAndAReleaseAreAnswered() throws Exception {
        host = Host.start(placements("banner", source(42, "fw-banner", FW), "interstitial", source(42, "fw-interstitial", FW),
                "reward", source(42, "fw-reward", FW), "splash", source(42, "fw-splash", FW),
                "template", source(42, "fw-express", FW + ", \"style\": \"EXPRESS\"")));

        // Each type's placement is named after the type, so load(host, type, type) uses it as
        // method, placement and reqID.
        for (String type : List.of("banner", "interstitial", "reward", "splash", "template")) {
            load(host, type, type);
            // A second load on a reqID that is already ready still answers success, and so does
            // its release.
            assertTrue(type, host.call(type, args("placeId", type, "reqID", type, "action", "load")).isSuccess());
            assertTrue(type, host.call(type, args("reqID", type, "action", "release")).isSuccess());
        }
    }

    @Test
    public void aLoadWithoutActivityIsAnError() throws Exception {
        // Starting the host without an activity makes loads answer with an error rather than
        // start.
        host = Host.startWithoutActivity(ABSENT);

        assertTrue(host.call("interstitial", args("placeId", "p", "reqID", "i1", "action", "load")).isError());
        assertTrue(host.call("banner", args("placeId", "p", "reqID", "b1", "action", "load")).isError());
    }

    @Test
    public void aSplashLeftByAClickClosesWhenTheUserComesBack() throws Exception {
        host = Host.start(placements("s", source(901, "splash-1", "")));
        // The pair "logo", "logo.png" is added to the load arguments.
        load(host, "splash", "s", "logo", "logo.png");

        assertTrue(host.call("splash", args("reqID", "s", "action", "show")).isSuccess());
        assertTrue(host.screen(), host.screen().contains("text=TEST splash-1"));
        assertTrue(host.tap());
        // Pausing after the tap stands for the user leaving for the click's target, so the close
        // must wait.
        host.pause();
        assertTrue(host.close());
        // While paused, no "closed" may arrive within 200 ms.
        assertEquals(null, await(host, "splash", "s", "closed", 200));
        // Resuming lets the pending close go through, which the next await expects within a
        // second.
        host.resume();

        assertNotNull(host.events().toString(), await(host, "splash", "s", "closed", 1000));
        assertTrue(host.screen(), !host.screen().contains("dialog"));
        assertEquals(List.of("ready", "show", "click", "closed"), events(host, "splash"));
    }

    @Test
    public void aPlacementOfNetworksNotInTheBuildFails() throws Exception {
        host = Host.start(ABSENT);

        // errMsg must mention advertiser 7, one of ABSENT's sources.
        assertFails(host, "interstitial", "p", "advertiser 7");
    }
}
