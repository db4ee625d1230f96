package com.yd.saas.fw;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.JobAssert.Rendered;
import com.yd.mediatom.example.Host;
import com.yd.saas.api.mixNative.NativeAd;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.render;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.tapAndClose;
import static com.yd.mediatom.JobAssert.watchReward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The FW network's jobs, each from its start (the plugin, or the library's entry), on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FwJobsTest {

    private static final String FW = ", \"app_id\": \"fw-app\", \"app_key\": \"fw-key\"";
    private static final String PLACEMENTS = placements(
            "r", source(42, "fw-reward", FW),
            "s", source(42, "fw-splash", FW),
            "i", source(42, "fw-interstitial", FW),
            "b", source(42, "fail-fw", FW), source(42, "fw-banner", FW),
            "none", source(42, "fail-fw", FW),
            "t", source(42, "fw-express", FW + ", \"style\": \"EXPRESS\""),
            "n", source(42, "fw-native", FW + ", \"style\": \"NATIVE\""));

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start(PLACEMENTS);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void rewardVideoPlaysThroughToTheReward() {
        show(host, "reward", "r", "userId", "u1");
        assertEquals(List.of("ready", "show", "click", "completed", "reward", "closed"), watchReward(host));
    }

    @Test
    public void splashShowsInTheDialogAndClosesOnSkip() {
        String screen = show(host, "splash", "s", "logo", "logo.png");
        assertTrue(screen, screen.contains("FW fw-splash"));
        tapAndClose(host, "splash");
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        show(host, "interstitial", "i");
        tapAndClose(host, "interstitial");
    }

    @Test
    public void bannerFallsThroughAFailingSourceAndShowsInTheBannerView() {
        String screen = show(host, "banner", "b", "width", 320, "height", 50);
        assertTrue(screen, screen.contains("FW fw-banner"));
        tapAndClose(host, "banner");
    }

    @Test
    public void theSdksErrorReachesTheHostAsFailed() {
        assertFails(host, "banner", "none", "no ad");
    }

    @Test
    public void expressMixedNativeShowsInTheNativeView() {
        show(host, "template", "t", "width", 300, "height", 200);
        tapAndClose(host, "template");
    }

    @Test
    public void nativeMixedNativeBindsTheHostsViews() {
        Recorder rec = new Recorder();
        NativeAd ad = loadMixNative(host.activity(), "n", rec);
        assertFalse(ad.isNativeExpress());
        assertEquals("FW fw-native", ad.getAdMaterial().getTitle());
        Rendered views = render(host.activity(), ad, rec);
        host.waitMs(50);
        views.title.performClick();
        views.close.performClick();
        assertEquals(List.of("loaded", "show", "click", "close"), rec.events);
    }
}
