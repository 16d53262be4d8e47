/*
 * Robolectric tests for rules the player module relies on. They cover the video data holder's
 * range checks on removal and insertion, and the live player holding on its first frame when
 * auto-play is off or a pause comes before the stream connects. They also check that the render
 * view keeps a single child after a type change, and that the VOD binder reports end of play to
 * the bridge. Each test builds the real objects on the application context and drains main-looper
 * work with idleMain. The binder test instead advances the shadowed looper's clock.
 */
package com.tencent.qcloud.tuiplayer

import android.os.Bundle
import android.os.Looper
import com.tencent.qcloud.tuiplayer.core.LivePlayer
import com.tencent.qcloud.tuiplayer.core.NetStatusDispatcher
import com.tencent.qcloud.tuiplayer.core.PlaySourceHelper
import com.tencent.qcloud.tuiplayer.core.PreloadItem
import com.tencent.qcloud.tuiplayer.core.VodBinderHandler
import com.tencent.qcloud.tuiplayer.core.VodPlayerDelegate
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer
import com.tencent.qcloud.tuiplayer.core.api.ui.player.TUILiveObserver
import com.tencent.qcloud.tuiplayer.core.api.ui.view.TUIVideoRenderView
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy
import java.time.Duration

/** Rules the player jobs rest on: data ranges, the live first-frame hold, the binder's end of play. */
@RunWith(RobolectricTestRunner::class)
class PlayerRulesTest {
    /**
     * A getter, so each access reads the application Robolectric set up for the test now running.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun dataHolderRefusesRangesPastTheEndAndSkipsBadIndexes() {
        val holder = TUIVideoDataHolder()
        // Five items keyed k0 to k4, so the order of the surviving keys shows exactly which
        // entries each edit removed.
        val items = (0 until 5).map { PreloadItem("k$it", video("https://v.example/rules/$it.mp4")) }
        holder.setSource(items)
        holder.removeModels(3, 3) // 3..5 runs past the last item: nothing is removed
        assertEquals(5, holder.size())
        // Start 3 with count 2 covers indexes 3 and 4, the last two, which leaves k0, k1 and k2.
        holder.removeModels(3, 2)
        assertEquals(listOf("k0", "k1", "k2"), (0 until holder.size()).map { holder.get(it).key })
        // Of the three items left, -1 and 7 are out of range and the repeated 1 removes only once,
        // so just k1 goes.
        holder.removeModelByIndex(listOf(-1, 1, 7, 1))
        assertEquals(listOf("k0", "k2"), (0 until holder.size()).map { holder.get(it).key })
        holder.insertModels(listOf(items[4]), 3) // past the end: refused
        assertEquals(2, holder.size())
    }

    @Test
    fun liveStartWithoutAutoPlayHoldsOnTheFirstFrameUntilResumed() {
        val events = mutableListOf<String>()
        // A dynamic proxy implements the observer interface and records three callbacks. The
        // second argument of onVideoPlaying is appended so the first-frame report and the resume
        // report can be told apart.
        val observer = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(TUILiveObserver::class.java)) { _, m, args ->
            when (m.name) {
                "onConnected" -> events += "connected"
                "onVideoPlaying" -> events += "playing:" + args[1]
                "onPlayPause" -> events += "paused"
            }
            // Every proxied call returns null, which suits these callbacks; any other method is
            // ignored.
            null
        } as TUILiveObserver
        val player: ITUILivePlayer = LivePlayer(context, "rules")
        player.addLiveObserver(observer)
        (player as LivePlayer).setAutoPlay(false)
        // Auto-play was turned off just before this call, so the first frame should pause the
        // stream rather than keep it running.
        player.prePlay(TUILiveSource().apply { url = "rtmp://live.example/rules" })
        // Runs the queued main-looper work so the connect and first-frame callbacks have been
        // delivered before the asserts.
        idleMain()
        // The first frame pauses the stream and it goes back to "connected".
        assertFalse(player.isPlaying)
        assertEquals(listOf("connected", "playing:true", "paused", "connected"), events)
        // Resuming reports playing again, this time with false as the second argument rather than
        // the first frame's true.
        player.resumePlay()
        assertTrue(player.isPlaying)
        assertEquals("playing:false", events.last())
    }

    @Test
    fun livePauseBeforeTheStreamConnectsHoldsItPaused() {
        val player = LivePlayer(context, "rules")
        player.prePlay(TUILiveSource().apply { url = "rtmp://live.example/rules/pause" })
        player.pause() // still connecting
        // Once the looper has run, the early pause must still hold even though the stream has
        // connected since.
        idleMain()
        assertFalse(player.isPlaying)
        player.resumePlay()
        assertTrue(player.isPlaying)
    }

    @Test
    fun renderViewTypeChangeLeavesOneRenderChild() {
        val view = TUIVideoRenderView(context)
        // After the switch there is still one child, and renderView must be that child rather than
        // a stale view.
        view.setRenderViewType(TUIConstants.RenderViewType.SURFACE_VIEW)
        assertEquals(1, view.childCount)
        assertSame(view.renderView, view.getChildAt(0))
    }

    @Test
    fun boundVodPlayerReportsTheEndOfPlayToTheBridgeOnce() {
        val bridge = TestBridge()
        val source = video("https://v.example/rules/end.mp4")
        // The page gets its display view and its source before it is bound to a player.
        val page = TUIShortVideoItemView(context, TUIConstants.RenderViewType.TEXTURE_VIEW)
        page.createDisplayView()
        page.bindVideoModel(source)
        val player = VodPlayerDelegate(context, "rules")
        player.setSourceProvider(PlaySourceHelper(PreloadItem("end", source))) // as the manager does
        // Default strategy, plus the TestBridge, whose ended counter records each onCurrentPlayEnd
        // call.
        val binder = VodBinderHandler(NetStatusDispatcher(), TUIPlayerVodStrategy.Builder().build(), bridge)
        binder.bindController(page, player, "end")
        binder.bindController(page, player, "end") // the same page again adds no second observer
        assertSame(binder, page.controller)
        // With looping off, reaching the end stops play instead of restarting it, so the end is
        // reported.
        binder.setLoop(false)
        // The test takes a return of 0 from start as success.
        assertEquals(0, binder.start())
        // Moving the main looper's clock on by eleven seconds lets play reach the end. With a
        // single observer bound, the end is counted exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        assertEquals(1, bridge.ended)
        assertFalse(binder.isPlaying)
        // unbind also clears the page's controller, as the last assert checks.
        binder.unbind()
        assertEquals(null, page.controller)
    }
}
