/*
 * Runs network 42's jobs through the example host started in setUp on the placements below.
 * Reward, splash, interstitial, banner and express native go through the plugin, and a
 * self-rendered native goes through loadMixNative with host views. The last test calls
 * FWManagerHolder directly to check that an init retried from inside its own failure callback is
 * answered both times.
 */
package com.yd.saas.fw;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.JobAssert.Rendered;
import com.yd.mediatom.example.Host;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.fw.config.FWManagerHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.render;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.showTapAndClose;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static com.yd.mediatom.JobAssert.watchReward;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The FW network's jobs, each from its start (the plugin, or the library's entry), on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FwJobsTest {

    /**
     * App id and key that every source of network 42 carries.
     */
    private static final String FW = ", \"app_id\": \"fw-app\", \"app_key\": \"fw-key\"";
    /**
     * Placement b fails on its first source and shows the second; none has only the failing
     * source.
     */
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
        // The splash takes a logo argument along with the expected screen text.
        showTapAndClose(host, "splash", "s", "FW fw-splash", "logo", "logo.png");
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        showTapAndClose(host, "interstitial", "i", "FW fw-interstitial");
    }

    @Test
    public void bannerFallsThroughAFailingSourceAndShowsInTheBannerView() {
        showTapAndClose(host, "banner", "b", "FW fw-banner", "width", 320, "height", 50);
    }

    @Test
    public void theSdksErrorReachesTheHostAsFailed() {
        assertFails(host, "banner", "none", "no ad");
    }

    @Test
    public void expressMixedNativeShowsInTheNativeView() {
        showTapAndClose(host, "template", "t", "FW fw-express", "width", 300, "height", 200);
    }

    @Test
    public void nativeMixedNativeBindsTheHostsViews() {
        Recorder rec = new Recorder();
        NativeAd ad = loadMixNative(host.activity(), "n", rec);
        // A NATIVE style source gives a non-express ad, so the host binds its own views.
        assertFalse(ad.isNativeExpress());
        assertEquals("FW fw-native", ad.getAdMaterial().getTitle());
        Rendered views = render(host.activity(), ad, rec);
        // Gives pending main-thread work 50 ms before the taps.
        host.waitMs(50);
        views.title.performClick();
        views.close.performClick();
        // The title tap records click and the close view records close, after load and show.
        assertEquals(List.of("loaded", "show", "click", "close"), rec.events);
    }

    /** An adapter that tries init again when it failed (here: no media id) hears the second answer too. */
    @Test
    public void initRetriedFromItsFailureIsAnswered() {
        List<Boolean> answers = new ArrayList<>();
        FWManagerHolder.isInit = false; // the holder outlives the earlier tests
        // An empty media id makes init fail; the callback calls init again from inside itself, and
        // both calls must answer.
        FWManagerHolder.init(host.activity(), "", "fw-key", ok -> {
            answers.add(ok);
            FWManagerHolder.init(host.activity(), "", "fw-key", answers::add);
        });
        waitFor(() -> answers.size() == 2);
        // Both attempts report false, the second because the id is still empty.
        assertEquals(List.of(false, false), answers);
    }
}
