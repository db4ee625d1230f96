package com.yd.saas.bd;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yd.mediatom.example.Host;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.api.YdSDK;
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

/** The BD jobs through the plugin (and the library's mixed-native entry for self-rendered ads). */
@RunWith(RobolectricTestRunner.class)
public class BdJobsTest {

    private static final String NATIVE_VIEW = "mediatom/native";
    private static final String PLACEMENTS = "{\"placements\": {"
            + "\"rew\": {\"sources\": [" + source("bd-rew", "") + "]},"
            + "\"bid\": {\"sources\": [" + source("bd-bid", ", \"isSDKBidAd\": true") + "]},"
            + "\"bid-stale\": {\"sources\": [" + source("bd-bid", ", \"isSDKBidAd\": true, \"token\": \"stale\"") + "]},"
            + "\"fall\": {\"sources\": [" + source("fail-bd", "") + ", " + source("bd-next", "") + "]},"
            + "\"express\": {\"sources\": [" + source("bd-exp", ", \"sspType\": 1, \"style\": \"EXPRESS\"") + "]},"
            + "\"premovie\": {\"sources\": [" + source("bd-pre", ", \"sspType\": 2") + "]},"
            + "\"feed\": {\"sources\": [" + source("bd-feed", ", \"sspType\": 1, \"style\": \"NATIVE\"") + "]},"
            + "\"draw\": {\"sources\": [" + source("bd-draw", ", \"sspType\": 3") + "]},"
            + "\"none\": {\"sources\": [" + source("fail-bd", ", \"sspType\": 1, \"style\": \"EXPRESS\"") + "]}}}";

    private Host host;

    private static String source(String tagid, String more) {
        return "{\"advertiser\": 6, \"tagid\": \"" + tagid + "\", \"app_id\": \"bd-app\"" + more + "}";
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

    private void load(String method, String placeId, String reqId) {
        host.call(method, args("placeId", placeId, "reqID", reqId, "action", "load"));
    }

    @Test
    public void rewardVideo() {
        load("reward", "rew", "r1");
        assertNotNull(host.await("reward", "ready", 5000));
        host.call("reward", args("placeId", "rew", "reqID", "r1", "action", "show"));
        assertTrue(host.screen().contains("BD bd-rew"));
        assertTrue(host.tap());
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(Placeholder.VIDEO_MS));
        assertTrue(host.close());
        assertEquals(List.of("ready", "show", "click", "completed", "reward", "closed"), events("reward"));
    }

    /**
     * The SDK's bid token goes to the server, and the ad loads with the token the server answers:
     * the one the SDK gave (echoed), or a stale one the placements file gives, which has no ad.
     */
    @Test
    public void rewardVideoThroughSdkBidding() {
        load("reward", "bid", "r1");
        assertNotNull(host.await("reward", "ready", 5000));
        host.call("reward", args("placeId", "bid", "reqID", "r1", "action", "show"));
        assertTrue(host.screen().contains("BD bd-bid"));

        load("reward", "bid-stale", "r2");
        Host.Event failed = host.await("reward", "failed", 5000);
        assertNotNull(failed);
        assertTrue(String.valueOf(failed.args.get("errMsg")).contains("no ad for bid token stale"));
    }

    @Test
    public void theSdksErrorFallsThroughToTheNextSourceOrFails() {
        load("reward", "fall", "r1");
        assertNotNull(host.await("reward", "ready", 5000));
        host.call("reward", args("placeId", "fall", "reqID", "r1", "action", "show"));
        assertTrue(host.screen().contains("BD bd-next"));

        load("template", "none", "t1");
        Host.Event failed = host.await("template", "failed", 5000);
        assertNotNull(failed);
        assertTrue(String.valueOf(failed.args.get("errMsg")).contains("no ad"));
    }

    @Test
    public void mixedNativeExpressAndPreMovieTemplates() {
        load("template", "express", "t1");
        load("template", "premovie", "t2");
        assertNotNull(host.await(e -> e.method.equals("template") && e.event().equals("ready")
                && "t2".equals(e.args.get("reqId")), 5000));
        assertNotNull(host.await("template", "ready", 5000));
        host.createView(NATIVE_VIEW, args("reqId", "t1"));
        host.createView(NATIVE_VIEW, args("reqId", "t2"));
        String screen = host.screen();
        assertTrue(screen, screen.contains("BD bd-exp") && screen.contains("BD bd-pre"));
        assertTrue(host.close());
        assertEquals(List.of("ready", "ready", "show", "show", "closed"), events("template"));
    }

    /** Self-rendered feed and draw ads: each material gives the SDK's media view of its kind. */
    @Test
    public void mixedNativeFeedAndDrawMediaViews() {
        assertTrue(loadNative("feed").getAdMaterial().getAdMediaView() instanceof XNativeView);
        assertTrue(loadNative("draw").getAdMaterial().getAdMediaView() instanceof FeedPortraitVideoView);
    }

    private NativeAd loadNative(String placeId) {
        List<Object> answer = new ArrayList<>();
        YdSDK.loadMixNative(host.activity(), new AdParams.Builder(placeId).build(), new NativeLoadListener() {
            @Override
            public void onAdFailed(YdError error) {
                answer.add(error);
            }

            @Override
            public void onNativeAdLoaded(NativeAd ad) {
                answer.add(ad);
            }
        });
        long end = System.currentTimeMillis() + 5000;
        while (answer.isEmpty() && System.currentTimeMillis() < end) {
            host.waitMs(10);
        }
        assertTrue(String.valueOf(answer), !answer.isEmpty() && answer.get(0) instanceof NativeAd);
        return (NativeAd) answer.get(0);
    }
}
