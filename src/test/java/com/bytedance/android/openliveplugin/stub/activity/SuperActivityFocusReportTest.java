/*
 * Robolectric tests check what the stub's SuperActivity sends to the live-room service held by
 * LivePluginHelper when its window gains focus. With both the service and mTargetActivity present,
 * it sends one call, "report_window_focus_change", whose arguments are the activity's own token
 * and the target's canonical class name. With either missing, it sends nothing. Each test builds
 * the proxy through its lifecycle, sets the target and a recording service, then fires a focus
 * change and drains the main looper before asserting on the recorded calls.
 */
package com.bytedance.android.openliveplugin.stub.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bytedance.android.openliveplugin.LivePluginHelper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The proxy activity's window focus report to the live service: its token and target, or nothing. */
@RunWith(RobolectricTestRunner.class)
public class SuperActivityFocusReportTest {

    /**
     * An empty activity whose canonical class name is the target name the report is expected to
     * carry.
     */
    public static class LiveRoomActivity extends Activity {
    }

    /**
     * Each call the fake service receives, stored as its name and argument array; staying empty
     * means no report reached the service.
     */
    private final List<Object[]> calls = new ArrayList<>();

    @After
    public void tearDown() {
        // The service is held statically by LivePluginHelper, so leaving it set would let this
        // test's recorder receive a later test's reports.
        LivePluginHelper.setLiveRoomService(null);
    }

    private ActivityController<StubActivity.SuperActivity> proxy() {
        // setup() drives create, start, resume and visible, so the activity has a window and a
        // token before any focus change.
        return Robolectric.buildActivity(StubActivity.SuperActivity.class).setup();
    }

    private void focusChange(ActivityController<StubActivity.SuperActivity> controller) {
        controller.windowFocusChanged(true);
        // Idling the main looper runs whatever the focus handler posted, so a report sent
        // asynchronously is recorded before the assertions.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void windowFocusChangeReportsTokenAndTargetToLiveService() throws Exception {
        ActivityController<StubActivity.SuperActivity> controller = proxy();
        StubActivity.SuperActivity activity = controller.get();
        // The target is only built, not set up; the report needs nothing from it but its class.
        activity.mTargetActivity = Robolectric.buildActivity(LiveRoomActivity.class).get();
        LivePluginHelper.setLiveRoomService((name, args) -> {
            calls.add(new Object[]{name, args});
            return null;
        });

        focusChange(controller);

        // mToken is a private field of Activity, read by reflection to get the very token object
        // the report must pass as its first argument.
        Field tokenField = Activity.class.getDeclaredField("mToken");
        tokenField.setAccessible(true);
        Object token = tokenField.get(activity);
        assertNotNull(token);
        assertEquals(1, calls.size());
        assertEquals("report_window_focus_change", calls.get(0)[0]);
        // The argument order is fixed: the token first, then the target's canonical class name.
        assertArrayEquals(new Object[]{token, LiveRoomActivity.class.getCanonicalName()}, (Object[]) calls.get(0)[1]);
    }

    @Test
    public void windowFocusChangeReportsNothingWithoutServiceOrTarget() {
        ActivityController<StubActivity.SuperActivity> controller = proxy();
        // No live service yet: the target alone gives no report, and nothing throws.
        controller.get().mTargetActivity = Robolectric.buildActivity(LiveRoomActivity.class).get();
        // No recorder is installed yet, so this focus change can add nothing to calls.
        focusChange(controller);

        // A service but no target activity attached.
        LivePluginHelper.setLiveRoomService((name, args) -> {
            calls.add(new Object[]{name, args});
            return null;
        });
        controller.get().mTargetActivity = null;
        focusChange(controller);

        // Neither focus change may reach the recorder: the first had no service, the second had no
        // target.
        assertTrue(calls.isEmpty());
    }
}
