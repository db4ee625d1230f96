package com.yd.saas.zy;

import android.view.ViewGroup;
import android.widget.TextView;

import com.yd.mediatom.example.Host;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static com.yd.mediatom.example.Host.args;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The server-to-server (zy) jobs on the example's placements (example/placements-zy.json), each
 * from its start: the plugin, or the library's entry for the self-rendered native.
 */
@RunWith(RobolectricTestRunner.class)
public class ZyJobsTest {

    private Host host;

    @Before
    public void setUp() throws Exception {
        host = Host.start(new String(Files.readAllBytes(Paths.get("example/placements-zy.json")), StandardCharsets.UTF_8));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    private List<String> events(String method) {
        return host.events().stream().filter(e -> e.method.equals(method)).map(Host.Event::event)
                .collect(Collectors.toList());
    }

    @Test
    public void rewardVideoFromTheServerPlaysToTheReward() {
        host.call("reward", args("placeId", "reward-zy", "reqID", "r1", "action", "load", "userId", "u1"));
        assertNotNull(host.await("reward", "ready", 3000));
        host.call("reward", args("reqID", "r1", "action", "show"));
        host.waitMs(100);
        assertTrue(host.tap());
        assertNotNull(host.await("reward", "reward", 6000));
        assertTrue(host.close());
        // the adapter only logs the video's completion: no "completed" event
        assertEquals(Arrays.asList("ready", "show", "click", "reward", "closed"), events("reward"));
        host.waitMs(300);
        // the impression and click URLs, and the win notice of the bidding source
        assertEquals(2, host.server().s2s().hits("/track/"));
        assertTrue(host.server().s2s().notices().toString(), host.server().s2s().notices().get(0).startsWith("win"));
    }

    @Test
    public void expressNativeRendersInTheNativeView() {
        host.call("template", args("placeId", "template-zy", "reqID", "t1", "action", "load", "width", 300, "height", 200));
        assertNotNull(host.await("template", "ready", 3000));
        host.createView("mediatom/native", args("reqId", "t1"));
        host.waitMs(500);
        assertTrue(host.screen(), host.screen().contains("text=Express ad"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("template"));
    }

    @Test
    public void selfRenderedNativeBindsTheHostsViews() {
        List<String> events = new ArrayList<>();
        NativeAd[] loaded = new NativeAd[1];
        YdSDK.loadMixNative(host.activity(), new AdParams.Builder("native-zy").build(), new NativeLoadListener() {
            @Override
            public void onAdFailed(YdError error) {
                events.add("failed " + error);
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                loaded[0] = ad;
            }
        });
        for (int i = 0; i < 300 && loaded[0] == null && events.isEmpty(); i++) {
            host.waitMs(10);
        }
        NativeAd ad = loaded[0];
        assertFalse(ad.isNativeExpress());
        assertEquals("Native ad", ad.getAdMaterial().getTitle());
        assertEquals("Demo Ltd", ad.getAdMaterial().getAdAppInfo().getPublisher());
        ad.setNativeEventListener(new NativeEventListener() {
            @Override
            public void onAdClicked(NativeAdView view) {
                events.add("click");
            }

            @Override
            public void onAdClose(NativeAdView view) {
                events.add("closed");
            }

            @Override
            public void onAdFailed(NativeAdView view, YdError error) {
                events.add("failed " + error);
            }

            @Override
            public void onAdImpressed(NativeAdView view) {
                events.add("show");
            }

            @Override
            public void onAdVideoEnd(NativeAdView view) {
            }

            @Override
            public void onAdVideoProgress(NativeAdView view, long progress) {
            }

            @Override
            public void onAdVideoStart(NativeAdView view) {
            }
        });
        NativeAdView adView = new NativeAdView(host.activity());
        TextView title = new TextView(host.activity());
        TextView close = new TextView(host.activity());
        adView.addView(title);
        adView.addView(close);
        ad.renderAdContainer(adView, null);
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(host.activity());
        info.setClickViewList(new ArrayList<>(Collections.singletonList(title)));
        info.setCloseView(close);
        ad.prepare(info);
        host.activity().addContentView(adView, new ViewGroup.LayoutParams(300, 200));
        host.waitMs(500);
        title.performClick();
        close.performClick();
        assertEquals(Arrays.asList("show", "click", "closed"), events);
    }

    @Test
    public void failingImpressionUrlIsRetriedThenReported() throws Exception {
        host.call("reward", args("placeId", "reward-zy-gone", "reqID", "r2", "action", "load", "userId", "u1"));
        assertNotNull(host.await("reward", "ready", 3000));
        host.call("reward", args("reqID", "r2", "action", "show"));
        for (int i = 0; i < 300 && host.server().s2s().failureReports().isEmpty(); i++) {
            host.waitMs(10);
        }
        assertEquals(3, host.server().s2s().hits("/gone/"));
        JSONObject report = host.server().s2s().failureReports().get(0);
        assertEquals("zy-reward-gone impression " + host.server().url() + "/gone/reward-imp",
                report.getString("slotId") + " " + report.getString("type") + " " + report.getString("url"));
    }
}
