package com.yd.saas.hy;

import com.yd.mediatom.example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The HY jobs the plugin has (interstitial, reward, splash, banner, mixed native), each from the
 * example host on a placement whose first HY source fails (the SDK's onAdError) and falls through to
 * the second.
 */
@RunWith(RobolectricTestRunner.class)
public class HYJobsTest {

    private Host host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    private void start(String extra) throws Exception {
        host = Host.start("{\"placements\": {\"p\": {\"sources\": ["
                + "{\"advertiser\": 27, \"tagid\": \"fail-1\", \"app_id\": \"hy-app\"},"
                + "{\"advertiser\": 27, \"tagid\": \"hy-slot\", \"app_id\": \"hy-app\"" + extra + "}]}}}");
        host.call("init", Host.args("appId", "demo-app", "channelId", "c"));
    }

    private List<String> events(String method) {
        return host.events().stream().filter(e -> e.method.equals(method)).map(Host.Event::event)
                .collect(Collectors.toList());
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        start("");
        host.call("interstitial", Host.args("placeId", "p", "reqID", "i1", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 5000));
        host.call("interstitial", Host.args("reqID", "i1", "action", "show"));
        assertTrue(host.screen(), host.screen().contains("HY hy-slot"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("interstitial"));
    }

    @Test
    public void anAutoCloseInterstitialClosesOnTheTap() throws Exception {
        start(", \"autoClose\": true");
        host.call("interstitial", Host.args("placeId", "p", "reqID", "i1", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 5000));
        host.call("interstitial", Host.args("reqID", "i1", "action", "show"));
        assertTrue(host.tap());
        assertFalse(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("interstitial"));
    }

    @Test
    public void rewardPlaysThroughAndRewards() throws Exception {
        start("");
        host.call("reward", Host.args("placeId", "p", "reqID", "r1", "action", "load", "userId", "u7"));
        assertNotNull(host.await("reward", "ready", 5000));
        host.call("reward", Host.args("reqID", "r1", "action", "show"));
        assertTrue(host.tap());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "reward", "completed", "closed"), events("reward"));
    }

    @Test
    public void splashShowsAndIsSkipped() throws Exception {
        start("");
        host.call("splash", Host.args("placeId", "p", "reqID", "s1", "action", "load"));
        assertNotNull(host.await("splash", "ready", 5000));
        host.call("splash", Host.args("reqID", "s1", "action", "show"));
        assertTrue(host.screen(), host.screen().contains("HY hy-slot"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("splash"));
    }

    @Test
    public void bannerShowsInItsView() throws Exception {
        start("");
        host.call("banner", Host.args("placeId", "p", "reqID", "b1", "action", "load", "width", 320, "height", 50));
        assertNotNull(host.await("banner", "ready", 5000));
        host.createView("mediatom/banner", Host.args("reqId", "b1"));
        assertTrue(host.screen(), host.screen().contains("HY hy-slot"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("banner"));
    }

    @Test
    public void mixedNativeShowsInItsView() throws Exception {
        start(", \"style\": \"EXPRESS\"");
        host.call("template", Host.args("placeId", "p", "reqID", "t1", "action", "load", "width", 300, "height", 200));
        assertNotNull(host.await("template", "ready", 5000));
        host.createView("mediatom/native", Host.args("reqId", "t1"));
        assertTrue(host.screen(), host.screen().contains("HY hy-slot"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("template"));
    }

    @Test
    public void allSourcesFailingIsFailed() throws Exception {
        host = Host.start("{\"placements\": {\"p\": {\"sources\": ["
                + "{\"advertiser\": 27, \"tagid\": \"fail-1\", \"app_id\": \"hy-app\"}]}}}");
        host.call("reward", Host.args("placeId", "p", "reqID", "r1", "action", "load"));
        Host.Event failed = host.await("reward", "failed", 5000);
        assertNotNull(failed);
        assertTrue(String.valueOf(failed.args.get("errMsg")), String.valueOf(failed.args.get("errMsg")).contains("HY"));
    }
}
