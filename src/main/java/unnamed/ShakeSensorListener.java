/*
 * Watches accelerometer readings for a shake, converting each to multiples of standard gravity and
 * comparing its magnitude with 2.3. On a strong reading, if the settings in callback have their i
 * flag set and FacebookSdk reports codeless setup enabled, it queues a one-time codeless check on
 * the SDK executor. Every level is guarded by CrashShield: an object already in crashingObjects is
 * skipped, and a throwable goes to handleThrowable instead of escaping.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import com.facebook.FacebookSdk;

public final class ShakeSensorListener implements SensorEventListener {
    /**
     * Its first part is cast to com.facebook.internal.y and its second to a String identifier;
     * while callback is null every reading is ignored.
     */
    public DispatchingCallback callback;

    @Override
    public final void onAccuracyChanged(Sensor sensor, int i) {
        if (!CrashShield.crashingObjects.contains(this)) {
            try {
                // getClass() only forces a null check; a null sensor throws inside the try and
                // goes to handleThrowable.
                sensor.getClass();
            } catch (Throwable th) {
                CrashShield.handleThrowable(this, th);
            }
        }
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        if (!CrashShield.crashingObjects.contains(this)) {
            try {
                sensorEvent.getClass();
                DispatchingCallback callback = this.callback;
                if (callback != null) {
                    float[] fArr = sensorEvent.values;
                    float robxy = fArr[0];
                    float roby = fArr[1];
                    float robz = fArr[2];
                    // acceleration in units of standard gravity
                    float gravity = (float) 9.80665;
                    double robxf = robxy / gravity;
                    double robyf = roby / gravity;
                    double robzf = robz / gravity;
                    // Example: a reading of (20, 15, 10) m/s² is about (2.04, 1.53, 1.02) g,
                    // magnitude about 2.75, so it passes. A phone at rest reads about 1 g and
                    // returns here.
                    if (!(Math.sqrt(robzf * robzf + (robyf * robyf + robxf * robxf)) > 2.3)) {
                        return;
                    }
                    com.facebook.internal.y settings = (com.facebook.internal.y) callback.first;
                    String identifier = (String) callback.second;
                    if (!CrashShield.crashingObjects.contains(ShakeEventGate.class)) {
                        try {
                            // A null settings object counts as disabled.
                            boolean enabled = settings != null && settings.i;
                            boolean codelessSetupEnabled = FacebookSdk.getCodelessSetupEnabled();
                            if (enabled && codelessSetupEnabled) {
                                ShakeEventGate gate = ShakeEventGate.INSTANCE;
                                if (!CrashShield.crashingObjects.contains(gate)) {
                                    try {
                                        // The static flag is set before the task is queued, so
                                        // later shakes on any listener queue no further check;
                                        // nothing here clears it.
                                        if (!ShakeEventGate.checkStarted) {
                                            ShakeEventGate.checkStarted = true;
                                            FacebookSdk.getExecutor().execute(new CodelessCheckRunnable(identifier, 0));
                                        }
                                    } catch (Throwable th) {
                                        CrashShield.handleThrowable(gate, th);
                                    }
                                }
                            }
                        } catch (Throwable th) {
                            CrashShield.handleThrowable(ShakeEventGate.class, th);
                        }
                    }
                }
            } catch (Throwable th) {
                CrashShield.handleThrowable(this, th);
            }
        }
    }
}
