package com.yd.saas.ks;

import android.app.Activity;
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
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.mediatom.example.Host;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.saas.ks.mixNative.KSMixNativeHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The KS mixed native ad: through the plugin from a placement whose first KS source the SDK can't
 * serve, with the placement's KS settings reaching the SDK; loaded by its handler and rendered by
 * the host, with its events.
 */
@RunWith(RobolectricTestRunner.class)
public class KsMixNativeTest {

    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> events = new ArrayList<>();
    private NativeAd ad;

    private void load(String source) throws Exception {
        new KSMixNativeHandler().load(activity, AdSource.fromJson(new JSONObject(source)), new AdParams.Builder("p").build(),
                NativeStyle.NATIVE, new NativeLoadListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        ad = nativeAd;
                    }

                    @Override
                    public void onAdFailed(YdError error) {
                        events.add("failed " + error);
                    }
                });
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void mixedNativeLoadsThroughThePluginWithTheKsSettings() throws Exception {
        KSAdManagerHolder.isInit = false;
        Host host = Host.start("{\"placements\": {\"t\": {\"sources\": ["
                + "{\"advertiser\": 3, \"tagid\": \"ks-feed\", \"app_id\": \"ks-app\", \"style\": \"NATIVE\"},"
                + "{\"advertiser\": 3, \"tagid\": \"2001\", \"app_id\": \"ks-app\", \"style\": \"NATIVE\","
                + " \"kuaishou_package_name\": \"com.demo\", \"kuaishou_version\": \"1.0\", \"kuaishou_sha1\": \"ab12\","
                + " \"kuaishou_shake_sensitivity\": 12, \"kuaishou_twist_sensitivity\": 45}]}}}");
        try {
            host.call("template", Host.args("placeId", "t", "reqID", "t1", "action", "load"));
            assertNotNull(host.await("template", "ready", 5000));
            assertEquals(true, host.call("template", Host.args("reqID", "t1", "action", "ready")).value);
            String sdkLog = ShadowLog.getLogsForTag("KS-SDK").stream().map(log -> log.msg).collect(Collectors.joining("\n"));
            assertTrue(sdkLog, sdkLog.contains("packageName=com.demo version=1.0 sha1=ab12"));
            assertTrue(sdkLog, sdkLog.contains("posId=0 ") && sdkLog.contains("posId=2001 adNum=1 shakeSensitivity=12 twistSensitivity=45"));
        } finally {
            host.stop();
        }
    }

    @Test
    public void renderedAdShowsItsShakeTipsPlaysAndReports() throws Exception {
        DeviceUtil.deviceHasAccelerometerSensor = true;
        load("{\"advertiser\": 3, \"tagid\": \"2001\", \"app_id\": \"ks-app\", \"showShakeTips\": 1}");
        ad.setNativeEventListener(new NativeEventListener() {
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
        layout.addView(ad.getAdMaterial().getAdMediaView());
        Button cta = new Button(activity);
        layout.addView(cta);
        ad.renderAdContainer(adView, layout);
        NativePrepareInfo info = new NativePrepareInfo();
        info.setActivity(activity);
        info.setCtaViewList(new ArrayList<>(Collections.singletonList(cta)));
        ad.prepare(info);
        assertNotNull(adView.findViewById(R.id.yd_shark_view));
        activity.setContentView(adView);
        cta.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals(List.of("show", "video start", "click", "video end"), events);
    }

    @Test
    public void aTagIdTheSdkCannotServeFails() throws Exception {
        load("{\"advertiser\": 3, \"tagid\": \"ks-feed\", \"app_id\": \"ks-app\"}");
        assertEquals(List.of("failed " + YdError.create(20412, 40003, "no ad")), events);
    }
}
