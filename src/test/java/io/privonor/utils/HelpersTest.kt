/*
 * Checks two device helpers: the shake detector, fed accelerometer events directly, and the
 * advertising id provider, which prefers an id found in storage to a lookup. The scope is shut
 * down after each test.
 */
package io.privonor.utils

import android.hardware.Sensor
import android.hardware.SensorManager
import io.privonor.TestScope
import io.privonor.offMain
import io.privonor.storage.Storage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor

@RunWith(RobolectricTestRunner::class)
class HelpersTest {
    private val app = RuntimeEnvironment.getApplication()
    private val test = TestScope("helpers")

    @After
    fun tearDown() = test.scope.shutdown()

    // Shake detector (side-to-side force above 1.7 g, at most once per 500 ms).
    @Test
    fun shakeIsReportedOncePerHalfSecond() {
        var shakes = 0
        val detector = ShakeDetector(app, onShake = { shakes++ })
        val sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        fun event(x: Float, y: Float, z: Float) =
            SensorEventBuilder.newBuilder().setSensor(sensor).setValues(floatArrayOf(x, y, z)).build()

        // A reading of 3 g on the z axis alone produces no shake.
        detector.onSensorChanged(event(0f, 0f, 3 * SensorManager.GRAVITY_EARTH))
        assertEquals(0, shakes)
        // The first sideways event is reported. The second follows at once, inside the 500 ms
        // window, and is not.
        detector.onSensorChanged(event(12f, 12f, 0f))
        detector.onSensorChanged(event(-12f, 12f, 0f))
        assertEquals(1, shakes)
        // Sleeping just past 500 ms reopens the window, so the next sideways event counts again.
        Thread.sleep(510)
        detector.onSensorChanged(event(12f, -12f, 0f))
        assertEquals(2, shakes)
    }

    // Ad-id provider (the stored id first; a lookup without Play services gives none).
    @Test
    fun advertisingIdComesFromStorageElseFromALookup() {
        val storage = Storage(app, "ad-id-test")
        // With nothing stored and no Play services, the lookup finds no id within 500 ms and
        // returns null.
        assertNull(offMain { GooglePlayServicesDataProvider(app, storage, test.scope).getAdvertisingId(500L.millis()) })

        // The provider reads this storage key, so a new provider gives back the stored id from
        // both the cached and the timed getter.
        storage.set("io.privonor.GOOGLE_ADVERTISER_ID", "ad-123")
        val provider = GooglePlayServicesDataProvider(app, storage, test.scope)
        assertEquals("ad-123", provider.getCachedAdvertisingId())
        assertEquals("ad-123", offMain { provider.getAdvertisingId(500L.millis()) })
    }
}
