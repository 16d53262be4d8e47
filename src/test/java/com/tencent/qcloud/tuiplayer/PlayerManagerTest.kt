package com.tencent.qcloud.tuiplayer

import com.tencent.qcloud.tuiplayer.core.PlayerManagerImpl
import com.tencent.qcloud.tuiplayer.core.TaskQueue
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView
import com.tencent.rtmp.TXPlayerGlobalSetting
import com.tencent.rtmp.downloader.TXVodPreloadManager
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The player manager keeps the model list, preloads after the playing item, releases. */
@RunWith(RobolectricTestRunner::class)
class PlayerManagerTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun managerKeepsModelsDrivesPreloadAndReleases() {
        val base = "https://v.example/manager/${System.nanoTime()}/"
        val a = video(base + "a.mp4")
        val b = video(base + "b.mp4")
        val c = video(base + "c.mp4")
        val bridge = TestBridge()
        val manager = PlayerManagerImpl(context, bridge)

        assertEquals(0, manager.setModels(listOf(a, b)))
        assertEquals(0, manager.insertModels(listOf(c), 1))
        manager.insertModels(listOf(video(base + "x.mp4")), 9) // past the end: the holder refuses it
        val holder = manager.dataHolder
        assertEquals(listOf(a, c, b), (0 until holder.size()).map { holder.getSource(it) })

        // No premium licence is loaded (the licence server refuses), so no view gets a player.
        val page = TUIShortVideoItemView(context, TUIConstants.RenderViewType.TEXTURE_VIEW)
        page.bindVideoModel(a)
        assertEquals(100100, manager.bindVideoView(page))
        assertEquals(-1, manager.pauseCurrent())
        assertEquals(-1, manager.resumeCurrent())

        // Preloading works on the items after the playing one (index 0), one at a time.
        manager.resumePreload()
        waitFor("preload of item 1", idle = false) { preloadedUrls(base) == listOf(c.videoURL) }
        manager.pausePreload()
        // The pause runs on the manager's work queue: item 1 completes only after it has run.
        val work = PlayerManagerImpl::class.java.getDeclaredField("logger").apply { isAccessible = true }.get(manager) as TaskQueue
        val paused = CountDownLatch(1)
        work.post { paused.countDown() }
        assertTrue(paused.await(30, TimeUnit.SECONDS))
        Thread.sleep(200)
        idleMain() // item 1 completes; the paused queue takes no next one
        Thread.sleep(300)
        idleMain()
        assertEquals(listOf(c.videoURL), preloadedUrls(base))
        manager.resumePreload()
        waitFor("preload of item 2") { preloadedUrls(base) == listOf(c.videoURL, b.videoURL) }

        // A strategy update fills in the SDK's cache settings first.
        TXPlayerGlobalSetting.setMaxCacheSize(0)
        TXPlayerGlobalSetting.setCacheFolderPath(null)
        manager.updateVodStrategy(null)
        assertEquals(0, TXPlayerGlobalSetting.getMaxCacheSize())
        manager.updateVodStrategy(TUIPlayerVodStrategy.Builder().setPreloadCount(2).build())
        assertEquals(800, TXPlayerGlobalSetting.getMaxCacheSize())
        assertTrue(TXPlayerGlobalSetting.getCacheFolderPath().endsWith("txcache"))

        // Release stops a preload still under way and empties the list; a second release does nothing.
        val d = video(base + "d.mp4")
        manager.appendModels(listOf(d))
        waitFor("preload of the appended item", idle = false) { d.videoURL in preloadedUrls(base) }
        Thread.sleep(100)
        val inFlight = TXVodPreloadManager.getInstance(context).started().last { it.params.url == d.videoURL }
        manager.release()
        waitFor("stop of the running preload", idle = false) {
            inFlight.taskId in TXVodPreloadManager.getInstance(context).stopped()
        }
        assertEquals(0, holder.size())
        manager.release()
        manager.resumePreload()
        Thread.sleep(200)
        idleMain()
        assertFalse(preloadedUrls(base).count { it == d.videoURL } > 1)
    }
}
