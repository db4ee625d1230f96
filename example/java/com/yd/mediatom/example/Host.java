/*
 * Plays both the Flutter engine and its Dart code around MediatomPlugin, all on the Robolectric
 * main thread. The constructor starts the ad server on the placements text and builds an activity
 * whose whole content is one FrameLayout that holds platform views. It then attaches the plugin
 * with a BinaryMessenger that records every call the plugin sends back as an Event. Each Dart-side
 * or user action (call, createView, disposeView, tap, close, pause, resume) ends by draining the
 * main looper, so work the plugin posted has run by the time it returns. waitMs and waitFor also
 * let real time pass, and stop must be called to shut the server down.
 */
package com.yd.mediatom.example;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yd.mediatom.MediatomPlugin;
import com.yd.stub.Placeholder;
import com.yd.stub.server.AdServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewRegistry;

import static org.robolectric.Shadows.shadowOf;

/**
 * The Flutter host's part, under Robolectric: starts the ad server stand-in on a placements JSON
 * text, attaches MediatomPlugin with the Flutter stand-in binding and an activity, and plays the
 * Dart side: channel calls, platform views (embedded in the activity's content, as Flutter does),
 * the user's tap and close, pausing and resuming the activity, and waiting. The example and the
 * tests drive jobs through it. Must run inside a Robolectric test (on its main thread).
 */
public class Host {

    private static final String CHANNEL = "mediatom";

    /** One answer of the plugin to a call. */
    public static final class Answer {
        /**
         * Stays "no answer" when the plugin has not used the Result by the time call returns; the
         * returned object is the one the callback holds, so a later reply still updates it.
         */
        public String kind = "no answer";
        public Object value;
        /**
         * Only the error code is kept; the error message and details are dropped.
         */
        public String errorCode;

        public boolean isSuccess() {
            return "success".equals(kind);
        }

        public boolean isError() {
            return "error".equals(kind);
        }

        public boolean isNotImplemented() {
            return "notImplemented".equals(kind);
        }

        @Override
        public String toString() {
            switch (kind) {
                case "success":
                    return "success: " + value;
                case "error":
                    return "error: " + errorCode;
                default:
                    return kind;
            }
        }
    }

    /** One method call the plugin sent to the Dart side, e.g. banner {reqId, event, errMsg}. */
    public static final class Event {
        public final String method;
        public final Map<?, ?> args;

        /**
         * Arguments that are not a Map (null, a list, a string) leave args empty, and event() then
         * returns the text "null".
         */
        Event(String method, Object args) {
            this.method = method;
            this.args = args instanceof Map ? (Map<?, ?>) args : Collections.emptyMap();
        }

        public String event() {
            return String.valueOf(args.get("event"));
        }

        @Override
        public String toString() {
            return method + " " + args;
        }
    }

    private final AdServer server;
    private final ActivityController<Activity> controller;
    private final FrameLayout flutterView;
    private final BinaryMessenger messenger;
    private final PlatformViewRegistry registry = new PlatformViewRegistry();
    private final MediatomPlugin plugin = new MediatomPlugin();
    /**
     * Every event since the host started, in arrival order; it is never cleared, so await can
     * match an event that arrived before it was called.
     */
    private final List<Event> events = new ArrayList<>();
    /**
     * Platform views created and not yet disposed, oldest first; disposeView takes from the end.
     */
    private final List<PlatformView> views = new ArrayList<>();
    /**
     * Called synchronously from the messenger for each event, after the event is recorded.
     */
    private Consumer<Event> onEvent;

    private Host(String placementsJson, boolean withActivity) throws Exception {
        server = AdServer.start(placementsJson).useAsLibraryServer();
        // setup() moves the activity through create, start and resume, so it is already resumed
        // when the plugin is attached.
        controller = Robolectric.buildActivity(Activity.class).setup();
        flutterView = new FrameLayout(controller.get());
        // This FrameLayout becomes the whole content, so platform views and inflated layouts are
        // its children and it is the first root that screen and click look at.
        controller.get().setContentView(flutterView);
        // Whatever the plugin sends toward Dart lands here; the event is recorded before the
        // consumer runs, so the consumer already sees it in events().
        messenger = new BinaryMessenger((channel, call) -> {
            Event event = new Event(call.method, call.arguments);
            events.add(event);
            if (onEvent != null) {
                onEvent.accept(event);
            }
        });
        Application app = RuntimeEnvironment.getApplication();
        plugin.onAttachedToEngine(new FlutterPlugin.FlutterPluginBinding(app, messenger, registry));
        if (withActivity) {
            // controller::get hands the plugin the same activity the host pauses and resumes.
            plugin.onAttachedToActivity(controller::get);
        }
    }

    /** Starts the server stand-in on the placements JSON and attaches the plugin. */
    public static Host start(String placementsJson) throws Exception {
        return new Host(placementsJson, true);
    }

    /** As start, but the plugin is never given the activity. */
    public static Host startWithoutActivity(String placementsJson) throws Exception {
        return new Host(placementsJson, false);
    }

    public void onEvent(Consumer<Event> onEvent) {
        this.onEvent = onEvent;
    }

    public Activity activity() {
        return controller.get();
    }

    public AdServer server() {
        return server;
    }

    /** The Dart side calls the method on the "mediatom" channel. */
    public Answer call(String method, Map<String, Object> args) {
        Answer answer = new Answer();
        messenger.send(CHANNEL, new MethodCall(method, args), new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer.kind = "success";
                answer.value = result;
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                answer.kind = "error";
                answer.errorCode = errorCode;
            }

            @Override
            public void notImplemented() {
                answer.kind = "notImplemented";
            }
        });
        // Draining the main looper runs whatever the plugin posted during the call before the
        // answer is read; a reply that comes only after a server answer shows up later in the same
        // Answer object.
        idle();
        return answer;
    }

    /** Creates a platform view of the type and embeds it in the activity; null for an unknown type. */
    public PlatformView createView(String viewType, Map<String, Object> params) {
        // The activity is the context the view is created with.
        PlatformView view = registry.createView(controller.get(), viewType, params);
        if (view != null) {
            views.add(view);
            // Each new view is added after earlier ones, full width and wrapping its height, so it
            // is drawn on top and is searched first by tap and close.
            flutterView.addView(view.getView(), new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        idle();
        return view;
    }

    /**
     * Inflates the layout resource of the name into the activity's content, as an app's own
     * screen does; the main looper has not run yet when it returns.
     */
    public View inflate(String layout) {
        Activity activity = controller.get();
        // getIdentifier returns 0 for a name with no layout, and inflating id 0 throws.
        int id = activity.getResources().getIdentifier(layout, "layout", activity.getPackageName());
        // Passing flutterView as parent without attaching gives the view FrameLayout layout params
        // from its XML; it is then added explicitly.
        View view = LayoutInflater.from(activity).inflate(id, flutterView, false);
        flutterView.addView(view);
        return view;
    }

    /** The Dart side drops the platform view created last (its widget leaves the screen). */
    public boolean disposeView() {
        if (views.isEmpty()) {
            return false;
        }
        // Only the newest view goes; after creating b1 and then b2, the first dispose removes b2.
        PlatformView view = views.remove(views.size() - 1);
        // The view is removed from flutterView before dispose, so screen() stops showing it
        // whatever dispose does.
        flutterView.removeView(view.getView());
        view.dispose();
        idle();
        return true;
    }

    /**
     * The live list is returned, not a copy: it keeps growing as events arrive, and changing it
     * changes what await sees.
     */
    public List<Event> events() {
        return events;
    }

    /** The user taps the ad that is showing (the topmost view described "ad"); false if none is. */
    public boolean tap() {
        return click(Placeholder.AD);
    }

    /** The user closes what is showing (its view described "close"); false if nothing can close. */
    public boolean close() {
        return click(Placeholder.CLOSE);
    }

    /**
     * Roots are searched from the last shown dialog back to the activity content, so a dialog over
     * the activity wins; only the first match is clicked, and the looper is drained so the click's
     * effects are visible.
     */
    private boolean click(String description) {
        List<View> roots = roots();
        for (int i = roots.size() - 1; i >= 0; i--) {
            View view = find(roots.get(i), description);
            if (view != null) {
                view.performClick();
                idle();
                return true;
            }
        }
        return false;
    }

    public void pause() {
        controller.pause();
        // Draining afterwards runs what the lifecycle change posted before the next step; resume
        // does the same.
        idle();
    }

    public void resume() {
        controller.resume();
        idle();
    }

    /** Lets ms pass, on the main looper's clock and in real time (for the server's answers). */
    public void waitMs(long ms) {
        // Both clocks move by ms: the looper's for the ads' timers, the real one for the server.
        for (long waited = 0; waited < ms; waited += 10) {
            // The loop runs in whole 10 ms steps and rounds up: waitMs(25) runs three steps,
            // moving each clock by 30 ms.
            step();
        }
        // A final idle runs anything that became due in the last step without moving the looper's
        // clock further.
        idle();
    }

    /** Waits, up to timeoutMs, for an event the test matches; null when none came. */
    public Event await(Predicate<Event> match, long timeoutMs) {
        // waitFor stops at the first match; findFirst then returns the earliest matching event,
        // which may have arrived before await was called.
        waitFor(() -> events.stream().anyMatch(match), timeoutMs);
        return events.stream().filter(match).findFirst().orElse(null);
    }

    /** Runs the main looper and the real clock in 10 ms steps until done or ms have passed. */
    public static void waitFor(BooleanSupplier done, long ms) {
        // The deadline is on the real clock and done is checked before each step, so a condition
        // already true runs no step, and slow steps mean fewer than ms/10 of them.
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            step();
        }
    }

    private static void step() {
        // idleFor moves the main looper's clock by 10 ms and runs what becomes due; the sleep then
        // lets 10 ms of real time pass for work outside the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        try {
            Thread.sleep(10);
        } catch (InterruptedException e) {
            // The interrupt flag is set again rather than lost; the wait loops keep going, but a
            // caller can still see it.
            Thread.currentThread().interrupt();
        }
    }

    private void idle() {
        // Runs everything already due on the main looper without moving its clock, so delayed
        // posts stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the user sees: the activity's content, then each showing dialog, as view trees. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        List<View> roots = roots();
        for (int i = 0; i < roots.size(); i++) {
            // roots() always puts flutterView first, so index 0 is the activity and every later
            // root is a dialog.
            out.append(i == 0 ? "activity:\n" : "dialog:\n");
            tree(roots.get(i), "  ", out);
        }
        return out.toString();
    }

    /** A view tree, one view a line: class, "description", text, image, and visibility unless visible. */
    public static String tree(View view) {
        StringBuilder out = new StringBuilder();
        tree(view, "", out);
        return out.toString();
    }

    private static void tree(View view, String indent, StringBuilder out) {
        out.append(indent).append(view.getClass().getSimpleName());
        if (view.getContentDescription() != null) {
            out.append(" \"").append(view.getContentDescription()).append('"');
        }
        // Empty texts are left out, so a blank TextView shows only its class name.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" text=").append(((TextView) view).getText());
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.append(" (image)");
        }
        if (view.getVisibility() != View.VISIBLE) {
            // Anything not visible is marked; the children of a gone or invisible group are still
            // listed.
            out.append(view.getVisibility() == View.GONE ? " (gone)" : " (invisible)");
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                tree(group.getChildAt(i), indent + "  ", out);
            }
        }
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        roots.add(flutterView);
        // ShadowDialog lists dialogs that were shown; those dismissed since, or without a window,
        // are skipped.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.getWindow() != null) {
                roots.add(dialog.getWindow().getDecorView());
            }
        }
        return roots;
    }

    /** The topmost visible view under view (itself included) with the content description; null if none. */
    public static View find(View view, String description) {
        // A view that is not visible hides its whole subtree, so nothing under it can be found or
        // tapped.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // A null description compares as an empty one, and contentEquals compares text, so a
        // description set as any CharSequence matches.
        if (description.contentEquals(view.getContentDescription() == null ? "" : view.getContentDescription())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are searched last first, so the child drawn on top wins, and any match
            // inside a later child beats every earlier sibling.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = find(group.getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public void stop() {
        // Only the server is stopped; the activity and the plugin are left as they are.
        server.stop();
    }

    /** Call arguments from key, value pairs. */
    public static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        // Keys must be Strings or the cast throws; with an odd count the last key is dropped, e.g.
        // args("reqId", "b1", "x") gives {reqId=b1}.
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    /** A JSON object as call arguments: nested objects become maps, arrays lists. */
    public static Map<String, Object> toMap(JSONObject json) {
        Map<String, Object> map = new LinkedHashMap<>();
        // A null object gives an empty map, which is how a step without arguments becomes a call
        // with none.
        if (json == null) {
            return map;
        }
        // Keys keep the JSONObject's iteration order, which the LinkedHashMap preserves.
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            map.put(key, toJava(json.opt(key)));
        }
        return map;
    }

    private static Object toJava(Object value) {
        if (value instanceof JSONObject) {
            return toMap((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < ((JSONArray) value).length(); i++) {
                list.add(toJava(((JSONArray) value).opt(i)));
            }
            return list;
        }
        // JSONObject.NULL becomes Java null, so the plugin sees null rather than the JSON
        // sentinel; strings, numbers and booleans pass through unchanged.
        return value == JSONObject.NULL ? null : value;
    }
}
