/*
 * A View that can turn device shakes into clicks as well as draw. updateListening is the one place
 * that registers or unregisters it with the SensorManager, and setCallback and both window hooks
 * call it. mListening records the last thing done, so the listener is never registered twice.
 * onSensorChanged filters readings by strength and by time, then looks for a clickable view to
 * click.
 */
package com.yd.saas.base.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;

import com.yd.saas.config.utils.DeviceUtil;

/**
 * The sign of a shake hotspot: a plain solid shape, coloured by the layout that holds it. With its
 * callback on (setCallback(true)) and while it is on screen, it listens to the accelerometer: a
 * shake acts as a tap on the nearest view, itself or an enclosing one, that has a click listener
 * (the hotspot view the network registered).
 */
public class ShakeView extends View implements SensorEventListener {
    /** Acceleration, in g, above which a movement counts as a shake. */
    private static final float SHAKE_G = 2.0f;
    /** Shakes closer together than this (ms) count once. */
    private static final long SHAKE_GAP_MS = 1000;

    /**
     * Set only by setCallback. It is false by default, so a new view does not listen until asked.
     */
    private boolean mCallback;
    private boolean mListening;
    /**
     * Time of the last accepted shake, in ms. Starting at 0 lets the first shake through.
     */
    private long mLastShake;

    public ShakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(boolean callback) {
        this.mCallback = callback;
        updateListening();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateListening();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        updateListening();
    }

    private void updateListening() {
        // deviceHasAccelerometerSensor is filled by DeviceUtil.init. Before that it is false, and
        // the view never listens.
        boolean listen = mCallback && isAttachedToWindow() && DeviceUtil.deviceHasAccelerometerSensor;
        if (listen == mListening) {
            return;
        }
        SensorManager sensorManager = (SensorManager) getContext().getSystemService(Context.SENSOR_SERVICE);
        // When the manager or the sensor is missing, mListening stays unchanged, so a later call
        // tries again.
        if (sensorManager == null) {
            return;
        }
        if (listen) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            if (sensor == null) {
                return;
            }
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
        } else {
            sensorManager.unregisterListener(this);
        }
        mListening = listen;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Dividing by standard gravity puts each axis in g. The magnitude includes gravity itself,
        // about 1 g at rest. For example, readings (19.6, 0, 9.8) become about (2.0, 0, 1.0), a
        // magnitude of 2.23, which counts as a shake.
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        long now = System.currentTimeMillis();
        if (Math.sqrt(x * x + y * y + z * z) < SHAKE_G || now - mLastShake < SHAKE_GAP_MS) {
            return;
        }
        // The time is recorded before a target is found, so a shake with no clickable view still
        // starts the 1 s gap.
        mLastShake = now;
        View target = this;
        // The search starts with this view and stops at the first one with a click listener. A
        // parent that is not a View ends the search with no click.
        while (!target.hasOnClickListeners()) {
            ViewParent parent = target.getParent();
            if (!(parent instanceof View)) {
                return;
            }
            target = (View) parent;
        }
        target.performClick();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
