/*
 * Runs the interstitial entry against a local ad server whose placement "p" lists network 901
 * sources, served by TestInterstitialAdapter, whose static log records loads, bid tokens, bid
 * results and destroys. Each test loads through load(), which starts the server, builds the
 * interstitial with a listener appending to events, and waits for the first callback. The tests
 * then compare the listener's events with the adapter's log to check fallthrough, failure
 * reporting, client-side bidding and SDK bidding tokens.
 */
package com.yd.saas.base.manager;

import android.app.Activity;

import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdInterstitial;
import com.yd.stub.server.AdServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.example.Host.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The mediation flow's rules, through the library's interstitial entry and a test adapter. */
@RunWith(RobolectricTestRunner.class)
public class AdFlowTest {

    /**
     * Started by each load() call and stopped in tearDown, so no server outlives its test.
     */
    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        // The adapter's log is static and survives between tests, so it is emptied before each
        // one.
        TestInterstitialAdapter.log.clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private YdInterstitial load(String... sources) throws Exception {
        // Joins the source entries into one placement "p" and makes the library request from this
        // server.
        server = AdServer.start(placements("p", String.join(", ", sources))).useAsLibraryServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YdInterstitial ad = new YdInterstitial.Builder(activity).setKey("p").setInterstitialListener(new AdViewInterstitialListener() {
            @Override
            public void onAdClick(String s) {
                events.add("click");
            }

            @Override
            public void onAdClosed() {
                events.add("closed");
            }

            @Override
            public void onAdDisplay() {
                events.add("show");
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed " + error.getMsg());
            }

            @Override
            public void onAdReady() {
                events.add("ready");
            }
        }).build();
        ad.requestInterstitial();
        // Waits up to 10 s for the first callback only; tests that expect a single event rely on
        // ready or failed ending the load.
        waitFor(() -> !events.isEmpty(), 10000);
        return ad;
    }

    @Test
    public void aFailingSourceFallsThroughToTheNext() throws Exception {
        YdInterstitial ad = load(source(901, "fail-1", ""), source(901, "ok-2", ""), source(901, "ok-3", ""));

        assertEquals(Arrays.asList("ready"), events);
        // fail-1 is destroyed after its failure before ok-2 loads, and ok-3 is never loaded once
        // ok-2 succeeds.
        assertEquals(Arrays.asList("load fail-1", "destroy fail-1", "load ok-2"), TestInterstitialAdapter.log);
        assertTrue(ad.isReady());
        ad.show();
        assertEquals(Arrays.asList("ready", "show"), events);
    }

    @Test
    public void theLastFailureReachesTheListener() throws Exception {
        // The middle source is of network 4, not handled by the test adapter; only the last
        // source's failure message reaches the listener.
        load(source(901, "fail-1", ""), source(4, "jd-1", ""), source(901, "fail-2", ""));

        assertEquals(Arrays.asList("failed no ad in fail-2"), events);
    }

    @Test
    public void theHighestClientBidWinsAndEveryBidderIsTold() throws Exception {
        load(source(901, "c2s-a", ", \"price\": 120, \"isC2SBidAd\": true"),
                source(901, "c2s-b", ", \"price\": 300, \"isC2SBidAd\": true"),
                source(901, "fail-c2s", ", \"price\": 900, \"isC2SBidAd\": true"),
                source(901, "c2s-c", ", \"price\": 200, \"isC2SBidAd\": true"));

        assertEquals(Arrays.asList("ready"), events);
        List<String> log = TestInterstitialAdapter.log;
        // The winner hears its own 300 and the next best loaded bid, 200; fail-c2s's 900 counts
        // for nothing because it failed to load.
        assertTrue(log.toString(), log.contains("c2s-b won 300 200 901"));
        // Losers hear the winning 300 and their own bid (120 for c2s-a, 200 for c2s-c), with
        // winner network 901.
        assertTrue(log.toString(), log.contains("c2s-a lost 300 120 901"));
        assertTrue(log.toString(), log.contains("c2s-c lost 300 200 901"));
        // The losing c2s-a is destroyed while the winner is kept.
        assertTrue(log.toString(), log.contains("destroy c2s-a") && !log.contains("destroy c2s-b"));
        assertTrue(log.toString(), log.stream().noneMatch(l -> l.startsWith("fail-c2s ")));
    }

    @Test
    public void sdkBiddingSourcesLoadWithTheServersTokenForTheirBidToken() throws Exception {
        load(source(901, "sdk-1", ", \"isSDKBidAd\": true"), source(901, "sdk-2", ", \"isSDKBidAd\": true"));

        assertEquals(Arrays.asList("ready"), events);
        // Both SDK-bidding sources are asked for tokens before any load; sdk-1 loads with the
        // token built from its slot id, and sdk-2 never loads once sdk-1 succeeds.
        assertEquals(Arrays.asList("bid token for sdk-1", "bid token for sdk-2", "load sdk-1 token bid-sdk-1"),
                TestInterstitialAdapter.log);
    }

}
