package com.yd.saas.tt;

import com.yd.mediatom.example.Host;
import com.yd.stub.Placeholder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The TT jobs through the plugin, on placements whose sources are TT (advertiser 1) slots. */
@RunWith(RobolectricTestRunner.class)
public class TtJobsTest {

    private static final String NATIVE_VIEW = "mediatom/native";
    private static final String PLACEMENTS = "{\"placements\": {"
            + "\"int\": {\"sources\": [" + source("tt-int") + "]},"
            + "\"rew\": {\"sources\": [" + source("tt-rew") + "]},"
            + "\"spl\": {\"sources\": [" + source("tt-spl") + "]},"
            + "\"tpl\": {\"sources\": [{\"advertiser\": 1, \"tagid\": \"tt-tpl\", \"app_id\": \"5001\","
            + " \"gromore\": true, \"style\": \"EXPRESS\"}]},"
            + "\"fall\": {\"sources\": [" + source("fail-tt") + ", " + source("tt-next") + "]},"
            + "\"none\": {\"sources\": [" + source("fail-tt") + "]}}}";

    private Host host;

    private static String source(String tagid) {
        return "{\"advertiser\": 1, \"tagid\": \"" + tagid + "\", \"app_id\": \"5001\"}";
    }

    @Before
    public void setUp() throws Exception {
        host = Host.start(PLACEMENTS);
        host.call("init", args("appId", "app-1"));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private List<String> events(String method) {
        List<String> names = new ArrayList<>();
        for (Host.Event event : host.events()) {
            if (event.method.equals(method)) names.add(event.event());
        }
        return names;
    }

    private void videoPlaysThrough() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Placeholder.VIDEO_MS));
    }

    @Test
    public void interstitial() {
        host.call("interstitial", args("placeId", "int", "reqID", "i1", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 5000));
        host.call("interstitial", args("placeId", "int", "reqID", "i1", "action", "show"));
        assertTrue(host.screen().contains("TT tt-int"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("interstitial"));
    }

    @Test
    public void rewardVideoForTheUserWithCustomData() {
        host.call("reward", args("placeId", "rew", "reqID", "r1", "action", "load",
                "userId", "u-7", "extra", "{\"coins\":5}"));
        assertNotNull(host.await("reward", "ready", 5000));
        host.call("reward", args("placeId", "rew", "reqID", "r1", "action", "show"));
        String screen = host.screen();
        assertTrue(screen, screen.contains("reward for u-7") && screen.contains("{\"coins\":5}"));
        assertTrue(host.tap());
        videoPlaysThrough();
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "completed", "reward", "closed"), events("reward"));
    }

    @Test
    public void splash() {
        host.call("splash", args("placeId", "spl", "reqID", "s1", "action", "load"));
        assertNotNull(host.await("splash", "ready", 5000));
        host.call("splash", args("placeId", "spl", "reqID", "s1", "action", "show"));
        assertTrue(host.screen().contains("TT tt-spl"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("splash"));
    }

    @Test
    public void mixedNativeTemplate() {
        host.call("template", args("placeId", "tpl", "reqID", "t1", "action", "load", "width", 300, "height", 200));
        assertNotNull(host.await("template", "ready", 5000));
        host.createView(NATIVE_VIEW, args("reqId", "t1"));
        assertTrue(host.screen().contains("TT tt-tpl"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("template"));
    }

    @Test
    public void theSdksNoAdFallsThroughToTheNextSourceOrFails() {
        host.call("interstitial", args("placeId", "fall", "reqID", "i2", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 5000));
        host.call("interstitial", args("placeId", "fall", "reqID", "i2", "action", "show"));
        assertTrue(host.screen().contains("TT tt-next"));

        host.call("reward", args("placeId", "none", "reqID", "r2", "action", "load"));
        Host.Event failed = host.await("reward", "failed", 5000);
        assertNotNull(failed);
        assertTrue(String.valueOf(failed.args.get("errMsg")), String.valueOf(failed.args.get("errMsg")).contains("no ad"));
    }
}
