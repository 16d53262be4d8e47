/*
 * Checks the offline path from a content screen to the no-connection screen and back out.
 * Robolectric's shadows take the place of the device: the connectivity shadow makes the network
 * look offline, and the application and activity shadows record the intents that are started. Each
 * recorded intent is built into a real activity, so control passes from the detail screen to the
 * error note, then to the no-connection screen and its close icon.
 */
package com.elnonix.manga.libbase.http

import android.net.ConnectivityManager
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * No-connection screen: offline, a screen's error layout shows the no-network note, which opens the
 * no-connection screen; its close icon leaves it.
 */
@RunWith(RobolectricTestRunner::class)
class NoNetworkActivityTest {

    @Test
    fun offlineTheErrorNoteOpensTheNoConnectionScreen() {
        val app = RuntimeEnvironment.getApplication()
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets a capabilities object with nothing set, so the app finds no
        // usable connection before any screen loads.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, ShadowNetworkCapabilities.newInstance())

        DetailActivity.start(app, "b100", "2.2.7.5", "et-1", 7, "Romance")
        // DetailActivity.start only records its intent on the application's shadow; that intent is
        // taken back here and built into a live, set-up activity.
        val detail = Robolectric.buildActivity(DetailActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // The no-network note appears only after the screen's load has run, so it is polled for.
        // The test fails if waitUntil reports that the note never became visible.
        assertTrue(waitUntil { detail.findViewById<View>(R.id.tv_no_network)?.visibility == View.VISIBLE })
        detail.findViewById<View>(R.id.tv_no_network)!!.performClick()

        // This takes the intent that the note's click started, so it is consumed and a later read
        // would not see it again.
        val intent = shadowOf(detail).nextStartedActivity
        assertEquals(NoNetworkActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(NoNetworkActivity::class.java, intent).setup().get()
        screen.binding.ivClose.performClick()
        // isFinishing is enough here: it shows that finish() was called, without driving the
        // activity through its teardown.
        assertTrue(screen.isFinishing)
    }
}
