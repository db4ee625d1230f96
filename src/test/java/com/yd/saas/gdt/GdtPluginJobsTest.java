package com.yd.saas.gdt;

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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GDT jobs the plugin has (banner, interstitial, splash, mixed native), each from the example
 * host on a placement whose first GDT source fails (the SDK's "no ad") and falls through to the
 * second.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtPluginJobsTest {

    private Host host;

    @After
    public void tearDown() {
        if (host != null) {
            host.stop();
        }
    }

    private void start(String extra) throws Exception {
        host = Host.start("{\"placements\": {\"p\": {\"sources\": ["
                + "{\"advertiser\": 2, \"tagid\": \"fail-1\", \"app_id\": \"1101\"},"
                + "{\"advertiser\": 2, \"tagid\": \"gdt-slot\", \"app_id\": \"1101\"" + extra + "}]}}}");
        host.call("init", Host.args("appId", "demo-app", "channelId", "c", "debug", true));
    }

    private List<String> events(String method) {
        return host.events().stream().filter(e -> e.method.equals(method)).map(Host.Event::event)
                .collect(Collectors.toList());
    }

    @Test
    public void bannerShowsAndRefreshes() throws Exception {
        start(", \"autoSlideInterval\": 30");
        host.call("banner", Host.args("placeId", "p", "reqID", "b1", "action", "load", "width", 320, "height", 50));
        assertNotNull(host.await("banner", "ready", 5000));
        host.createView("mediatom/banner", Host.args("reqId", "b1"));
        assertTrue(host.screen(), host.screen().contains("GDT gdt-slot"));
        assertTrue(host.tap());
        // The next ad comes 30 s after the exposure and is exposed in turn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(List.of("ready", "show", "click", "show"), events("banner"));
        assertTrue(host.close());
        assertEquals("closed", events("banner").get(4));
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        start("");
        host.call("interstitial", Host.args("placeId", "p", "reqID", "i1", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 5000));
        host.call("interstitial", Host.args("reqID", "i1", "action", "show"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "closed"), events("interstitial"));
    }

    @Test
    public void splashShowsAndEndsAfterItsCountDown() throws Exception {
        start("");
        host.call("splash", Host.args("placeId", "p", "reqID", "s1", "action", "load"));
        assertNotNull(host.await("splash", "ready", 5000));
        host.call("splash", Host.args("reqID", "s1", "action", "show"));
        assertTrue(host.screen(), host.screen().contains("GDT gdt-slot"));
        assertTrue(host.tap());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("ready", "show", "click", "closed"), events("splash"));
    }

    @Test
    public void mixedNativeLoads() throws Exception {
        start(", \"style\": \"NATIVE\"");
        host.call("template", Host.args("placeId", "p", "reqID", "t1", "action", "load"));
        assertNotNull(host.await("template", "ready", 5000));
        assertEquals(Boolean.TRUE, host.call("template", Host.args("reqID", "t1", "action", "ready")).value);
    }

    @Test
    public void allSourcesFailingIsFailed() throws Exception {
        host = Host.start("{\"placements\": {\"p\": {\"sources\": ["
                + "{\"advertiser\": 2, \"tagid\": \"fail-1\", \"app_id\": \"1101\"}]}}}");
        host.call("interstitial", Host.args("placeId", "p", "reqID", "i1", "action", "load"));
        Host.Event failed = host.await("interstitial", "failed", 5000);
        assertNotNull(failed);
        assertTrue(String.valueOf(failed.args.get("errMsg")), String.valueOf(failed.args.get("errMsg")).contains("no ad"));
    }
}
