/*
 * Loads network 2 ads through the library's own entries against a local ad server, with an
 * activity, a content frame and a Recorder shared by the tests. serve() sets the content view and
 * starts placement "p" whose first source fails, so each ad shown comes from the second. The tests
 * then tap or idle the main looper and compare the recorded events. The mixed native test uses its
 * own single-source placement "n" and renders with the host's views.
 */
package com.yd.saas.gdt;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.ydsdk.YdDrawVideo;
import com.yd.saas.ydsdk.YdFullVideo;
import com.yd.saas.ydsdk.YdNative;
import com.yd.stub.server.AdServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static com.yd.mediatom.JobAssert.click;
import static com.yd.mediatom.JobAssert.loadMixNative;
import static com.yd.mediatom.JobAssert.placements;
import static com.yd.mediatom.JobAssert.render;
import static com.yd.mediatom.JobAssert.source;
import static com.yd.mediatom.JobAssert.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GDT jobs the plugin lacks (full video, native list, draw video), from the library's entries
 * on a placement whose first GDT source fails and falls through to the second; and the mixed native
 * ad rendered by the host.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtLibraryJobsTest {

    private static final String APP = ", \"app_id\": \"1101\"";

    /**
     * Built per test; the content frame is the parent for the native views added below.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout content = new FrameLayout(activity);
    private final Recorder rec = new Recorder();
    private AdServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void serve(String slot) throws Exception {
        activity.setContentView(content);
        // fail-1 comes first, so the load must fall through to the named slot.
        server = AdServer.start(placements("p", source(2, "fail-1", APP), source(2, slot, APP))).useAsLibraryServer();
    }

    @Test
    public void fullVideoShowsAndCloses() throws Exception {
        serve("gdt-full");
        YdFullVideo video = new YdFullVideo.Builder(activity).setKey("p").setListener(rec).build();
        video.requestFullVideo();
        waitFor(() -> rec.events.contains("ready"));
        video.show();
        // The full video shows in a dialog, found as the latest one Robolectric recorded.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        click(dialog, "ad");
        click(dialog, "close");
        assertEquals(List.of("ready", "show", "click", "close"), rec.events);
    }

    @Test
    public void nativeListRendersAndReportsByPosition() throws Exception {
        serve("gdt-native");
        // Asks for two ads; rec.ads is set once they load, hence "loaded 2".
        new YdNative.Builder(activity).setKey("p").setAdCount(2).setListener(rec).build().requestNative();
        waitFor(() -> rec.ads != null);
        FrameLayout item = new FrameLayout(activity);
        Button button = new Button(activity);
        item.addView(button);
        content.addView(item);
        // Binds only the second ad, so its show and clicks are reported with position 1.
        YdNativePojo second = rec.ads.get(1);
        second.bindViewGroup(item);
        second.bindClickViews(Collections.singletonList(button));
        second.render();
        button.performClick();
        // The bound button and the ad view each give one click, both for position 1.
        click(item, "ad");
        assertEquals(List.of("loaded 2", "show 1", "click 1", "click 1"), rec.events);
    }

    @Test
    public void drawVideoPlaysAndReports() throws Exception {
        serve("gdt-video");
        new YdDrawVideo.Builder(activity).setKey("p").setListener(rec).build().requestDrawVideo();
        waitFor(() -> rec.ads != null);
        YdNativePojo ad = rec.ads.get(0);
        ad.setVideoEventListener(new YdNativePojo.VideoEventListener() {
            public void onVideoStart(YdNativePojo pojo) { rec.events.add("start"); }
            public void onVideoPaused(YdNativePojo pojo) { rec.events.add("paused"); }
            public void onVideoResumed(YdNativePojo pojo) { rec.events.add("resumed"); }
            public void onVideoComplete(YdNativePojo pojo) { rec.events.add("complete"); }
            public void onVideoError(YdNativePojo pojo) { rec.events.add("error"); }
        });
        View view = ad.getAdView();
        content.addView(view);
        // R here is this package's R, since none is imported.
        view.findViewById(R.id.button_creative).performClick();
        // Six seconds of idle main looper let the video play to its end, which gives complete.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The draw ad is position 0, after one ad loaded.
        assertEquals(List.of("loaded 1", "show 0", "start", "click 0", "complete"), rec.events);
    }

    @Test
    public void mixedNativeRendersPlaysAndReports() throws Exception {
        server = AdServer.start(placements("n", source(2, "gdt-video", APP + ", \"style\": \"NATIVE\""))).useAsLibraryServer();
        // Tapping the call-to-action view is the click, recorded between video start and video
        // end.
        render(activity, loadMixNative(activity, "n", rec), rec).cta.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded", "show", "video start", "click", "video end"), rec.events);
    }
}
