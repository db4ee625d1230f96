package com.yd.saas.hy;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.yd.saas.config.exception.YdError;
import com.yd.saas.ydsdk.YdFullVideo;
import com.yd.stub.server.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The HY full-screen video, through the library's full video entry (the plugin has no such ad kind). */
@RunWith(RobolectricTestRunner.class)
public class HYFullVideoTest {

    private AdServer server;
    private final List<String> events = new ArrayList<>();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fullVideoLoadsShowsAndReportsClickAndClose() throws Exception {
        server = AdServer.start("{\"placements\": {\"fv\": {\"sources\": ["
                + "{\"advertiser\": 27, \"tagid\": \"hy-full\", \"app_id\": \"hy-app\"}]}}}").useAsLibraryServer();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        YdFullVideo video = new YdFullVideo.Builder(activity).setKey("fv").setListener(new YdFullVideo.Listener() {
            @Override
            public void onAdReady() {
                events.add("ready");
            }

            @Override
            public void onAdShow() {
                events.add("show");
            }

            @Override
            public void onAdClick() {
                events.add("click");
            }

            @Override
            public void onAdClose() {
                events.add("close");
            }

            @Override
            public void onAdFailed(YdError error) {
                events.add("failed " + error.getMsg());
            }
        }).build();
        video.requestFullVideo();
        for (int i = 0; i < 300 && events.isEmpty(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        video.show();
        shadowOf(getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        click(root, "ad");
        click(root, "close");

        assertEquals("[ready, show, click, close]", events.toString());
    }

    private static void click(View root, String description) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, description, View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
        shadowOf(getMainLooper()).idle();
    }
}
