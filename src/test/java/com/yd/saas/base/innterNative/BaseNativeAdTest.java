/*
 * Drives the native base class through a String-backed subclass whose render wires a click to the
 * ad view and reports an impression at once, so every listener callback lands in one Recorder
 * list. Loading goes through handleAd, failures through onLoadFailed, and rendering through
 * renderAdContainer followed by prepare. The tests check that the material is built lazily and
 * cached, that events stop after release, and that a failure counts as a failed load only before
 * an ad arrives. The hotspot tests read the shake and tips views, and the shake test feeds
 * accelerometer events through Robolectric's sensor shadow.
 */
package com.yd.saas.base.innterNative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.view.View;

import androidx.annotation.NonNull;

import com.yd.mediatom.JobAssert.Recorder;
import com.yd.mediatom.R;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.widget.ShakeView;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.List;

/**
 * The rules the native base classes own: the material built once on demand, render through
 * renderAdContainer/prepare, the events reaching the host's listener with its view, a late ad
 * reported loaded and its failures routed, and the hotspot views.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseNativeAdTest {

    /**
     * One set-up activity per test instance; TestNative is an inner class, so its constructor and
     * callbacks reach this activity and the shared event list.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final Recorder rec = new Recorder();
    /**
     * Aliases the recorder's list, so the subclass's "init" lines and the recorder's own callbacks
     * interleave in call order in a single list.
     */
    private final List<String> events = rec.events;

    /** Holds a String as its network ad; its "SDK" fires the events render was given. */
    class TestNative extends BaseLoadNativeAd<String> {
        /**
         * Counts createNativeMaterial calls, which lets a test prove the material is built on the
         * first getAdMaterial and not again.
         */
        int materials;
        /**
         * Holds the info render received, so a test can check that prepare passed its argument
         * through unchanged.
         */
        NativePrepareInfo prepared;

        TestNative(NativeLoadListener listener) {
            super(activity, listener);
        }

        @Override
        protected void init(@NonNull String ad) {
            events.add("init " + ad);
        }

        @Override
        protected NativeMaterial createNativeMaterial(@NonNull String ad) {
            materials++;
            return expressMaterial(ad);
        }

        /**
         * Runs once both the container and the prepare info are supplied; the impression fires
         * right here, so "show" always precedes any click the test makes.
         */
        @Override
        protected void render(String ad, NativePrepareInfo info) {
            prepared = info;
            getNativeAdView().setOnClickListener(v -> onAdClickedEvent());
            onAdImpressedEvent();
        }

        @Override
        public boolean isNativeExpress() {
            return true;
        }

        /**
         * Exposes the protected handleAd and onLoadFailed so tests can play the network's load
         * success and failure.
         */
        void load(String ad) {
            handleAd(ad);
        }

        void fail(YdError error) {
            onLoadFailed(error);
        }

        /**
         * Kinds 0 to 2 pick the spread, area and shake-tips views; any other kind returns the tips
         * view, the only one that uses scaleType.
         */
        View hotspot(int kind, int scaleType) {
            switch (kind) {
                case 0: return getSpreadShakesView();
                case 1: return getAreaShakesView();
                case 2: return getShakeTipsView();
                default: return getTipsView(scaleType);
            }
        }
    }

    /** An express ad's material: a title, no more. */
    private static NativeExpressMaterial expressMaterial(String title) {
        return new NativeExpressMaterial() {
            @Override public String getTitle() { return title; }
            @Override public String getDescription() { return null; }
            @Override public View getAdMediaView() { return null; }
            @Override public double getVideoDuration() { return 0; }
            @Override public int getAdType() { return 0; }
        };
    }

    @Test
    public void aLateAdIsHeldReportedAndItsMaterialBuiltOnce() {
        TestNative ad = new TestNative(rec);
        // Before any ad is held there is nothing to build a material from, so the getter returns
        // null.
        assertEquals(null, ad.getAdMaterial());
        ad.load("ad-1");
        assertEquals(List.of("init ad-1", "loaded"), events);
        assertEquals("ad-1", ad.getNativeAd());
        // Loading alone does not build the material; the two calls below build it once and return
        // the same instance, leaving the count at 1.
        assertEquals(0, ad.materials);
        assertSame(ad.getAdMaterial(), ad.getAdMaterial());
        assertEquals("ad-1", ad.getAdMaterial().getTitle());
        assertEquals(1, ad.materials);
    }

    @Test
    public void eventsReachTheHostWithItsViewUntilRelease() {
        TestNative ad = new TestNative(rec);
        ad.load("ad-1");
        // Clears the load's "init" and "loaded" lines so the list holds only what the event
        // listener hears.
        events.clear();
        ad.setNativeEventListener(rec);
        NativeAdView adView = new NativeAdView(activity);
        ad.renderAdContainer(adView, null);
        NativePrepareInfo info = new NativePrepareInfo();
        ad.prepare(info);
        assertSame(info, ad.prepared);
        adView.performClick();
        YdError error = YdError.create(20412, "render failed");
        // A failure after the ad has loaded goes to the event listener as an ad failure, not as a
        // failed load.
        ad.fail(error);
        assertEquals(List.of("show", "click", "ad failed " + error), events);

        // After release the click no longer reports anything, so the list stays at its three
        // entries.
        ad.release();
        adView.performClick();
        assertEquals(3, events.size());
    }

    @Test
    public void aFailureBeforeTheAdFailsTheLoad() {
        TestNative ad = new TestNative(rec);
        ad.setNativeEventListener(rec);
        YdError error = YdError.create(20412, "no ad");
        // With no ad held yet, the same call reports a failed load instead.
        ad.fail(error);
        assertEquals(List.of("failed " + error), events);
    }

    @Test
    public void hotspotViewsCarryTheirShakeViewAndTipsFollowTheScaleType() {
        TestNative ad = new TestNative(rec);
        assertTrue(ad.hotspot(0, 0).findViewById(R.id.yd_shake_view) instanceof ShakeView);
        assertTrue(ad.hotspot(1, 0).findViewById(R.id.yd_shake_view) instanceof ShakeView);
        assertTrue(ad.hotspot(2, 0).findViewById(R.id.yd_shark_view) instanceof ShakeView);
        // The tips height grows with the scale type: 0, 1 and 2 give 150, 300 and 450 dp converted
        // to pixels.
        assertEquals(DeviceUtil.dip2px(150), ad.hotspot(3, 0).getLayoutParams().height);
        assertEquals(DeviceUtil.dip2px(300), ad.hotspot(3, 1).getLayoutParams().height);
        assertEquals(DeviceUtil.dip2px(450), ad.hotspot(3, 2).getLayoutParams().height);
    }

    @Test
    public void aShakeTapsTheHotspotOnceItsCallbackIsOn() {
        // The flag is static, so it is saved here and restored in finally to keep other tests from
        // seeing the forced value.
        boolean hadSensor = DeviceUtil.deviceHasAccelerometerSensor;
        DeviceUtil.deviceHasAccelerometerSensor = true;
        try {
            SensorManager sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
            Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
            // Registers an accelerometer with the shadow sensor manager so the shake view finds a
            // sensor to listen to.
            shadowOf(sensorManager).addSensor(accelerometer);
            View tips = new TestNative(rec).hotspot(2, 0);
            // The tips view's click listener is where a shake-triggered tap becomes visible as
            // "tap".
            tips.setOnClickListener(v -> events.add("tap"));
            activity.setContentView(tips);
            // An x reading of 30 with gravity on z is the shake sent both times; only the callback
            // switch differs between the two sends.
            SensorEvent shake = SensorEventBuilder.newBuilder(accelerometer, new float[]{30f, 0f, 9.8f}).build();
            shadowOf(sensorManager).sendSensorEventToListeners(shake);
            // With the shake view's callback off, the shake reaches no click listener.
            assertEquals(List.of(), events);

            ((ShakeView) tips.findViewById(R.id.yd_shark_view)).setCallback(true);
            shadowOf(sensorManager).sendSensorEventToListeners(shake);
            assertEquals(List.of("tap"), events);
        } finally {
            DeviceUtil.deviceHasAccelerometerSensor = hadSensor;
        }
    }
}
