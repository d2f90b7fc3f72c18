package com.ixvoro.you;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells a shake from the accelerometer's readings: two strong jolts within half a second make a
 * shake, after which a second passes before the next one counts. onShake runs on the thread that
 * delivers the readings.
 */
public class ShakeEventListener implements SensorEventListener {
    private static final float MIN_FORCE = 6f; // m/s² beyond gravity
    private static final long JOLT_WINDOW = 500000000L; // ns
    private static final long SHAKE_PAUSE = 1000000000L; // ns

    private OnShakeListener mShakeListener;
    private long firstJolt;
    /**
     * Starting one pause below zero lets the first jolt count: any timestamp of zero or more is
     * already a full pause past it.
     */
    private long lastShake = -SHAKE_PAUSE;
    private int jolts;

    public interface OnShakeListener {
        void onShake();
    }

    public void setOnShakeListener(OnShakeListener listener) {
        mShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent se) {
        float x = se.values[0], y = se.values[1], z = se.values[2];
        // Distance of the magnitude from gravity, so a drop counts like a push: (0, 0, 16) gives
        // about 6.19, (0, 0, 0) about 9.81.
        float force = Math.abs((float) Math.sqrt(x * x + y * y + z * z) - SensorManager.GRAVITY_EARTH);
        if (force < MIN_FORCE || se.timestamp - lastShake < SHAKE_PAUSE) return;
        // A jolt more than half a second after the first opens a new window instead of completing
        // the old one.
        if (jolts == 0 || se.timestamp - firstJolt > JOLT_WINDOW) {
            firstJolt = se.timestamp;
            jolts = 0;
        }
        if (++jolts >= 2) {
            jolts = 0;
            lastShake = se.timestamp;
            if (mShakeListener != null) mShakeListener.onShake();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
