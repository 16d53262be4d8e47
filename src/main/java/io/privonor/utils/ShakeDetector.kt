/*
 * Detects shakes from accelerometer readings and calls onShake at most once per 500 ms. start
 * registers the listener at UI rate; stop unregisters it and calls onStop.
 */
package io.privonor.utils

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import kotlin.math.sqrt

internal class ShakeDetector(
    context: Context,
    private val onShake: () -> Unit,
    private val onStop: () -> Unit = {},
) : SensorEventListener {
    companion object

    private val sensorManager = context.getSystemService(Context.SENSOR_SERVICE) as SensorManager
    private val accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER)

    private var lastShakeTime: Long = 0

    override fun onSensorChanged(event: SensorEvent?) {
        if (event == null) return

        val x = event.values[0] / SensorManager.GRAVITY_EARTH
        val y = event.values[1] / SensorManager.GRAVITY_EARTH
        // Only x and y count toward the force. For example, x=1.2 g and y=1.3 g give sqrt(3.13) ≈
        // 1.77, which is above 1.7.
        val gForce = sqrt(x * x + y * y)

        if (gForce > 1.7f) {
            val now = System.currentTimeMillis()
            // lastShakeTime starts at 0, so the first strong reading always fires.
            if (lastShakeTime + 500 <= now) {
                lastShakeTime = now
                onShake()
            }
        }
    }

    override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {
        // nothing
    }

    fun start() {
        sensorManager.registerListener(
            this,
            accelerometer,
            SensorManager.SENSOR_DELAY_UI,
        )
    }

    fun stop() {
        sensorManager.unregisterListener(this)
        onStop()
    }
}
