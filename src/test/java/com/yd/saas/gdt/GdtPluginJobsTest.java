/*
 * Drives network 2's banner, interstitial and splash through the example host. start() builds
 * placement "p" from a failing source and gdt-slot with extra JSON fields, then calls init. Tests
 * show the ad, tap it, and idle the main looper to pass timed steps such as the banner refresh and
 * the splash countdown.
 */
package com.yd.saas.gdt;

import com.yd.mediatom.example.Host;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.events;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.showTapAndClose;
import static com.yd.mediatom.JobAssert.source;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GDT jobs the plugin has (banner, interstitial, splash), each from the example
 * host on a placement whose first GDT source fails (the SDK's "no ad") and falls through to the
 * second.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtPluginJobsTest {

    private static final String APP = ", \"app_id\": \"1101\"";

    private Host host;

    @After
    public void tearDown() {
        host.stop();
    }

    private void start(String extra) throws Exception {
        host = Host.start(placements("p", source(2, "fail-1", APP), source(2, "gdt-slot", APP + extra)));
        // Initialises with app and channel ids and debug on before any job runs.
        host.call("init", Host.args("appId", "demo-app", "channelId", "c", "debug", true));
    }

    @Test
    public void bannerShowsAndRefreshes() throws Exception {
        // The extra field gives gdt-slot a slide interval of 30 for the refresh checked below.
        start(", \"autoSlideInterval\": 30");
        String screen = show(host, "banner", "p", "width", 320, "height", 50);
        assertTrue(screen, screen.contains("GDT gdt-slot"));
        assertTrue(host.tap());
        // The next ad comes 30 s after the exposure and is exposed in turn.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(List.of("ready", "show", "click", "show"), events(host, "banner"));
        assertTrue(host.close());
        // Closing adds closed as the fifth event, after the refreshed show.
        assertEquals("closed", events(host, "banner").get(4));
    }

    @Test
    public void interstitialShowsAndCloses() throws Exception {
        start("");
        showTapAndClose(host, "interstitial", "p", "GDT gdt-slot");
    }

    @Test
    public void splashShowsAndEndsAfterItsCountDown() throws Exception {
        start("");
        String screen = show(host, "splash", "p");
        assertTrue(screen, screen.contains("GDT gdt-slot"));
        assertTrue(host.tap());
        // Idling six seconds runs the countdown out, which reports closed without a close tap.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("ready", "show", "click", "closed"), events(host, "splash"));
    }

    @Test
    public void allSourcesFailingIsFailed() throws Exception {
        // Only the failing source is listed, and init is not called here.
        host = Host.start(placements("p", source(2, "fail-1", APP)));
        assertFails(host, "interstitial", "p", "no ad");
    }
}
