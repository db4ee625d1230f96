/*
 * Exercises the QM network (advertiser 10) from one shared placements string. The interstitial,
 * reward, splash and template jobs go through the Host and JobAssert. The native list, template
 * list and mixed native go through the library's YdNative, YdTemplate and loadMixNative. setUp
 * starts a new Host for every test and tearDown stops it. The library tests add the loaded views
 * to host.activity() and wait briefly, so that shows are reported before they click.
 */
package com.yd.saas.qtt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.example.Host;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdTemplate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static com.yd.mediatom.JobAssert.assertFails;
import static com.yd.mediatom.JobAssert.click;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.show;
import static com.yd.mediatom.JobAssert.showTapAndClose;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static com.yd.mediatom.JobAssert.watchReward;
import static org.junit.Assert.assertEquals;

/** The QM network's jobs, each from its start (the plugin, or the library's entry), on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QttJobsTest {

    /**
     * placements takes each name followed by its sources. "i" falls through from fail-qm to
     * qm-interstitial. "none" has only fail-qm. "n" is a client-bid feed used by both the native
     * and template tests. The ":80" in its id matches the ECPM of 80 asserted below.
     */
    private static final String PLACEMENTS = placements(
            "i", source(10, "fail-qm", ""), source(10, "qm-interstitial", ""),
            "none", source(10, "fail-qm", ""),
            "r", source(10, "qm-reward", ""),
            "s", source(10, "qm-splash", ""),
            "t", source(10, "qm-express", ", \"style\": \"EXPRESS\""),
            "n", source(10, "qm-feed:80", ", \"isC2SBidAd\": true"),
            "v", source(10, "qm-video", ", \"style\": \"NATIVE\""));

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
    public void interstitialFallsThroughAFailingSourceThenShowsClicksAndCloses() {
        showTapAndClose(host, "interstitial", "i", "QM qm-interstitial");
    }

    @Test
    public void theSdksErrorReachesTheHostAsFailed() {
        // "none" has only the failing source, so the SDK's error has nothing to fall through to
        // and reaches the host as failed with "no ad".
        assertFails(host, "interstitial", "none", "no ad");
    }

    @Test
    public void rewardVideoPlaysThroughToTheReward() {
        show(host, "reward", "r", "userId", "u1");
        // For QM, "completed" comes before "reward", the reverse of the HY order.
        assertEquals(List.of("ready", "show", "click", "completed", "reward", "closed"), watchReward(host));
    }

    @Test
    public void splashShowsInTheDialogAndClosesOnSkip() {
        // The extra "logo" argument pair goes with the splash show call.
        showTapAndClose(host, "splash", "s", "QM qm-splash", "logo", "logo.png");
    }

    @Test
    public void expressMixedNativeShowsInTheNativeView() {
        showTapAndClose(host, "template", "t", "QM qm-express", "width", 300, "height", 200);
    }

    @Test
    public void nativeListGivesAPojoWithItsMaterialThatReportsItsShowAndClick() {
        Recorder rec = new Recorder();
        new YdNative.Builder(host.activity()).setKey("n").setListener(rec).build().requestNative();
        // The Recorder sets ads when the list loads, and the test waits for that rather than for
        // an event.
        waitFor(() -> rec.ads != null);
        YdNativePojo ad = rec.ads.get(0);
        // The title is "QM " plus the source id, and the id qm-feed:80 gives an ECPM of 80.
        assertEquals("QM qm-feed:80", ad.getTitle());
        assertEquals(80, ad.getECPM());
        FrameLayout container = new FrameLayout(host.activity());
        TextView title = new TextView(host.activity());
        title.setText("title");
        container.addView(title);
        ad.bindViewGroup(container);
        ad.bindClickViews(Collections.singletonList(title));
        // The container and the click views are bound before render. The container is added to the
        // screen only afterwards.
        ad.render();
        host.activity().addContentView(container, new ViewGroup.LayoutParams(300, 200));
        // The 50 ms on screen lets the show be reported as "show 0" before the click.
        host.waitMs(50);
        title.performClick();
        // "loaded 1" is the count of ads. Show and click carry the position 0 of the only ad.
        assertEquals(List.of("loaded 1", "show 0", "click 0"), rec.events);
    }

    @Test
    public void templateGivesItsViewThatReportsShowClickAndClose() {
        // Only show, click, close and failure go into events. onAdLoaded keeps the views in
        // loaded, which the close check below compares against.
        List<String> events = new ArrayList<>();
        List<View> loaded = new ArrayList<>();
        new YdTemplate.Builder(host.activity()).setKey("n").setListener(new YdTemplate.Listener() {
            @Override
            public void onAdLoaded(List<View> views) {
                loaded.addAll(views);
            }

            @Override
            public void onAdShow(int position) {
                events.add("show " + position);
            }

            @Override
            public void onAdClick(int position) {
                events.add("click " + position);
            }

            @Override
            public void onAdClose(View view) {
                // Records whether the closed view is the very view that was loaded, so "close
                // true" proves it is the same instance.
                events.add("close " + (view == loaded.get(0)));
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed " + error);
            }
        }).build().requestTemplate();
        waitFor(() -> !loaded.isEmpty());
        View view = loaded.get(0);
        host.activity().addContentView(view, new ViewGroup.LayoutParams(300, 200));
        host.waitMs(50);
        // The ad and close controls are clicked inside the loaded view after it has been on screen
        // for 50 ms.
        click(view, "ad");
        click(view, "close");
        assertEquals(List.of("show 0", "click 0", "close true"), events);
    }

    @Test
    public void mixedNativeVideoIsOfTheVideoType() {
        // The source with style NATIVE and id qm-video must give a material whose ad type is 3.
        assertEquals(3, loadMixNative(host.activity(), "v", new Recorder()).getAdMaterial().getAdType());
    }
}
