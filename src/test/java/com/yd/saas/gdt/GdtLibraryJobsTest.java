package com.yd.saas.gdt;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.manager.AdFlow;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.gdt.mixNative.GDTMixNativeHandler;
import com.yd.saas.ydsdk.YdDrawVideo;
import com.yd.saas.ydsdk.YdFullVideo;
import com.yd.saas.ydsdk.YdNative;
import com.yd.saas.ydsdk.YdSpread;
import com.yd.stub.server.AdServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The GDT jobs the plugin lacks (full video, native list, draw video), from the library's entries
 * on a placement whose first GDT source fails and falls through to the second; the mixed native ad
 * rendered by the host; and the splash's zoom-out object.
 */
@RunWith(RobolectricTestRunner.class)
public class GdtLibraryJobsTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final FrameLayout content = new FrameLayout(activity);
    private final List<String> events = new ArrayList<>();
    private List<YdNativePojo> ads;
    private NativeAd nativeAd;
    private AdServer server;

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
    }

    private void serve(String slot) throws Exception {
        activity.setContentView(content);
        server = AdServer.start("{\"placements\": {\"p\": {\"sources\": ["
                + "{\"advertiser\": 2, \"tagid\": \"fail-1\", \"app_id\": \"1101\"},"
                + "{\"advertiser\": 2, \"tagid\": \"" + slot + "\", \"app_id\": \"1101\"}]}}}").useAsLibraryServer();
    }

    /** Lets the main looper run until the condition holds (the server answers on its own thread). */
    private void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue(events.toString(), condition.getAsBoolean());
    }

    private static View find(View view, String description) {
        if (description.contentEquals(String.valueOf(view.getContentDescription()))) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void fullVideoShowsAndCloses() throws Exception {
        serve("gdt-full");
        YdFullVideo video = new YdFullVideo.Builder(activity).setKey("p").setListener(new YdFullVideo.Listener() {
            public void onAdReady() { events.add("ready"); }
            public void onAdShow() { events.add("show"); }
            public void onAdClick() { events.add("click"); }
            public void onAdClose() { events.add("close"); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build();
        video.requestFullVideo();
        await(() -> events.contains("ready"));
        video.show();
        Dialog dialog = ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), "ad").performClick();
        find(dialog.getWindow().getDecorView(), "close").performClick();
        assertEquals(List.of("ready", "show", "click", "close"), events);
    }

    @Test
    public void nativeListRendersAndReportsByPosition() throws Exception {
        serve("gdt-native");
        new YdNative.Builder(activity).setKey("p").setAdCount(2).setListener(new YdNative.Listener() {
            public void onAdLoaded(List<YdNativePojo> list) { ads = list; events.add("loaded " + list.size()); }
            public void onAdShow(int position) { events.add("show " + position); }
            public void onAdClick(int position) { events.add("click " + position); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build().requestNative();
        await(() -> ads != null);
        FrameLayout item = new FrameLayout(activity);
        Button button = new Button(activity);
        item.addView(button);
        content.addView(item);
        YdNativePojo second = ads.get(1);
        second.bindViewGroup(item);
        second.bindClickViews(Collections.singletonList(button));
        second.render();
        button.performClick();
        find(item, "ad").performClick();
        assertEquals(List.of("loaded 2", "show 1", "click 1", "click 1"), events);
    }

    @Test
    public void drawVideoPlaysAndReports() throws Exception {
        serve("gdt-video");
        new YdDrawVideo.Builder(activity).setKey("p").setListener(new YdDrawVideo.Listener() {
            public void onAdLoaded(List<YdNativePojo> list) { ads = list; events.add("loaded " + list.size()); }
            public void onAdShow(int position) { events.add("show " + position); }
            public void onAdClick(int position) { events.add("click " + position); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
        }).build().requestDrawVideo();
        await(() -> ads != null);
        YdNativePojo ad = ads.get(0);
        ad.setVideoEventListener(new YdNativePojo.VideoEventListener() {
            public void onVideoStart(YdNativePojo pojo) { events.add("start"); }
            public void onVideoPaused(YdNativePojo pojo) { events.add("paused"); }
            public void onVideoResumed(YdNativePojo pojo) { events.add("resumed"); }
            public void onVideoComplete(YdNativePojo pojo) { events.add("complete"); }
            public void onVideoError(YdNativePojo pojo) { events.add("error"); }
        });
        View view = ad.getAdView();
        content.addView(view);
        view.findViewById(R.id.button_creative).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded 1", "show 0", "start", "click 0", "complete"), events);
    }

    @Test
    public void mixedNativeRendersPlaysAndReports() throws Exception {
        AdSource source = AdSource.fromJson(new JSONObject("{\"advertiser\": 2, \"tagid\": \"gdt-video\", \"app_id\": \"1101\"}"));
        new GDTMixNativeHandler().load(activity, source, new AdParams.Builder("p").build(), NativeStyle.NATIVE,
                new NativeLoadListener() {
                    public void onNativeAdLoaded(NativeAd ad) { nativeAd = ad; }
                    public void onAdFailed(YdError error) { events.add("failed " + error); }
                });
        shadowOf(getMainLooper()).idle();
        nativeAd.setNativeEventListener(new NativeEventListener() {
            public void onAdClicked(NativeAdView view) { events.add("click"); }
            public void onAdClose(NativeAdView view) { events.add("close"); }
            public void onAdFailed(NativeAdView view, YdError error) { events.add("failed " + error); }
            public void onAdImpressed(NativeAdView view) { events.add("show"); }
            public void onAdVideoEnd(NativeAdView view) { events.add("video end"); }
            public void onAdVideoProgress(NativeAdView view, long progress) { }
            public void onAdVideoStart(NativeAdView view) { events.add("video start"); }
        });
        NativeAdView adView = new NativeAdView(activity);
        FrameLayout layout = new FrameLayout(activity);
        layout.addView(nativeAd.getAdMaterial().getAdMediaView());
        Button cta = new Button(activity);
        layout.addView(cta);
        nativeAd.renderAdContainer(adView, layout);
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(activity);
        info.setCtaViewList(new ArrayList<>(Collections.singletonList(cta)));
        nativeAd.prepare(info);
        activity.setContentView(adView);
        cta.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("show", "video start", "click", "video end"), events);
    }

    @Test
    public void splashOffersItsZoomOutWhenItEnds() throws Exception {
        activity.setContentView(content);
        GdtSpreadAdapter adapter = new GdtSpreadAdapter();
        YdSpread.Builder builder = new YdSpread.Builder(activity).setSpreadListener(new AdViewSpreadListener() {
            public void onAdDisplay() { events.add("show"); }
            public void onAdClick(String s) { events.add("click"); }
            public void onAdFailed(YdError error) { events.add("failed " + error); }
            public void onAdClose() { events.add("close"); }
        });
        AdSource source = AdSource.fromJson(new JSONObject("{\"advertiser\": 2, \"tagid\": \"gdt-splash\", \"app_id\": \"1101\"}"));
        adapter.load(activity, builder, source, new AdFlow.Callback() {
            public void onLoaded(Object ad) { events.add("loaded"); }
            public void onFailed(YdError error) { events.add("failed " + error); }
        });
        shadowOf(getMainLooper()).idle();
        adapter.getSpreadAd().show(content);
        assertNull(adapter.getSplashEyeAd());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("loaded", "show", "close"), events);
        GDTSplashEyeAd eyeAd = (GDTSplashEyeAd) adapter.getSplashEyeAd();
        assertNotNull(eyeAd.splashAD);
        // The zoom-out animation is done: the small window plays, and then the zoom-out is released.
        eyeAd.onFinished();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(adapter.getSplashEyeAd());
        assertNull(eyeAd.splashAD);
    }
}
