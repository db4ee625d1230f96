/*
 * Reads a JSON list of steps and a placements text, replays each step against a Host inside a
 * Robolectric run started through JUnit, and prints what happens. main only passes the two paths
 * on as system properties. Run.play reads them back, starts the Host and dispatches each step,
 * then compares Host.screen() with the previous snapshot, so the visible tree is printed only when
 * a step changed it. The Host is stopped in a finally block even when a step throws.
 */
package com.yd.mediatom.example;

import android.view.View;

import com.yd.saas.ad.YQAd;
import com.yd.saas.ydsdk.manager.YdConfig;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import io.flutter.plugin.platform.PlatformView;

/**
 * The example: plays the Dart side of a steps file against MediatomPlugin, with the ad server
 * stand-in serving a placements file.
 * Usage: Example STEPS.json PLACEMENTS.json
 * The steps file is a JSON list; each step is one of
 * {"call": "banner", "args": {...}}   a channel call (method and arguments)
 * {"view": "mediatom/banner", "params": {"reqId": "b1"}}   a platform view to create
 * {"dispose": true}                   the platform view created last goes away
 * {"tap": true}, {"close": true}       the user taps / closes the ad that is showing
 * {"pause": true}, {"resume": true}    the activity goes to the background / comes back
 * {"wait": 1000}                       time passes (ms)
 * {"layout": "yq_splash_sample", "appId": "zy-app"}   the app initialises the library's own ads
 *                                      and inflates a layout with an ad view (SplashAdViewImpl)
 * It prints each answer, each event the plugin sends, the view tree of each platform view and,
 * when it changes, what the user sees.
 */
public class Example {

    /**
     * Exits with 2 when fewer than two paths are given, 1 when the run had any failure and 0
     * otherwise; arguments past the second are ignored.
     */
    public static void main(String[] args) {
        if (args.length < 2) {
            System.err.println("usage: Example STEPS.json PLACEMENTS.json");
            System.exit(2);
        }
        // Robolectric runs the host in its own class loader: the files go over as properties.
        System.setProperty("example.steps", args[0]);
        System.setProperty("example.placements", args[1]);
        // JUnitCore runs Run as a test so that RobolectricTestRunner builds the Android
        // environment Host needs; failures are collected in the Result rather than thrown here.
        Result result = new JUnitCore().run(Run.class);
        // Each failure's message and stack trace go to stderr before the exit code is chosen.
        result.getFailures().forEach(f -> {
            System.err.println(f.getMessage());
            f.getException().printStackTrace();
        });
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {

        @Test
        public void play() throws Exception {
            // Both files are read as UTF-8; an unreadable path throws here and fails the run
            // before any host exists.
            JSONArray steps = new JSONArray(read(System.getProperty("example.steps")));
            Host host = Host.start(read(System.getProperty("example.placements")));
            System.out.println("ad server stand-in: " + host.server().url());
            // Events are printed as the plugin sends them, so those sent while a step runs appear
            // before that step's answer or result line.
            host.onEvent(event -> System.out.println("  event: " + event));
            // The first snapshot is taken before any step, so only changes caused by steps are
            // ever printed.
            String screen = host.screen();
            try {
                for (int i = 0; i < steps.length(); i++) {
                    JSONObject step = steps.getJSONObject(i);
                    System.out.println("> " + step);
                    play(host, step);
                    String now = host.screen();
                    if (!now.equals(screen)) {
                        System.out.print("  the user sees:\n" + indent(now));
                        screen = now;
                    }
                }
            } finally {
                host.stop();
            }
        }

        /**
         * Checks keys in a fixed order (call, view, dispose, tap, close, pause, resume, wait,
         * layout) and acts only on the first one present; e.g. {"tap": true, "wait": 500} only
         * taps.
         */
        private static void play(Host host, JSONObject step) throws Exception {
            if (step.has("call")) {
                String method = step.getString("call");
                // A step without "args" gets null from optJSONObject, which toMap turns into an
                // empty map.
                Host.Answer answer = host.call(method, Host.toMap(step.optJSONObject("args")));
                System.out.println("  answer: " + answer);
                // After init the library's YdConfig singleton is printed, so the step shows the
                // values the library now holds.
                if (method.equals("init")) {
                    YdConfig config = YdConfig.getInstance();
                    System.out.println("  library: appId=" + config.getAppId() + ", channelId=" + config.getChannelId()
                            + ", debug=" + config.isDebug() + ", customMap=" + config.getCustomMap());
                }
            } else if (step.has("view")) {
                PlatformView view = host.createView(step.getString("view"), Host.toMap(step.optJSONObject("params")));
                // A null view means the registry knows no such type; Host then adds nothing to the
                // activity.
                System.out.print(view == null ? "  no such view type\n" : "  view:\n" + indent(Host.tree(view.getView())));
            } else if (step.has("dispose")) {
                System.out.println(host.disposeView() ? "  view disposed" : "  no view to dispose");
            } else if (step.has("tap")) {
                System.out.println(host.tap() ? "  tapped the ad" : "  no ad is showing");
            } else if (step.has("close")) {
                System.out.println(host.close() ? "  closed" : "  nothing to close");
            } else if (step.has("pause")) {
                host.pause();
            } else if (step.has("resume")) {
                host.resume();
            } else if (step.has("wait")) {
                // getLong throws on a non-numeric value, which ends the loop, and the finally
                // block still stops the host.
                host.waitMs(step.getLong("wait"));
            } else if (step.has("layout")) {
                // The library is initialised directly with the activity and the step's appId,
                // without going through the channel.
                YQAd.init(host.activity(), step.getString("appId"), null);
                // Host.inflate does not run the main looper, so the printed tree shows the view
                // before any work it posted has run.
                View view = host.inflate(step.getString("layout"));
                System.out.print("  view:\n" + indent(Host.tree(view)));
            } else {
                System.out.println("  unknown step");
            }
        }

        /**
         * Prefixes every line with four spaces; "a\nb\n" becomes "    a\n    b\n" because in
         * multiline mode ^ does not match after the final line terminator.
         */
        private static String indent(String text) {
            return text.replaceAll("(?m)^", "    ");
        }

        private static String read(String path) throws Exception {
            return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        }
    }
}
