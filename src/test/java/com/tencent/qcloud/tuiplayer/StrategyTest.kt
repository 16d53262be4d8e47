/*
 * Checks that VOD strategy settings reach the player made for a pre-rendered page, and that a
 * later strategy update changes that same player. It then does the same for a live player through
 * a standalone VodConfig. The TestBridge's readyPlayers list is how the test gets hold of the
 * player the manager created.
 */
package com.tencent.qcloud.tuiplayer

import com.tencent.qcloud.tuiplayer.core.LivePlayer
import com.tencent.qcloud.tuiplayer.core.PlayerManagerImpl
import com.tencent.qcloud.tuiplayer.core.PreloadItem
import com.tencent.qcloud.tuiplayer.core.VodConfig
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerLiveStrategy
import com.tencent.qcloud.tuiplayer.core.api.TUIPlayerVodStrategy
import com.tencent.qcloud.tuiplayer.core.api.common.TUIConstants
import com.tencent.qcloud.tuiplayer.core.api.model.TUILiveSource
import com.tencent.qcloud.tuiplayer.shortvideo.ui.view.TUIShortVideoItemView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The VOD and live strategy builders reach the players, also when changed later. */
@RunWith(RobolectricTestRunner::class)
class StrategyTest {
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun vodAndLiveStrategiesReachThePlayers() {
        val bridge = TestBridge()
        val manager = PlayerManagerImpl(context, bridge)
        // Render mode 0, progress interval 250 and audio normalization 0.5 are each read back from
        // the player below.
        manager.updateVodStrategy(
            TUIPlayerVodStrategy.Builder()
                .setRenderMode(0)
                .setProgressInterval(250)
                .setAudioNormalization(0.5f)
                .build()
        )
        val first = video("https://v.example/strategy/1.mp4")
        val second = video("https://v.example/strategy/2.mp4")
        manager.setModels(listOf(first, second))

        // Pre-rendering the second page makes its player, configured from the strategy.
        val page = TUIShortVideoItemView(context, TUIConstants.RenderViewType.TEXTURE_VIEW)
        page.createDisplayView()
        page.bindVideoModel(second)
        // Pre-rendering the page that holds the second source makes the manager create its player
        // and report it through onVodPlayerReady.
        manager.preRenderOnView(page)
        // single() also checks that exactly one player was reported.
        val (player, source) = bridge.readyPlayers.single()
        assertSame(second, source)
        assertEquals(0, player.renderMode)
        assertEquals(250, player.config.progressInterval)
        assertEquals(0.5f, player.vodPlayer.audioNormalization)

        // A later strategy reaches the player already made.
        manager.updateVodStrategy(TUIPlayerVodStrategy.Builder().setRenderMode(2).build())
        // The update set only render mode, and the player made earlier picks it up.
        assertEquals(2, player.renderMode)

        // A standalone config whose live strategy sets render mode 0 is applied to a live player
        // directly, without the manager.
        val config = VodConfig(TUIPlayerVodStrategy.Builder().build(),
            TUIPlayerLiveStrategy.Builder().setRenderMode(0).build())
        val live = LivePlayer(context, "strategy")
        config.applyLiveStrategy(live, PreloadItem("live", TUILiveSource().apply { url = "rtmp://live.example/s" }))
        assertEquals(0, live.renderMode)
        // Updating the config afterwards changes the render mode of the live player it was applied
        // to.
        config.updateLiveStrategy(TUIPlayerLiveStrategy.Builder().setRenderMode(2).build())
        assertEquals(2, live.renderMode)
        manager.release()
    }
}
