package com.elnonix.manga.libbase

import android.view.View
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.ads.RewardedAdNetwork

/**
 * The rewarded-video host that the reader, task and web screens rest on: the screen that asks for
 * a rewarded video hears whether one could be had, and is rewarded when it was watched.
 */
@RunWith(RobolectricTestRunner::class)
class BaseRewardAdActivityTest {

    class Root(private val view: FrameLayout) : ViewBinding {
        override fun getRoot(): View = view
    }

    /** A screen as the task screens use the base: it records what it hears. */
    class TaskScreen : BaseRewardAdActivity<Root>({ Root(FrameLayout(it.context)) }) {
        val heard = ArrayList<String>()
        override fun back() = finish()
        override fun initData() {}
        override fun initCustom() {}
        override fun supportToolBar() = false
        override fun destroy() {}
        override fun onAdLoadSuccess() { heard += "loaded" }
        override fun onAdLoadFailed(code: Int, message: String) { heard += "failed $code" }
        override fun onUserRewarded() { heard += "rewarded" }
        override fun onAdHidden() { heard += "hidden" }
        override fun onAdDisplayFailed(code: Int, message: String) { heard += "display failed $code" }
    }

    @After
    fun noFill() {
        RewardedAdNetwork.fillNextLoads(false)
    }

    // Rewarded-video host (a screen asks for a rewarded video).
    @Test
    fun withoutAnAdTheScreenHearsThatNoneCouldBeLoaded() {
        val screen = Robolectric.buildActivity(TaskScreen::class.java).setup().get()

        assertFalse(screen.showRewardAd("daily task", playAfterLoading = true))
        assertTrue(waitUntil { screen.heard.isNotEmpty() })
        assertEquals(listOf("failed ${RewardedAdNetwork.NO_FILL}"), screen.heard)
        assertFalse(screen.playAfterLoading)
        assertFalse(screen.isRewardAdReady())
    }

    @Test
    fun anAdLoadedForAShowPlaysAndRewardsTheScreenThatAskedForIt() {
        RewardedAdNetwork.fillNextLoads(true)
        val other = Robolectric.buildActivity(TaskScreen::class.java).setup().get()
        val screen = Robolectric.buildActivity(TaskScreen::class.java).setup().get()
        other.loadRewardAd("lottery")

        assertFalse(screen.showRewardAd("check-in", playAfterLoading = true))
        assertTrue(waitUntil { "hidden" in screen.heard })
        assertEquals(listOf("loaded", "rewarded", "hidden"), screen.heard)
        // The ad went to the screen that asked last; it was used up by the show.
        assertTrue(other.heard.isEmpty())
        assertFalse(screen.isRewardAdReady())
    }
}
