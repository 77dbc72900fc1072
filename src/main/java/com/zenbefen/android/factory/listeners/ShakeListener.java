/*
 * Turns accelerometer readings into onShake and onShakeOver calls. Readings that come less than
 * UPTATE_INTERVAL_TIME ms after the last used one are skipped. Each used reading gives a speed
 * from the change on the three axes since the last one, and shaking records whether the last speed
 * reached the threshold. The constructor registers with the sensor at once; stop unregisters.
 */
package com.zenbefen.android.factory.listeners;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Tells its listener when the phone is shaken: listens to the accelerometer from its creation; a change of the
 * acceleration faster than SPEED_SHRESHOLD within UPTATE_INTERVAL_TIME is a shake, and the first reading after
 * a shake that is calm again ends it (onShakeOver).
 */
public class ShakeListener implements SensorEventListener {
    /**
     * Compared with the speed computed in onSensorChanged, which is the size of the change divided
     * by the milliseconds between readings, times 10000.
     */
    private static final int SPEED_SHRESHOLD = 3000;
    private static final int UPTATE_INTERVAL_TIME = 70;

    private SensorManager sensorManager;
    private OnShakeListener onShakeListener;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long lastUpdateTime;
    private boolean shaking;

    public ShakeListener(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    public void start() {
        if (sensorManager == null) {
            return;
        }
        Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    public void stop() {
        if (sensorManager == null) {
            return;
        }
        sensorManager.unregisterListener(this);
        // shaking is reset without an onShakeOver call.
        shaking = false;
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long now = System.currentTimeMillis();
        long interval = now - lastUpdateTime;
        // Skipped readings leave the last values alone, so every change is measured over at least
        // 70 ms.
        if (interval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = now;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];
        float dx = x - lastX;
        float dy = y - lastY;
        float dz = z - lastZ;
        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of (30, 20, 20) has size about 41.2; over 100 ms that gives 41.2 / 100
        // * 10000 = 4123, which is at least 3000 and so counts as a shake. The very first reading
        // has lastUpdateTime 0, so its interval is the whole clock value, its speed is near zero,
        // and it only seeds the last values.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz) / interval * 10000;
        // The last values are updated even without a listener, so a listener set later starts from
        // current readings.
        if (onShakeListener == null) {
            return;
        }
        // onShake repeats for every reading at or above the threshold; onShakeOver comes once, on
        // the first calm reading after them.
        if (speed >= SPEED_SHRESHOLD) {
            shaking = true;
            onShakeListener.onShake();
        } else if (shaking) {
            shaking = false;
            onShakeListener.onShakeOver();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public interface OnShakeListener {
        void onShake();

        void onShakeOver();
    }
}
