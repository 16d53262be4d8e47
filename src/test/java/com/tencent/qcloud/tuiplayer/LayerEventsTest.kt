/*
 * Checks that a VOD layer added to a short-video page gets its player and hears prepare, begin,
 * progress and end in that order. The manager receives two models. The page is bound to the second
 * model and pre-rendered, which must stop at prepare. The test then starts playback without
 * looping and advances the looper's clock until the end callback arrives.
 */
package com.tencent.qcloud.tuiplayer

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.tencent.qcloud.tuiplayer.core.PlayerManagerImpl
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUILayerManger
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVodLayer
import com.tencent.qcloud.tuiplayer.core.api.ui.view.vod.TUIVodLayerManager
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** A VOD layer on a page hears its player's events in order. */
@RunWith(RobolectricTestRunner::class)
class LayerEventsTest {
    /**
     * The getter runs on each use and fetches the application every time.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    /**
     * Records the callbacks as strings and keeps the player it is attached to, so the test can
     * drive that player later.
     */
    private class RecordingLayer : TUIVodLayer() {
        val events = mutableListOf<String>()
        var attached: ITUIVodPlayer? = null

        override fun tag() = "recording"
        override fun createView(parent: ViewGroup): View = View(parent.context)
        override fun onPlayerAttached(player: ITUIVodPlayer) { attached = player }
        override fun onPlayPrepare() { events += "prepare" }
        override fun onPlayBegin() { events += "begin" }
        override fun onPlayProgress(curPlayPts: Long, duration: Long, playableDuration: Long) {
            // Repeated progress callbacks collapse into one entry, so the expected list does not
            // depend on how many ticks fire.
            if (events.last() != "progress") events += "progress"
        }
        override fun onPlayEnd() { events += "end" }
    }

    @Test
    fun vodLayerGetsPreparedPlayingProgressEnd() {
        val manager = PlayerManagerImpl(context, TestBridge())
        val current = video("https://v.example/layer/1.mp4")
        val next = video("https://v.example/layer/2.mp4")
        manager.setModels(listOf(current, next))

        val page = TUIShortVideoItemView(context, TUIConstants.RenderViewType.TEXTURE_VIEW)
        val layerManager = TUILayerManger(context, TUIPlayerVodStrategy.Builder().build())
        layerManager.bindVideoView(page)
        val layer = RecordingLayer()
        TUIVodLayerManager(layerManager).addLayer(layer)
        // A second wrapper built on the same layer manager still finds the layer at index 0, so
        // the layer is held by layerManager rather than by the wrapper.
        assertEquals(0, TUIVodLayerManager(layerManager).indexOfLayer(layer))
        // Adding the layer has already put its view onto the page bound above.
        assertSame(page, layer.view.parent)
        page.createDisplayView()
        // The page shows the second model, the one a pre-render would load ahead of time.
        page.bindVideoModel(next)

        // The next page is rendered ahead: its player loads the source and stops at "prepared".
        manager.preRenderOnView(page)
        idleMain()
        // Only the prepare callback has arrived, and the layer has been attached to a player,
        // which is checked next.
        assertEquals(listOf("prepare"), layer.events)
        val player = layer.attached
        assertNotNull(player)
        // This bare non-null assertion smart-casts player for the calls below.
        player!!
        // With looping off, playback runs once, so a single end callback follows the progress
        // entry.
        player.setLoop(false)
        player.resumePlay()
        // Eleven simulated seconds are given so that playback reaches its end without any real
        // waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(listOf("prepare", "begin", "progress", "end"), layer.events)
        manager.release()
    }

}
