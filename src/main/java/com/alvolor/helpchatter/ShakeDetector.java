package com.alvolor.helpchatter;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Turns accelerometer readings into shake callbacks by tracking how quickly the acceleration
 * magnitude changes, smoothed over successive events.
 */
public class ShakeDetector implements SensorEventListener {
    public interface OnShakeListener {
        void onShake();
    }

    public SensorManager sensorManager = null;
    public Sensor accelerometer = null;

    // Filtered change of the acceleration magnitude above which the device is considered shaking.
    private static final float SHAKE_THRESHOLD = 10.0f;
    // Decay for filtered delta
    private static final float DELTA_DECAY = 0.9f;
    // Change in acceleration magnitude
    public float filteredDelta;
    // Acceleration magnitudes
    public float previousMagnitude;
    public float currentMagnitude;

    public OnShakeListener listener;

    public void stop() {
        if (accelerometer != null && sensorManager != null) {
            sensorManager.unregisterListener(this, accelerometer);
            sensorManager = null;
            accelerometer = null;
        }
    }

    public void setListener(OnShakeListener listener) {
        this.listener = listener;
    }

    /**
     * Starts the shake detection
     *
     * @param sensorManager Sensor manager used to start the listener
     * @return Will return true if the accelerometer sensor is supported and started, false otherwise
     */
    public boolean start(SensorManager sensorManager) {
        // A second start while a sensor is already held keeps the existing registration and
        // reports success.
        if (accelerometer != null) {
            return true;
        }

        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        if (accelerometer != null) {
            this.sensorManager = sensorManager;
            sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
            filteredDelta = 0.0f;
            // Both magnitudes start at standard gravity, so a device at rest gives a first delta
            // near zero instead of about 9.8.
            previousMagnitude = SensorManager.GRAVITY_EARTH;
            currentMagnitude = SensorManager.GRAVITY_EARTH;
        }

        return accelerometer != null;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int acc) {
        // do nothing
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        previousMagnitude = currentMagnitude;
        currentMagnitude = (float)Math.sqrt(x*x + y*y + z*z);

        float deltaMagnitude = currentMagnitude - previousMagnitude;
        // Each event keeps 90% of the previous filtered value and adds the new delta; e.g.
        // filtered 5.0 and delta 6.0 give 4.5 + 6.0 = 10.5, above the threshold of 10.
        filteredDelta = (filteredDelta * DELTA_DECAY) + deltaMagnitude;

        // This fires on every event while the filtered value stays above the threshold, so one
        // shake can report several times.
        if (filteredDelta > SHAKE_THRESHOLD) {
            listener.onShake();
        }
    }
}
