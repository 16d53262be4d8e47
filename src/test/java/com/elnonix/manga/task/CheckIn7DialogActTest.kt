package com.elnonix.manga.task

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.task.checkin.CheckInConfigVM
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext

/**
 * The 30-day check-in popup (task.CheckIn7DialogAct; built, not reached: nothing in the tree opens
 * it, so it is started directly) over the app-wide check-in config (api/task/sign/info) that the
 * tabs load: the month's grid with the week's bonus card, today's claim (api/task/sign), and the
 * reminder switch (api/task/sign/enable).
 */
@RunWith(RobolectricTestRunner::class)
class CheckIn7DialogActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Clears what the server holds for the three paths so answers and received requests from
        // an earlier test cannot satisfy this test's counts or waits.
        server.forget(INFO).forget(SIGN).forget(PUSH)
        // Clearing the shared store makes the next ViewModelProvider call build a new
        // CheckInConfigVM, so no config from an earlier test survives; the store is reached from
        // other threads, hence the lock.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Wraps a data payload in the success envelope (code 1000) that the app's requests accept.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /** Days before [today] claimed, [today] in [state], the rest of the month ahead. */
    private fun open(today: Int, state: Int, extra: String): CheckIn7DialogAct {
        // Builds days 1 to 30 with reward n*10; for today = 10, days 1-9 get state 2, day 10 gets
        // the given state, and days 11-30 get 0.
        val month = (1..30).joinToString(",", "[", "]") {
            """{"n":$it,"reward":${it * 10},"state":${if (it < today) 2 else if (it == today) state else 0}}"""
        }
        // extra is spliced in after the list, so it must start with a comma or be empty.
        server.answer(INFO, ok("""{"enable":true,"days":30,"list":$month$extra}"""))
        val config = ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[CheckInConfigVM::class.java]
        config.loadCheckIn()
        // Waits for the load to finish before the activity starts, so the popup finds the config
        // already holding today.
        assertTrue(waitUntil { config.checkInList.value?.currentCheckIn?.n == today })
        val act = Robolectric.buildActivity(CheckIn7DialogAct::class.java).setup().get()
        // Robolectric does not measure or lay out views by itself, so the RecyclerView has no
        // cells to read until this runs.
        layout(act)
        return act
    }

    private fun layout(act: CheckIn7DialogAct) {
        // Runs the main looper's tasks due within the next 600 ms, including delayed posts, before
        // measuring.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val root = act.window.decorView
        // Exact 1080x2000 specs give the tree a fixed phone-sized frame, so the grid has room to
        // bind visible rows.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2000)
    }

    /** The texts of the grid's cell for [day], scrolled into view. */
    private fun cell(act: CheckIn7DialogAct, day: Int): List<String> {
        // Scrolls and lays out again, so the holder for that position exists; without it
        // findViewHolderForAdapterPosition returns null and the !! fails.
        act.binding.rvCheckIn.scrollToPosition(day - 1)
        layout(act)
        val view = act.binding.rvCheckIn.findViewHolderForAdapterPosition(day - 1)!!.itemView
        return listOf(com.elnonix.manga.R.id.tv_day, com.elnonix.manga.R.id.tv_reward)
            .map { view.findViewById<TextView>(it)!!.text.toString() }
    }

    @Test
    fun showsTheMonthAndChecksInToday() {
        // Today is day 10 in state 1 (ready to claim); the extra fields add a 300 restart bonus, a
        // day-14 week bonus of 500, userDays 3 and checkInType 2.
        val act = open(10, 1, ""","restartBonus":300,"weekBonus":{"n":14,"reward":500,"state":0},"userDays":3,"checkInType":2""")
        assertEquals(30, act.binding.rvCheckIn.adapter!!.itemCount)
        // Day 1's reward is 1*10; day 10's is 10*10 = 100, which is also the amount on the
        // check-in button.
        assertEquals(listOf("Day 1", "10"), cell(act, 1))
        assertEquals(listOf("Day 10", "100"), cell(act, 10))
        // Day 10 of a week (10 % 7 == 3) shows the week's bonus card; a user of 3 days sees the new-user part.
        assertTrue(act.binding.clWeekBonus.isShown)
        assertEquals("Day 14 bonus", act.binding.tvBonusDay.text.toString())
        assertEquals("500", act.binding.tvBonusReward.text.toString())
        assertEquals(View.VISIBLE, act.binding.group.visibility)
        assertEquals("Check in for +100", act.binding.tvCheckIn.text.toString())

        // The claim's answer carries id 91 and extra 60; the extra shows up as "+60" on the claim
        // button.
        server.answer(SIGN, ok("""{"id":91,"extra":60}"""))
        // Counts requests before the tap, so the test checks exactly one new claim instead of a
        // total.
        val signsBefore = server.receivedAt(SIGN).size
        act.binding.tvCheckIn.performClick()
        assertTrue(waitUntil { act.binding.tvClaim.visibility == View.VISIBLE })
        assertEquals(signsBefore + 1, server.receivedAt(SIGN).size)
        // The claim request names today's day number.
        assertEquals(10, JSONObject(server.receivedAt(SIGN).last().body).getInt("n"))
        assertEquals("Watch a video for +60", act.binding.tvClaim.text.toString())
        // The restart text takes its 300 from restartBonus in the info answer.
        assertEquals("Get 300 back by checking in again tomorrow", act.binding.tvRestartBonus.text.toString())
        // After the claim the cell's day label becomes "Claimed" while its reward stays 100; the
        // refresh is asynchronous, hence the wait.
        assertTrue(waitUntil { cell(act, 10) == listOf("Claimed", "100") })
        // A successful claim leaves the popup open for the video offer.
        assertFalse(act.isFinishing)
    }

    @Test
    fun aClaimedDayClosesOnTapAndTheReminderSwitchSendsItsState() {
        // Today is day 4, already claimed (state 2), with none of the optional fields.
        val act = open(4, 2, "")
        // The switch starts from "enable":true in the info answer.
        assertTrue(act.binding.swNotification.isChecked)
        assertFalse(act.binding.group.isShown)
        server.answer(PUSH, ok("""{"enable":false}"""))
        val pushesBefore = server.receivedAt(PUSH).size
        // Setting isChecked in code fires the switch's listener just as a tap would, which sends
        // the request.
        act.binding.swNotification.isChecked = false
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Check-in reminder off" })
        assertEquals(pushesBefore + 1, server.receivedAt(PUSH).size)
        // The request body carries the switch's new state.
        assertEquals(false, JSONObject(server.receivedAt(PUSH).last().body).getBoolean("enable"))

        // Today is claimed already: the check-in tap sends nothing and closes the popup.
        val signsBefore = server.receivedAt(SIGN).size
        act.binding.tvCheckIn.performClick()
        assertTrue(act.isFinishing)
        assertEquals(signsBefore, server.receivedAt(SIGN).size)
    }

    companion object {
        const val INFO = "api/task/sign/info"
        const val SIGN = "api/task/sign"
        const val PUSH = "api/task/sign/enable"
    }
}
