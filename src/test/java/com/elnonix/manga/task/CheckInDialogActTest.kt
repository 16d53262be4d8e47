package com.elnonix.manga.task

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.task.checkin.CheckInDialogAct
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import stubs.ads.RewardedAdNetwork
import unnamed.AppContext

/**
 * The check-in reward popup (task.checkin.CheckInDialogAct) on the app's own start (StandInApp):
 * the week the app-wide check-in config (api/task/sign/info) holds, the day's claim
 * (api/task/sign) and the rewarded-video bonus (api/task/sign_extra), with the answers that close
 * it, keep it open or offer a retry.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInDialogActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // The click guards keep the time of their last accepted tap from test to test.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        // Drops the server's answers and records for these paths, so counts and waits see only
        // this test's traffic.
        server.forget(INFO).forget(SIGN).forget(EXTRA)
        // A new CheckInConfigVM is built per test because the shared store is emptied; the lock
        // guards the store, which other threads also reach.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // By default no video loads; tests that need the bonus flow switch fill on just before
        // tapping.
        RewardedAdNetwork.fillNextLoads(false)
    }

    @After
    fun noFill() = RewardedAdNetwork.fillNextLoads(false)

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /** Days 1 and 2 claimed, day 3 ready to claim, days 4 to 7 ahead. */
    private fun week() = (1..7).joinToString(",", "[", "]") {
        """{"n":$it,"reward":${it * 10},"state":${if (it < 3) 2 else if (it == 3) 1 else 0}}"""
    }

    /** Loads the app-wide config as the tabs do, then opens the popup over it. */
    private fun open(): CheckInDialogAct {
        server.answer(INFO, ok("""{"enable":true,"days":7,"list":${week()}}"""))
        val config = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[CheckInConfigVM::class.java]
        config.loadCheckIn()
        // Waits until the config holds day 3 as current, so the popup opens over a loaded week.
        assertTrue(waitUntil { config.checkInList.value?.currentCheckIn?.n == 3 })
        val act = Robolectric.buildActivity(CheckInDialogAct::class.java).setup().get()
        layout(act)
        return act
    }

    private fun layout(act: CheckInDialogAct) {
        // idle() only runs tasks already due; unlike idleFor it does not move the clock forward.
        shadowOf(Looper.getMainLooper()).idle()
        val root = act.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2000)
    }

    /**
     * Walks the tree depth first and collects the text of each visible, non-empty TextView in
     * child order, so each cell contributes its texts in layout order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun tapCheckIn(act: CheckInDialogAct) {
        // Moves the main looper clock 600 ms forward before each tap, so two taps in one test are
        // not taken as a double tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        act.binding.tvCheckIn.performClick()
    }

    @Test
    fun claimsTheDayThenTheVideoBonus() {
        val act = open()
        val days = texts(act.binding.rvCheckIn)
        // Each cell gives its reward and then its day label; the first eight strings are days 1 to
        // 4, e.g. "30" then "Day 3".
        assertEquals(listOf("10", "Day 1", "20", "Day 2", "30", "Day 3", "40", "Day 4"), days.take(8))
        assertEquals("Check in for tokens", act.binding.tvCheckInButton.text.toString())

        server.answer(SIGN, ok("""{"id":77,"extra":50}"""))
        val signsBefore = server.receivedAt(SIGN).size
        tapCheckIn(act)
        // +30 is day 3's reward (3*10) from the week.
        assertTrue(waitUntil { act.binding.tvTitle.text.toString() == "Checked in: +30 tokens" })
        assertEquals(signsBefore + 1, server.receivedAt(SIGN).size)
        assertEquals(3, JSONObject(server.receivedAt(SIGN).last().body).getInt("n"))
        // The +50 comes from "extra" in the claim's answer.
        assertEquals("Watch a video for +50 more", act.binding.tvCheckInButton.text.toString())
        // The adapter's rebind only reaches the views after another layout pass.
        layout(act)
        assertTrue(texts(act.binding.rvCheckIn).contains("Claimed"))

        // The claimed day now offers the video; once it has played the bonus is claimed.
        RewardedAdNetwork.fillNextLoads(true)
        server.answer(EXTRA, ok("{}"))
        tapCheckIn(act)
        assertTrue(waitUntil { act.isFinishing })
        // The bonus claim sends back the id the day's claim returned (77).
        assertEquals(77L, JSONObject(server.receivedAt(EXTRA).last().body).getLong("id"))
        val toast = ShadowToast.getLatestToast()
        // Toast.getView is deprecated; the reward toast uses a custom view whose tv_coins shows
        // the bonus from the claim answer.
        @Suppress("DEPRECATION")
        assertEquals("+50", toast.view!!.findViewById<TextView>(com.elnonix.manga.R.id.tv_coins)!!.text.toString())
    }

    @Test
    fun aClaimTheServerRefusesShowsItsMessageOrClosesOnAStaleDay() {
        val act = open()
        // Any code other than 1000 fails the claim; for this code the server's msg is shown and
        // the popup stays.
        server.answer(SIGN, """{"code":1500,"msg":"Come back later","data":null}""")
        tapCheckIn(act)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Come back later" })
        assertFalse(act.isFinishing)

        // 2029: the day changed under the popup: the config is loaded anew and the popup closes.
        val infoBefore = server.receivedAt(INFO).size
        // Forgetting first ensures the 2029 answer replaces the 1500 one.
        server.forget(SIGN).answer(SIGN, """{"code":2029,"msg":"expired","data":null}""")
        tapCheckIn(act)
        assertTrue(waitUntil { act.isFinishing })
        // The reload is asynchronous and may arrive after the popup has started finishing.
        assertTrue(waitUntil { server.receivedAt(INFO).size > infoBefore })
    }

    @Test
    fun noVideoSaysSoAndAFailedBonusOffersARetry() {
        val act = open()
        server.answer(SIGN, ok("""{"id":78,"extra":40}"""))
        tapCheckIn(act)
        // Extra 40 from this claim's answer sets the button text.
        assertTrue(waitUntil { act.binding.tvCheckInButton.text.toString() == "Watch a video for +40 more" })

        // No video fills: the popup says so and stays.
        tapCheckIn(act)
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "No video available right now" })
        assertFalse(act.isFinishing)

        // The bonus claim fails: a retry dialog.
        val extrasBefore = server.receivedAt(EXTRA).size
        RewardedAdNetwork.fillNextLoads(true)
        server.answer(EXTRA, """{"code":1500,"msg":"busy","data":null}""")
        tapCheckIn(act)
        // Waits for the bonus request itself before looking for the dialog, since the dialog only
        // follows its failed answer.
        assertTrue(waitUntil { server.receivedAt(EXTRA).size == extrasBefore + 1 })
        assertTrue(waitUntil {
            // Waits for a dialog that is both showing and has the content view, so an earlier
            // dialog or toast does not pass the check.
            ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
                ?.findViewById<TextView>(com.elnonix.manga.R.id.tv_dlg_content) != null
        })
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(
            "Failed to claim. Please try again.",
            dialog.findViewById<TextView>(com.elnonix.manga.R.id.tv_dlg_content)!!.text.toString()
        )
        assertFalse(act.isFinishing)
    }

    companion object {
        const val INFO = "api/task/sign/info"
        const val SIGN = "api/task/sign"
        const val EXTRA = "api/task/sign_extra"
        /**
         * Incremented before each test, so every test moves the clock forward by more hours than
         * the one before, never less than one.
         */
        private var testsStarted = 0
    }
}
