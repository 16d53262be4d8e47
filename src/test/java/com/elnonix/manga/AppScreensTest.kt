package com.elnonix.manga

import com.elnonix.manga.libbase.BaseRewardAdActivityTest
import com.elnonix.manga.payment.LossSubscriptionActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app follows its screens (AppActivityLifecycleCallbacks): the first screen loads the user,
 * and when the app's last screen goes to the background the time it was in use is reported.
 */
@RunWith(RobolectricTestRunner::class)
class AppScreensTest {

    // Start the app process (the work that runs with the screens).
    @Test
    fun theFirstScreenLoadsTheUserAndLeavingReportsTheUseTime() {
        val server = StandInServer.server
        val centersBefore = server.receivedAt("api/new/user/center").size
        val clicksBefore = server.receivedAt("api/log/event/click").size
        val app = RuntimeEnvironment.getApplication() as App

        val screen = Robolectric.buildActivity(BaseRewardAdActivityTest.TaskScreen::class.java).setup()
        assertTrue("the user was not loaded", waitUntil { server.receivedAt("api/new/user/center").size > centersBefore })
        assertEquals(1, app.counter)
        assertTrue(app.isInitialized)
        val started = app.appStartTime

        screen.pause().stop()
        assertEquals(0, app.counter)
        assertTrue("the use time was not reported", waitUntil { server.receivedAt("api/log/event/click").size > clicksBefore })
        val record = JSONObject(server.receivedAt("api/log/event/click").last().body)
            .getJSONArray("actions").getJSONObject(0)
        assertEquals("average_users_use_times", record.getString("name"))
        assertEquals(started, record.getJSONObject("info").getLong("startTime"))
    }

    // Start the app process: a user centre that reports the subscription lost (1210) opens
    // the lost-subscription notice.
    @Test
    fun aLostSubscriptionInTheUserCentreOpensItsNotice() {
        val server = StandInServer.server
        server.answer("api/new/user/center", """{"code":1000,"msg":"ok","data":{"plus":{"code":1210,"msg":"lost"}}}""")
        try {
            val app = RuntimeEnvironment.getApplication() as App
            Robolectric.buildActivity(BaseRewardAdActivityTest.TaskScreen::class.java).setup()
            val started = mutableListOf<String?>()
            assertTrue("the notice was not opened", waitUntil {
                generateSequence { shadowOf(app).nextStartedActivity }.forEach { started += it.component?.className }
                LossSubscriptionActivity::class.java.name in started
            })
        } finally {
            server.forget("api/new/user/center")
        }
    }
}
