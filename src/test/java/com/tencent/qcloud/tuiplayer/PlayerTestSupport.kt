/*
 * Shared helpers for the player tests. They provide a bridge that records the list-side callbacks,
 * a builder for a VOD source, main-looper draining, a polling wait with a deadline, and a query of
 * the preload manager's started tasks filtered by URL prefix.
 */
package com.tencent.qcloud.tuiplayer

import android.os.Handler
import android.os.Looper
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerBridge
import com.tencent.qcloud.tuiplayer.core.api.model.TUIVideoSource
import com.tencent.qcloud.tuiplayer.core.api.ui.player.ITUIVodPlayer
import com.tencent.rtmp.downloader.TXVodPreloadManager
import org.junit.Assert.fail
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The list view's side of the player module, as a test plays it: a position and the main thread. */
class TestBridge : TUIPlayerBridge {
    /**
     * Current index; changeCurPos and postHandlePlayCurrent both simply overwrite it.
     */
    var index = 0
    /**
     * Counts onCurrentPlayEnd calls, so a test can check the end of play was reported once.
     */
    var ended = 0
    val readyPlayers = mutableListOf<Pair<ITUIVodPlayer, TUIVideoSource>>()
    private val main = Handler(Looper.getMainLooper())

    override fun getCurrentPlayingIndex() = index
    override fun changeCurPos(position: Int) { index = position }
    override fun postHandlePlayCurrent(position: Int) { index = position }
    /**
     * Posts to the real main looper, so tests must idle it before these runnables run.
     */
    override fun postOnMain(runnable: Runnable) { main.post(runnable) }
    override fun onCurrentPlayEnd() { ended++ }
    override fun onVodPlayerReady(vodPlayer: ITUIVodPlayer, source: TUIVideoSource) {
        readyPlayers += vodPlayer to source
    }
}

fun video(url: String) = TUIVideoSource().apply { videoURL = url }

fun idleMain() = shadowOf(Looper.getMainLooper()).idle()

/** Polls [done] while letting main-looper work run, for work that other threads hand back. */
fun waitFor(what: String, timeoutMs: Long = 30000, idle: Boolean = true, done: () -> Boolean) {
    // Wall-clock deadline. The loop sleeps 10 ms between polls and fails after timeoutMs, 30
    // seconds by default.
    val end = System.currentTimeMillis() + timeoutMs
    while (System.currentTimeMillis() < end) {
        if (idle) idleMain()
        if (done()) return
        Thread.sleep(10)
    }
    fail("timed out waiting for $what")
}

/**
 * URLs of started preload tasks that begin with prefix; tasks whose URL is null are dropped. A
 * prefix unique to one test keeps out tasks started by other tests in the same process.
 */
fun preloadedUrls(prefix: String): List<String> =
    TXVodPreloadManager.getInstance(RuntimeEnvironment.getApplication()).started()
        .mapNotNull { it.params.url }.filter { it.startsWith(prefix) }
