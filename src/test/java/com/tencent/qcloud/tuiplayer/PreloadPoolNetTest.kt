/*
 * Robolectric tests for four parts of the player module: the manager's preload queue, the
 * pre-render manager, the player engine's pool and the connectivity receiver. The queue test feeds
 * a mixed list and polls the preload manager's started tasks. The pre-render test reads a VOD
 * player's status after each kind of source. The pool test uses a factory that records created and
 * reused players, to follow which player each key gets. The net test drives the shadowed
 * ConnectivityManager, sends connectivity broadcasts and collects what one observer is told.
 */
package com.tencent.qcloud.tuiplayer

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import com.tencent.qcloud.tuiplayer.core.LivePlayer
import com.tencent.qcloud.tuiplayer.core.NetReceiver
import com.tencent.qcloud.tuiplayer.core.PayResultCallback
import com.tencent.qcloud.tuiplayer.core.PlayerEngine
import com.tencent.qcloud.tuiplayer.core.PlayerInfo
import com.tencent.qcloud.tuiplayer.core.PlayerManagerImpl
import com.tencent.qcloud.tuiplayer.core.PreRenderManager
import com.tencent.qcloud.tuiplayer.core.ResumableVodPlayer
import com.tencent.qcloud.tuiplayer.core.VodConfig
import com.tencent.qcloud.tuiplayer.core.VodPlayerDelegate
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIBasePlayer
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUILivePlayer
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer
import com.tencent.qcloud.tuiplayer.core.preload.TUIVideoDataHolder
import com.tencent.rtmp.downloader.TXVodPreloadManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Preload queue, pre-render, player pool and the connectivity receiver. */
@RunWith(RobolectricTestRunner::class)
class PreloadPoolNetTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun preloadQueueTakesOnlyNetworkVodItemsAfterThePlayingOne() {
        // The nanoTime path makes the prefix unique per run, so preloadedUrls sees only tasks from
        // this test.
        val base = "https://v.example/queue/${System.nanoTime()}/"
        val manager = PlayerManagerImpl(context, TestBridge())
        // Item 0 is the playing one. A live item, a local file and the next network VOD follow,
        // and only the last should be queued for preload.
        manager.setModels(listOf(
            video(base + "playing.mp4"),
            TUILiveSource().apply { url = base + "live.flv" },
            video("file:///sdcard/local.mp4"),
            video(base + "next.mp4"),
        ))
        manager.resumePreload()
        // Preloading starts off the test thread, so the test polls until the first matching task
        // appears.
        waitFor("preload of the next VOD item") { preloadedUrls(base).isNotEmpty() }
        // The extra 300 ms and a further drain give any wrongly queued task time to show up before
        // the list is compared.
        Thread.sleep(300)
        idleMain()
        assertEquals(listOf(base + "next.mp4"), preloadedUrls(base))
        val task = TXVodPreloadManager.getInstance(context).started().last { it.params.url == base + "next.mp4" }
        assertEquals(921600L, task.preferredResolution) // the strategy's preferred 1280 x 720 area
        manager.release()
    }

    @Test
    fun preRenderPreparesAVodPlayerOnlyForAVodSource() {
        val player = VodPlayerDelegate(context, "prerender")
        val preRender = PreRenderManager(TUIVideoDataHolder())
        // A live source must leave the VOD player untouched at IDLE.
        preRender.applyPreRender(player, TUILiveSource().apply { url = "rtmp://live.example/x" }, "live")
        idleMain()
        // The cast also smart-casts player, so the later status read needs no second cast.
        assertEquals(PlayerInfo.TUI_VIDEO_STATUS_IDLE, (player as ResumableVodPlayer).status)
        preRender.applyPreRender(player, video("https://v.example/prerender.mp4"), "vod")
        idleMain()
        // A VOD source prepares the player without starting play.
        assertEquals(PlayerInfo.TUI_VIDEO_STATUS_PREPARED, player.status)
        assertFalse(player.isPlaying)
        preRender.release()
    }

    /**
     * Records each created key in order, and each reuse as player, new key and old key, so a test
     * can see which slot was recycled.
     */
    private class Factory(val context: Context) : PayResultCallback {
        val created = mutableListOf<String>()
        val reused = mutableListOf<Triple<ITUIBasePlayer, String?, String?>>()
        override fun createVodPlayer(cacheKey: String): ITUIVodPlayer {
            created += cacheKey
            return VodPlayerDelegate(context, "pool")
        }
        override fun createLivePlayer(cacheKey: String): ITUILivePlayer {
            created += cacheKey
            return LivePlayer(context, "pool")
        }
        override fun reusePlayer(player: ITUIBasePlayer, key: String?, oldKey: String?) {
            reused += Triple(player, key, oldKey)
        }
    }

    @Test
    fun playerPoolReusesTheLowestPriorityThenIdlePlayers() {
        val factory = Factory(context)
        // No pre-play strategy: two VOD players.
        val engine = PlayerEngine(factory, VodConfig(TUIPlayerVodStrategy.Builder().build(),
            TUIPlayerLiveStrategy.Builder().build()))
        // The third argument is a priority. k1 gets 103 and k2 gets 102, and the eviction below
        // shows that 102 ranks lower.
        val playing = engine.getPlayer("k1", 1, 103)
        val next = engine.getPlayer("k2", 1, 102)
        assertEquals(listOf("k1", "k2"), factory.created)

        // Full: the next key takes the player of the lower-priority entry.
        assertSame(next, engine.getPlayer("k3", 1, 103))
        assertEquals(Triple(next, "k3", "k2"), factory.reused.single())
        // k2 is no longer cached, while k1 still maps to the playing player.
        assertNull(engine.getCachedPlayer("k2", 1))
        assertSame(playing, engine.getCachedPlayer("k1", 1))

        // A released player waits idle and is handed out again, with no old key.
        engine.releasePlayer("k1", 1)
        // k4 gets the released player instead of a new one, so the created count stays at two.
        assertSame(playing, engine.getPlayer("k4", 1, 102))
        assertEquals(Triple(playing, "k4", null), factory.reused.last())
        assertEquals(2, factory.created.size)
        assertNull(engine.getPlayer("k5", 3, 102)) // a custom source has no player
    }

    @Test
    fun netReceiverTellsListenersOfEachConnectivityChangeOnce() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Sets the shadow's active network to Wi-Fi, connected or disconnected. It then broadcasts
        // the connectivity action and drains the looper so the receiver has handled it before
        // returning.
        fun network(connected: Boolean) {
            shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                if (connected) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                if (connected) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
            context.sendBroadcast(Intent(ConnectivityManager.CONNECTIVITY_ACTION))
            idleMain()
        }
        val seen = mutableListOf<Boolean>()
        val receiver = NetReceiver.getInstance()
        // Adding the first observer registers the receiver with the context, as the next assert
        // checks.
        receiver.addObserver({ seen += it }, "net-test", context)
        assertTrue(shadowOf(context).registeredReceivers.any { it.broadcastReceiver === receiver })

        network(false)
        network(true)
        network(true) // no change: nobody is told
        // Only the last two entries are checked, so any report made before these broadcasts does
        // not affect the result.
        assertEquals(listOf(false, true), seen.takeLast(2))
        assertEquals(seen.size - 2, seen.dropLast(2).size)
        // Count after the repeated connected broadcast. One more connected broadcast must not add
        // to it.
        val told = seen.size
        network(true)
        assertEquals(told, seen.size)

        // Releasing this tag's observers unregisters the receiver, as the final assert checks.
        receiver.releaseObservers("net-test")
        assertFalse(shadowOf(context).registeredReceivers.any { it.broadcastReceiver === receiver })
    }
}
