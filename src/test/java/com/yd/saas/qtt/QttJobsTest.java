package com.yd.saas.qtt;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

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
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The QM network's jobs, each from its start (the plugin, or the library's entry), on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class QttJobsTest {

    private static final String PLACEMENTS = "{\"placements\": {"
            + "\"i\": {\"sources\": [{\"advertiser\": 10, \"tagid\": \"fail-qm\"}, {\"advertiser\": 10, \"tagid\": \"qm-interstitial\"}]},"
            + "\"none\": {\"sources\": [{\"advertiser\": 10, \"tagid\": \"fail-qm\"}]},"
            + "\"r\": {\"sources\": [{\"advertiser\": 10, \"tagid\": \"qm-reward\"}]},"
            + "\"s\": {\"sources\": [{\"advertiser\": 10, \"tagid\": \"qm-splash\"}]},"
            + "\"t\": {\"sources\": [{\"advertiser\": 10, \"tagid\": \"qm-express\", \"style\": \"EXPRESS\"}]},"
            + "\"n\": {\"sources\": [{\"advertiser\": 10, \"tagid\": \"qm-feed\"}]}}}";

    private Host host;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        host = Host.start(PLACEMENTS);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private List<String> events(String method) {
        return host.events().stream().filter(e -> e.method.equals(method)).map(Host.Event::event)
                .collect(Collectors.toList());
    }

    private void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            host.waitMs(10);
        }
    }

    @Test
    public void interstitialFallsThroughAFailingSourceThenShowsClicksAndCloses() {
        host.call("interstitial", args("placeId", "i", "reqID", "i1", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 3000));
        host.call("interstitial", args("reqID", "i1", "action", "show"));
        host.waitMs(100);
        assertTrue(host.screen(), host.screen().contains("QM qm-interstitial"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("interstitial"));
    }

    @Test
    public void theSdksErrorReachesTheHostAsFailed() {
        host.call("interstitial", args("placeId", "none", "reqID", "i2", "action", "load"));
        Host.Event failed = host.await("interstitial", "failed", 3000);
        assertNotNull(failed);
        assertTrue(failed.toString(), String.valueOf(failed.args.get("errMsg")).contains("no ad"));
    }

    @Test
    public void rewardVideoPlaysThroughToTheReward() {
        host.call("reward", args("placeId", "r", "reqID", "r1", "action", "load", "userId", "u1"));
        assertNotNull(host.await("reward", "ready", 3000));
        host.call("reward", args("reqID", "r1", "action", "show"));
        host.waitMs(100);
        assertTrue(host.tap());
        assertNotNull(host.await("reward", "reward", 6000));
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "completed", "reward", "closed"), events("reward"));
    }

    @Test
    public void splashShowsInTheDialogAndClosesOnSkip() {
        host.call("splash", args("placeId", "s", "reqID", "s1", "action", "load", "logo", "logo.png"));
        assertNotNull(host.await("splash", "ready", 3000));
        host.call("splash", args("reqID", "s1", "action", "show"));
        host.waitMs(100);
        assertTrue(host.screen(), host.screen().contains("QM qm-splash"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("splash"));
    }

    @Test
    public void expressMixedNativeShowsInTheNativeView() {
        host.call("template", args("placeId", "t", "reqID", "t1", "action", "load", "width", 300, "height", 200));
        assertNotNull(host.await("template", "ready", 3000));
        host.createView("mediatom/native", args("reqId", "t1"));
        host.waitMs(100);
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("template"));
    }

    @Test
    public void nativeListGivesAPojoThatReportsItsShowAndClick() {
        List<YdNativePojo> loaded = new ArrayList<>();
        new YdNative.Builder(host.activity()).setKey("n").setListener(new YdNative.Listener() {
            @Override
            public void onAdLoaded(List<YdNativePojo> ads) {
                loaded.addAll(ads);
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
            public void onAdFailed(YdError error) {
                events.add("failed " + error);
            }
        }).build().requestNative();
        waitFor(() -> !loaded.isEmpty());
        YdNativePojo ad = loaded.get(0);
        FrameLayout container = new FrameLayout(host.activity());
        TextView title = new TextView(host.activity());
        title.setText("title");
        container.addView(title);
        ad.bindViewGroup(container);
        ad.bindClickViews(Collections.singletonList(title));
        ad.render();
        host.activity().addContentView(container, new ViewGroup.LayoutParams(300, 200));
        host.waitMs(50);
        title.performClick();
        assertEquals(Arrays.asList("show 0", "click 0"), events);
    }

    @Test
    public void templateGivesItsViewThatReportsShowClickAndClose() {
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
                events.add("close " + (view == loaded.get(0)));
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed " + error);
            }
        }).build().requestTemplate();
        waitFor(() -> !loaded.isEmpty());
        ViewGroup view = (ViewGroup) loaded.get(0);
        host.activity().addContentView(view, new ViewGroup.LayoutParams(300, 200));
        host.waitMs(50);
        clickDescribed(view, "ad");
        clickDescribed(view, "close");
        assertEquals(Arrays.asList("show 0", "click 0", "close true"), events);
    }

    private static void clickDescribed(ViewGroup group, String description) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (description.contentEquals(String.valueOf(child.getContentDescription()))) {
                child.performClick();
                return;
            }
        }
        throw new AssertionError("no view described " + description);
    }
}
