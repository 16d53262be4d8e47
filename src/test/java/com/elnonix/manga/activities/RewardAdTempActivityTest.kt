package com.elnonix.manga.activities

import android.app.Application
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.waitUntil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import shared.manga.core.base.event.RewardStatusEvent
import stubs.ads.RewardedAdNetwork

/** The invisible rewarded-video host: a screen asks it to play a video and hears how it went. */
@RunWith(RobolectricTestRunner::class)
class RewardAdTempActivityTest {

    class Statuses {
        val heard = ArrayList<String>()

        @Subscribe
        fun onStatus(event: RewardStatusEvent) {
            heard += "${event.status} ${event.fromClass}"
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    private val statuses = Statuses()

    @Before
    fun listen() = EventBus.getDefault().register(statuses)

    @After
    fun stop() {
        EventBus.getDefault().unregister(statuses)
        RewardedAdNetwork.fillNextLoads(false)
    }

    private fun startedHost(): RewardAdTempActivity? {
        val intent: Intent = shadowOf(app).nextStartedActivity ?: return null
        assertEquals(RewardAdTempActivity::class.java.name, intent.component?.className)
        return Robolectric.buildActivity(RewardAdTempActivity::class.java, intent).setup().get()
    }

    // A task preloads a video through the host, then plays it and hears it was watched.
    @Test
    fun aPreloadedVideoPlaysAndTheAskingScreenHearsItWasWatched() {
        RewardedAdNetwork.fillNextLoads(true)
        RewardAdTempActivity.startWithoutPlay(app, "TaskAct", "task")
        val preload = startedHost()!!
        assertTrue(preload.isFinishing)
        assertTrue(waitUntil { RewardedAdNetwork.isReady() })

        // With the video ready nothing more is preloaded; playing it reports success (4).
        RewardAdTempActivity.startWithoutPlay(app, "TaskAct", "task")
        assertNull(shadowOf(app).nextStartedActivity)
        RewardAdTempActivity.startAndPlay(app, "TaskAct", "task")
        val play = startedHost()!!
        assertTrue(waitUntil { statuses.heard.size == 2 })
        assertEquals(listOf("5 TaskAct", "4 TaskAct"), statuses.heard)
        assertTrue(play.isFinishing)
    }

    // Without a video the host says "not ready" (5) at once and starts loading; back says 0.
    @Test
    fun withoutAVideoTheHostReportsNotReadyAndBackReportsLeaving() {
        RewardAdTempActivity.startAndPlay(app, "WebActivity", "H5")
        val host = startedHost()!!
        assertEquals(listOf("5 WebActivity"), statuses.heard)
        assertTrue(host.isFinishing)

        host.back()
        assertEquals(listOf("5 WebActivity", "0 WebActivity"), statuses.heard)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(!RewardedAdNetwork.isReady())
    }
}
