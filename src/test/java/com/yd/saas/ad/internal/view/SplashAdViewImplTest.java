package com.yd.saas.ad.internal.view;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.yd.mediatom.R;
import com.yd.saas.ad.YQAd;
import com.yd.saas.ad.internal.animation.Animator;
import com.yd.stub.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static com.yd.mediatom.JobAssert.logged;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash ad view in the example app's layout (R.layout.yq_splash_sample) against the ad
 * server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashAdViewImplTest {
    /**
     * zy-splash-1 has a title, image, landing URL and tracking paths; zy-splash-blank has only a
     * title. Without a slot being set, the view requests zy-splash-1, as the first test counts.
     */
    private static final String PLACEMENTS = placements("splash-view",
            source(24, "zy-splash-1", ", \"price\": 90, \"ad\": {\"title\": \"Splash\", \"image\": \"/track/splash.png\","
                    + " \"landingUrl\": \"https://landing.example/splash\","
                    + " \"impression\": [\"/track/imp\"], \"click\": [\"/track/click\"]}"),
            source(24, "zy-splash-blank", ", \"ad\": {\"title\": \"no creative\"}"));

    private AdServer server;
    private ActivityController<Activity> activity;

    @Before
    public void setUp() throws Exception {
        server = AdServer.start(PLACEMENTS).useAsLibraryServer();
        activity = Robolectric.buildActivity(Activity.class).setup();
        YQAd.init(activity.get(), "zy-app", null);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private SplashAdViewImpl inflate() {
        // Inflated without a parent, then set as the activity's content so the view is attached to
        // its window.
        View root = LayoutInflater.from(activity.get()).inflate(R.layout.yq_splash_sample, null);
        activity.get().setContentView(root);
        return root.findViewById(R.id.yq_splash);
    }

    /** Gives the server half a second to answer, with the main looper's clock standing still. */
    private static void settle() throws InterruptedException {
        // 50 rounds of idling plus a 10 ms real sleep take about half a second of real time for
        // the server's threads; idle() runs only due tasks, so no refresh timer fires.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void inflatedViewShowsTheSlotsAdAndFollowsTheActivity() throws Exception {
        SplashAdViewImpl view = inflate();
        // The first /track/ hit is the impression.
        waitFor(() -> server.s2s().hits("/track/") > 0);

        assertEquals(1, server.s2s().adRequests("zy-splash-1"));
        // transition "fade": the creative sits in the Animator, which replaced the loading indicator
        assertEquals(1, view.getChildCount());
        Animator animator = (Animator) view.getChildAt(0);
        WebView creative = (WebView) animator.getChildAt(0);
        assertEquals("ad", creative.getContentDescription());
        // The image path is relative, so the creative's HTML must hold it resolved against the
        // server's URL.
        assertTrue(shadowOf(creative).getLastLoadDataWithBaseURL().data.contains(server.url() + "/track/splash.png"));
        // Only the impression has been tracked so far.
        assertEquals(1, server.s2s().hits("/track/"));

        // A click sends the click tracking path, making the second hit.
        creative.performClick();
        waitFor(() -> server.s2s().hits("/track/") == 2);
        assertEquals(2, server.s2s().hits("/track/"));

        activity.pause();
        assertTrue(shadowOf(creative).wasOnPauseCalled());
        activity.resume();
        assertTrue(shadowOf(creative).wasOnResumeCalled());
        activity.pause().stop().destroy();
        assertTrue(shadowOf(creative).wasDestroyCalled());
        // After destroy, 30 s of looper time, far past the 10 s refresh, must bring no new
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals(1, server.s2s().adRequests("zy-splash-1"));
    }

    @Test
    public void adWithoutCreativeIsRefusedWith80102() throws Exception {
        SplashAdViewImpl view = inflate();
        // Setting the slot starts a load for it, and the only sign of its failure is the log line.
        view.setAdSlotId("zy-splash-blank");
        waitFor(() -> logged("YQAd").contains("failed: 80102"));

        assertEquals(1, server.s2s().adRequests("zy-splash-blank"));
        // The first child is still not an Animator, so no creative replaced it.
        assertFalse(view.getChildAt(0) instanceof Animator);
    }

    @Test
    public void refreshIntervalIsClampedToTenSeconds() throws Exception {
        SplashAdViewImpl view = inflate();
        settle();
        // After settling, the first ad is shown.
        assertTrue(view.getChildAt(0) instanceof Animator);

        // the layout asks for 3000 ms
        assertEquals(10000, view.getAutoRefreshInterval());
        // At 9000 ms no second request has gone out; the next 1000 ms reach 10000 ms, when the
        // second must arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(9000));
        settle();
        assertEquals(1, server.s2s().adRequests("zy-splash-1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        settle();
        assertEquals(2, server.s2s().adRequests("zy-splash-1"));
    }
}
