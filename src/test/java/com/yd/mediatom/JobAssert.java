/*
 * Static helpers shared by the plugin job tests. They build placements JSON, drive the plugin on
 * the example Host through calls keyed by ad-type method with an "action" argument, wait for the
 * events it sends back, and record the library's own listener callbacks. A request's reqID is
 * always its placement id, so events are matched by the placement name in their "reqId" argument.
 * load must precede show, and show then either creates a platform view or calls "show".
 * loadMixNative, render and click instead work on the library's NativeAd directly, with one
 * Recorder collecting both load and event callbacks.
 */
package com.yd.mediatom;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yd.mediatom.example.Host;
import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdDrawVideo;
import com.yd.saas.ydsdk.YdFullVideo;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.api.YdSDK;

import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the job tests share: placements files, the plugin's load/show steps on the example host
 * (a request is named after its placement), waiting, logs, and the library's listeners recorded.
 */
public final class JobAssert {

    private JobAssert() {
    }

    /** A source of a placements file: the network (@Advertiser value), its slot, more fields (", \"k\": v"). */
    public static String source(int advertiser, String tagid, String more) {
        // Example: source(24, "a", "") gives {"advertiser": 24, "tagid": "a"}; more is appended
        // verbatim before the closing brace, so it must start with a comma.
        return "{\"advertiser\": " + advertiser + ", \"tagid\": \"" + tagid + "\"" + more + "}";
    }

    /** A placements file: each placement's id followed by its sources, e.g. placements("p", source(..), "q", ..). */
    public static String placements(String... idsAndSources) {
        // An argument starting with "{" is taken as a source and any other as a placement id, so
        // ids must not start with a brace.
        StringBuilder json = new StringBuilder("{\"placements\": {");
        for (int i = 0; i < idsAndSources.length; i++) {
            String item = idsAndSources[i];
            if (!item.startsWith("{")) {
                // The first id opens with a quote, and later ids first close the previous sources
                // array and placement object; placements("p", s1, s2) yields {"placements": {"p":
                // {"sources": [s1, s2]}}}.
                json.append(i > 0 ? "]}, \"" : "\"").append(item).append("\": {\"sources\": [");
            } else {
                // A comma goes in only when the last character is not the '[' just opened, so each
                // placement's first source has none.
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ", ").append(item);
            }
        }
        // Closes the last sources array, the last placement, the placements map and the root
        // object.
        return json.append("]}}}").toString();
    }

    /** The events the plugin sent on the ad type's method, in order. */
    public static List<String> events(Host host, String method) {
        // Keeps the order in which the host received the events.
        return host.events().stream().filter(e -> e.method.equals(method)).map(Host.Event::event)
                .collect(Collectors.toList());
    }

    /** Loads the ad type's ad on the placement (more: call arguments as key, value pairs) and waits for "ready". */
    public static void load(Host host, String method, String placeId, Object... more) {
        host.call(method, loadArgs(placeId, more));
        // The host's whole event list is the failure message, so a timeout shows what did arrive
        // instead.
        assertNotNull(host.events().toString(), await(host, method, placeId, "ready", 5000));
    }

    /** Waits, up to timeoutMs, for the event on the ad type's method for the request; null when none came. */
    public static Host.Event await(Host host, String method, String placeId, String event, long timeoutMs) {
        // Calls send the id as "reqID" but events carry it as "reqId"; placeId.equals also
        // tolerates an event without that argument.
        return host.await(e -> e.method.equals(method) && e.event().equals(event) && placeId.equals(e.args.get("reqId")), timeoutMs);
    }

    private static Map<String, Object> loadArgs(String placeId, Object... more) {
        // The extra pairs are put after the defaults, so they can override placeId, reqID or
        // action.
        Map<String, Object> args = Host.args("placeId", placeId, "reqID", placeId, "action", "load");
        args.putAll(Host.args(more));
        return args;
    }

    /** Loads and shows the ad: a banner or template in its platform view, others by "show"; gives the screen. */
    public static String show(Host host, String method, String placeId, Object... more) {
        load(host, method, placeId, more);
        if (method.equals("banner") || method.equals("template")) {
            // Banner and template ads show in the platform views registered as "mediatom/banner"
            // and "mediatom/native", which find the ad cached under the given reqId.
            host.createView(method.equals("banner") ? "mediatom/banner" : "mediatom/native", Host.args("reqId", placeId));
        } else {
            host.call(method, Host.args("reqID", placeId, "action", "show"));
        }
        // A fixed 100 ms pause lets the view or the show render before the screen is read.
        host.waitMs(100);
        return host.screen();
    }

    /**
     * A job from load to close: the ad shows (the screen has the text), the user taps it and closes
     * it, and the ad type's events are ready, show, click, closed.
     */
    public static void showTapAndClose(Host host, String method, String placeId, String shown, Object... more) {
        show(host, method, placeId, more);
        // The wait's outcome is not checked here; the next assertion fails with the screen text if
        // the ad never appeared.
        Host.waitFor(() -> host.screen().contains(shown), 2000);
        assertTrue(host.screen(), host.screen().contains(shown));
        assertTrue(host.screen(), host.tap());
        assertTrue(host.screen(), host.close());
        // The list must match exactly, so an extra or repeated event fails the job.
        assertEquals(List.of("ready", "show", "click", "closed"), events(host, method));
    }

    /** The user taps the shown reward video, watches it through and closes it; gives the reward events. */
    public static List<String> watchReward(Host host) {
        assertTrue(host.screen(), host.tap());
        // Advances the main looper's clock by 6 s, running the playback's timed work without real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(host.screen(), host.close());
        return events(host, "reward");
    }

    /** Loads on the placement and expects "failed" with the text in its errMsg. */
    public static void assertFails(Host host, String method, String placeId, String text) {
        host.call(method, loadArgs(placeId));
        // await gives null on a timeout, which the next line reports along with all events
        // received.
        Host.Event failed = await(host, method, placeId, "failed", 5000);
        assertNotNull(host.events().toString(), failed);
        // String.valueOf turns a missing errMsg into "null", so the check fails instead of
        // throwing.
        assertTrue(failed.toString(), String.valueOf(failed.args.get("errMsg")).contains(text));
    }

    /** As Host.waitFor(done, ms), for up to 5 s. */
    public static void waitFor(BooleanSupplier done) {
        Host.waitFor(done, 5000);
    }

    /** Loads a mixed native ad of the placement through the library's entry, recorded by rec. */
    public static NativeAd loadMixNative(Activity activity, String placeId, Recorder rec) {
        YdSDK.loadMixNative(activity, new AdParams.Builder(placeId).build(), rec);
        // Waits for any callback, loaded or failed; a null rec.ad then means failure, reported
        // with the recorded events.
        waitFor(() -> !rec.events.isEmpty());
        assertNotNull(rec.events.toString(), rec.ad);
        return rec.ad;
    }

    /** The host's views of a rendered native ad: a title (click view), a button (cta view) and a close view. */
    public static final class Rendered {
        public final NativeAdView adView;
        public final TextView title;
        public final Button cta;
        public final TextView close;

        Rendered(Activity activity) {
            adView = new NativeAdView(activity);
            title = new TextView(activity);
            cta = new Button(activity);
            close = new TextView(activity);
        }
    }

    /** Renders the ad the way an app does (its media view, if any, in the host's layout) and puts it on screen. */
    public static Rendered render(Activity activity, NativeAd ad, Recorder rec) {
        Rendered views = new Rendered(activity);
        ad.setNativeEventListener(rec);
        FrameLayout layout = new FrameLayout(activity);
        // The media view is optional; added first, it lies beneath the title, button and close
        // view, which a FrameLayout draws later.
        if (ad.getAdMaterial().getAdMediaView() != null) {
            layout.addView(ad.getAdMaterial().getAdMediaView());
        }
        layout.addView(views.title);
        layout.addView(views.cta);
        layout.addView(views.close);
        // The listener is set before the container is rendered and prepared, so impression and
        // click callbacks from prepare onward are recorded.
        ad.renderAdContainer(views.adView, layout);
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(activity);
        info.setClickViewList(new ArrayList<>(Collections.singletonList(views.title)));
        info.setCtaViewList(new ArrayList<>(Collections.singletonList(views.cta)));
        info.setCloseView(views.close);
        ad.prepare(info);
        // The ad view is put on screen at 300 by 200 pixels only after prepare.
        activity.addContentView(views.adView, new ViewGroup.LayoutParams(300, 200));
        return views;
    }

    /** Clicks the view under root with the content description, as the user's tap. */
    public static void click(View root, String description) {
        // Host.find looks the view up by content description; null fails with the description
        // named.
        View view = Host.find(root, description);
        assertNotNull("no view described " + description, view);
        view.performClick();
        // Idling runs what the click posted to the main looper before the caller checks the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under the tag, one a line. */
    public static String logged(String tag) {
        // Gives an empty string when nothing was logged under the tag.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.joining("\n"));
    }

    /**
     * Records what the library tells the app, one event a line: "loaded", "show", "click",
     * "close", "video start"/"video end", "failed " + error; a list ad's events name its position,
     * and an event of a native ad without its view says so.
     */
    public static class Recorder implements NativeLoadListener, NativeEventListener, YdNative.Listener,
            YdDrawVideo.Listener, YdFullVideo.Listener {
        /**
         * Filled by every callback, in the order the library calls them; ad and ads keep the last
         * loaded results.
         */
        public final List<String> events = new ArrayList<>();
        public NativeAd ad;
        public List<YdNativePojo> ads;

        private void on(String event, NativeAdView view) {
            // A view callback given a null NativeAdView is recorded with " without view", so a
            // test can tell the two apart.
            events.add(view == null ? event + " without view" : event);
        }

        @Override public void onNativeAdLoaded(NativeAd ad) { this.ad = ad; events.add("loaded"); }
        @Override public void onAdLoaded(List<YdNativePojo> ads) { this.ads = ads; events.add("loaded " + ads.size()); }
        @Override public void onAdFailed(YdError error) { events.add("failed " + error); }
        @Override public void onAdReady() { events.add("ready"); }
        @Override public void onAdShow() { events.add("show"); }
        @Override public void onAdShow(int position) { events.add("show " + position); }
        @Override public void onAdClick() { events.add("click"); }
        @Override public void onAdClick(int position) { events.add("click " + position); }
        @Override public void onAdClose() { events.add("close"); }
        @Override public void onAdImpressed(NativeAdView view) { on("show", view); }
        @Override public void onAdClicked(NativeAdView view) { on("click", view); }
        @Override public void onAdClose(NativeAdView view) { on("close", view); }
        @Override public void onAdFailed(NativeAdView view, YdError error) { on("ad failed " + error, view); }
        @Override public void onAdVideoStart(NativeAdView view) { on("video start", view); }
        @Override public void onAdVideoEnd(NativeAdView view) { on("video end", view); }
        /**
         * Progress is not recorded, so the event list holds only discrete events.
         */
        @Override public void onAdVideoProgress(NativeAdView view, long progress) { }
    }
}
