package com.yd.saas.fw;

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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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

/** The FW network's jobs, each from its start (the plugin, or the library's entry), on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FwJobsTest {

    private static final String FW = "\"advertiser\": 42, \"app_id\": \"fw-app\", \"app_key\": \"fw-key\", ";
    private static final String PLACEMENTS = "{\"placements\": {"
            + "\"r\": {\"sources\": [{" + FW + "\"tagid\": \"fw-reward\"}]},"
            + "\"s\": {\"sources\": [{" + FW + "\"tagid\": \"fw-splash\"}]},"
            + "\"i\": {\"sources\": [{" + FW + "\"tagid\": \"fw-interstitial\"}]},"
            + "\"b\": {\"sources\": [{" + FW + "\"tagid\": \"fail-fw\"}, {" + FW + "\"tagid\": \"fw-banner\"}]},"
            + "\"none\": {\"sources\": [{" + FW + "\"tagid\": \"fail-fw\"}]},"
            + "\"t\": {\"sources\": [{" + FW + "\"tagid\": \"fw-express\", \"style\": \"EXPRESS\"}]},"
            + "\"n\": {\"sources\": [{" + FW + "\"tagid\": \"fw-native\", \"style\": \"NATIVE\"}]}}}";

    private Host host;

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
        assertTrue(host.screen(), host.screen().contains("FW fw-splash"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("splash"));
    }

    @Test
    public void interstitialShowsClicksAndCloses() {
        host.call("interstitial", args("placeId", "i", "reqID", "i1", "action", "load"));
        assertNotNull(host.await("interstitial", "ready", 3000));
        host.call("interstitial", args("reqID", "i1", "action", "show"));
        host.waitMs(100);
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("interstitial"));
    }

    @Test
    public void bannerFallsThroughAFailingSourceAndShowsInTheBannerView() {
        host.call("banner", args("placeId", "b", "reqID", "b1", "action", "load", "width", 320, "height", 50));
        assertNotNull(host.await("banner", "ready", 3000));
        host.createView("mediatom/banner", args("reqId", "b1"));
        host.waitMs(100);
        assertTrue(host.screen(), host.screen().contains("FW fw-banner"));
        assertTrue(host.tap());
        assertTrue(host.close());
        assertEquals(Arrays.asList("ready", "show", "click", "closed"), events("banner"));
    }

    @Test
    public void theSdksErrorReachesTheHostAsFailed() {
        host.call("banner", args("placeId", "none", "reqID", "b2", "action", "load", "width", 320, "height", 50));
        Host.Event failed = host.await("banner", "failed", 3000);
        assertNotNull(failed);
        assertTrue(failed.toString(), String.valueOf(failed.args.get("errMsg")).contains("no ad"));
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
    public void nativeMixedNativeBindsTheHostsViews() {
        List<String> events = new ArrayList<>();
        NativeAd[] loaded = new NativeAd[1];
        YdSDK.loadMixNative(host.activity(), new AdParams.Builder("n").build(), new NativeLoadListener() {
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
        assertEquals("FW fw-native", ad.getAdMaterial().getTitle());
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
        host.waitMs(50);
        title.performClick();
        close.performClick();
        assertEquals(Arrays.asList("show", "click", "closed"), events);
    }
}
