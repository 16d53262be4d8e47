/*
 * Drives the ticket-giving page under Robolectric against the shared test server. open() queues
 * the answers, taps the check-in page's give row, and starts TicketGiveAct from the intent that
 * tap produced. The tests then check the shown texts, a day change that asks for the borrow list
 * again, the back-press confirmation, and a refused borrow list. layout() has to run before
 * texts() or any row lookup, because list rows only exist after a layout pass.
 */
package com.elnonix.manga.check_in

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock

/**
 * Ticket giving (check_in.TicketGiveAct) as the check-in page's give entry opens it: the tickets,
 * days and books of api/new/borrow/list, a chosen day's books, and leaving through the
 * confirmation.
 */
@RunWith(RobolectricTestRunner::class)
class TicketGiveActTest {

    private val server = StandInServer.server

    @Before
    fun fresh() {
        // testsStarted lives in the companion object, so it keeps growing across test instances:
        // the first test moves the clock 1 hour, the second 2 more, and so on, so each test starts
        // later than any before it.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        server.forget(CheckInActTest.LIST).forget(CheckInActTest.BOOKS).forget(BORROW)
    }

    /**
     * Wraps data in the success envelope with code 1000; the refused case writes its own body with
     * code 2001 and no data.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun layout(root: View) {
        // Runs pending main-looper work first, then measures and lays the tree out on a fixed 1080
        // by 2400 screen so that lists create their rows.
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
    }

    /**
     * Collects visible, non-empty TextView texts depth first; hidden views drop out through
     * isShown, so checks see only what is on screen.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Opens the check-in page, then its give entry. */
    private fun open(): TicketGiveAct {
        server.answer(CheckInActTest.LIST, ok("""{"list":[{"id":"d1","day":1,"isReceived":true,"borrowTickets":1}],"currentState":{"id":"d1","day":1,"isReceived":true}}"""))
        server.answer(CheckInActTest.BOOKS, ok("""{"list":[],"nextPage":false,"timestamp":0}"""))
        // Queued before the check-in page starts, because the give page asks for it as soon as it
        // is set up: four tickets, days 3 and 7, and one book.
        server.answer(BORROW, ok("""{"list":[{"isReceived":true},{"isReceived":false},{"isReceived":false},{"isReceived":false}],"unlockPosition":2,"days":["3","7"],"books":[{"mangaId":"m1","name":"Iron Rose","cover":""}]}"""))
        val checkIn = Robolectric.buildActivity(CheckInAct::class.java).setup().get()
        assertTrue(waitUntil { layout(checkIn.window.decorView); checkIn.binding.rvCheckIn.findViewById<View>(R.id.tv_give) != null })
        checkIn.binding.rvCheckIn.findViewById<View>(R.id.tv_give)!!.performClick()
        val intent = shadowOf(checkIn).nextStartedActivity
        assertEquals(TicketGiveAct::class.java.name, intent.component!!.className)
        val act = Robolectric.buildActivity(TicketGiveAct::class.java, intent).setup().get()
        // The page asks for its list (tickets, days) and for the books at once: both answers shown.
        assertTrue(waitUntil { layout(act.window.decorView); texts(act.binding.root).containsAll(listOf("Iron Rose", "7 days")) })
        return act
    }

    @Test
    fun showsTicketsDaysAndBooksThenTheChosenDaysBooks() {
        val act = open()
        val shown = texts(act.binding.root)
        assertTrue(shown.containsAll(listOf("Ticket 1", "Ticket 3", "Ticket 4", "3 days", "7 days")))

        server.forget(BORROW).answer(BORROW, ok("""{"books":[{"mangaId":"m9","name":"Sky Harbor","cover":""}]}"""))
        // Child 1 is the second day, "7"; its click sends day "7" in the next borrow-list request,
        // as the assertion below checks.
        act.binding.rvDays.getChildAt(1).performClick()
        assertTrue(waitUntil { layout(act.window.decorView); texts(act.binding.rvBooks).contains("Sky Harbor") })
        assertEquals("7", JSONObject(server.receivedAt(BORROW).last().body).getString("day"))
        assertEquals("7", act.selectedDay)
        assertFalse(texts(act.binding.rvBooks).contains("Iron Rose"))
    }

    @Test
    fun leavingAsksFirstAndTheConfirmationCloses() {
        val act = open()
        act.onBackPressedDispatcher.onBackPressed()
        assertFalse(act.isFinishing)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dialog.findViewById<View>(R.id.tv_get)!!.performClick()
        assertTrue(act.isFinishing)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun aFailedListShowsItsMessageOverThePage() {
        server.answer(CheckInActTest.LIST, ok("""{"list":[],"currentState":{"id":"d1","day":1,"isReceived":true}}"""))
        server.answer(BORROW, """{"code":2001,"msg":"Giving has ended"}""")
        // Built without the check-in page's intent; the refused answer leaves the ticket list with
        // no items.
        val act = Robolectric.buildActivity(TicketGiveAct::class.java).setup().get()
        assertTrue(waitUntil { layout(act.window.decorView); texts(act.binding.root).contains("Giving has ended") })
        assertEquals(0, act.ticketAdapter!!.itemCount)
    }

    companion object {
        const val BORROW = "api/new/borrow/list"
        /**
         * Companion state outlives each test instance JUnit creates, which is what lets fresh()
         * count the tests.
         */
        private var testsStarted = 0
    }
}
