/*
 * Checks ClickListenerWrapper against Robolectric's clock: the wrapped block gets the view on the
 * first click, a second click 200 ms later is dropped, and a click 500 ms after that runs the
 * block again.
 */
package ja

import android.view.View
import org.robolectric.RuntimeEnvironment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowSystemClock

@RunWith(RobolectricTestRunner::class)
class ClickListenerWrapperTest {

    @Test
    fun doubleTapRunsTheBlockOnceAndALaterTapRunsItAgain() {
        val view = View(RuntimeEnvironment.getApplication())
        val received = mutableListOf<View>()
        view.setOnClickListener(ClickListenerWrapper({ v: View -> received += v }, view))

        view.performClick()
        // advanceBy moves Robolectric's clock forward without sleeping, so each gap between clicks
        // is exact.
        ShadowSystemClock.advanceBy(Duration.ofMillis(200))
        view.performClick()
        assertEquals(listOf(view), received)

        // This click comes 700 ms after the first accepted click and 500 ms after the dropped one.
        ShadowSystemClock.advanceBy(Duration.ofMillis(500))
        view.performClick()
        assertEquals(2, received.size)
    }
}
