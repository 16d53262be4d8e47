package com.elnonix.manga.check_in

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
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

/**
 * The daily check-in page (check_in.CheckInAct) as the Discover header's daily-sign area opens it:
 * the days and books from api/new/dailysign/v1/list and booklist, and the claim
 * (api/new/dailysign/v1/receive) with its reward popup or the server's refusal.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // The click guards keep the time of their last accepted tap from test to test.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        server.forget(LIST).forget(BOOKS).forget(RECEIVE)
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /** Days 1 and 2 received, day 3 is today and not yet claimed. */
    private fun page(todayReceived: Boolean) = ok(
        """{"list":${(1..7).joinToString(",", "[", "]") {
            """{"id":"d$it","day":$it,"isReceived":${it < 3 || (it == 3 && todayReceived)},"borrowTickets":$it}"""
        }},"currentState":{"id":"d3","day":3,"isReceived":$todayReceived,"borrowTickets":3}}"""
    )

    /** Opens the page the way the app does (CheckInAct.start) and lays it out. */
    private fun open(): CheckInAct {
        server.answer(LIST, page(false))
        server.answer(BOOKS, ok("""{"list":[{"name":"Moon Blade","cover":"","bookId":"m7","category":["Action","Fantasy"]}],"nextPage":false,"timestamp":5}"""))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckInAct.start(host, "2.47.26.6", "")
        val intent = shadowOf(host).nextStartedActivity
        val act = Robolectric.buildActivity(CheckInAct::class.java, intent).setup().get()
        assertTrue(waitUntil { layout(act); texts(act.binding.root).contains("Moon Blade") })
        return act
    }

    private fun layout(act: CheckInAct) {
        shadowOf(Looper.getMainLooper()).idle()
        val root = act.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
    }

    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun receiveButton(act: CheckInAct): TextView =
        act.binding.rvCheckIn.findViewById(com.elnonix.manga.R.id.tv_receive)!!

    @Test
    fun showsTheDaysAndBooksThenClaimsToday() {
        val act = open()
        val shown = texts(act.binding.root)
        assertTrue(shown.containsAll(listOf("Day 1", "Day 7", "+3", "Check in", "Action / Fantasy")))
        assertEquals(5L, act.viewModel.timestamp)

        server.answer(RECEIVE, ok("""{"borrowTickets":3,"borrowExpireTimestamp":1700000000000,"currentDay":3,"list":[]}"""))
        server.forget(LIST).answer(LIST, page(true))
        receiveButton(act).performClick()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is CheckInReceiveDialog })
        assertEquals("d3", JSONObject(server.receivedAt(RECEIVE).last().body).getString("id"))
        val dialog = ShadowDialog.getLatestDialog() as CheckInReceiveDialog
        assertEquals("+ 3 tickets", dialog.binding.tvReward.text.toString())
        // The page is loaded again and today shows as received.
        assertTrue(waitUntil { layout(act); receiveButton(act).text.toString() == "Checked in today" })
        assertTrue(!receiveButton(act).isEnabled)
    }

    @Test
    fun aRefusedClaimShowsTheServersMessage() {
        val act = open()
        server.answer(RECEIVE, """{"code":2001,"msg":"Check-in closed"}""")
        receiveButton(act).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Check-in closed" })
        assertTrue(ShadowDialog.getLatestDialog() !is CheckInReceiveDialog)
    }

    companion object {
        const val LIST = "api/new/dailysign/v1/list"
        const val BOOKS = "api/new/dailysign/booklist"
        const val RECEIVE = "api/new/dailysign/v1/receive"
        private var testsStarted = 0
    }
}
