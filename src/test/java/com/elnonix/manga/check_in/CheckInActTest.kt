package com.elnonix.manga.check_in

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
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
import unnamed.AppContext

/**
 * The daily check-in page (check_in.CheckInAct) as the Discover header's daily-sign area opens it:
 * the days and books from api/new/dailysign/v1/list and booklist, and the claim
 * (api/new/dailysign/v1/receive) with its reward popup or the server's refusal.
 */
@RunWith(RobolectricTestRunner::class)
class CheckInActTest {

    /**
     * Shared server; requests to any path are read with receivedAt.
     */
    private val server = StandInServer.server

    /**
     * ++testsStarted makes each test jump the clock further than the one before: 1 h, then 2 h,
     * and so on.
     */
    @Before
    fun fresh() {
        // The click guards keep the time of their last accepted tap from test to test.
        ShadowSystemClock.advanceBy(Duration.ofHours((++testsStarted).toLong()))
        // Clears answers on the three check-in paths; wallet answers are left alone.
        server.forget(LIST).forget(BOOKS).forget(RECEIVE)
    }

    /**
     * Success envelope with code 1000; refusals below send other codes and no data.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /** Days 1 and 2 received, day 3 is today and not yet claimed. */
    private fun page(todayReceived: Boolean, auto: Boolean = false) = ok(
        """{"isAutoReceived":{"state":$auto,"id":"d3","borrowTickets":3},"list":${(1..7).joinToString(",", "[", "]") {
            """{"id":"d$it","day":$it,"isReceived":${it < 3 || (it == 3 && todayReceived)},"borrowTickets":$it}"""
        }},"currentState":{"id":"d3","day":3,"isReceived":$todayReceived,"borrowTickets":3}}"""
    )

    /** Opens the page the way the app does (CheckInAct.start) and lays it out. */
    private fun open(books: Boolean = true, auto: Boolean = false): CheckInAct {
        // With page(false), day 3 is unclaimed and worth 3 tickets, which the "+3" check reads.
        server.answer(LIST, page(false, auto))
        if (books) server.answer(BOOKS, ok("""{"list":[{"name":"Moon Blade","cover":"","bookId":"m7","category":["Action","Fantasy"]}],"nextPage":false,"timestamp":5}"""))
        // Plain activity used only to capture the intent that start() builds.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CheckInAct.start(host, "2.47.26.6", "")
        // The started intent is replayed into a real CheckInAct, so the page gets the same extras
        // the app passes.
        val intent = shadowOf(host).nextStartedActivity
        val act = Robolectric.buildActivity(CheckInAct::class.java, intent).setup().get()
        // Lays out again on every poll, because rows are bound only on layout.
        assertTrue(waitUntil { layout(act); texts(act.binding.root).contains("Moon Blade") })
        return act
    }

    private fun layout(act: CheckInAct) {
        // Runs pending main-thread work before measuring the whole window.
        shadowOf(Looper.getMainLooper()).idle()
        val root = act.window.decorView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 2400)
    }

    /**
     * isShown on a TextView also checks its ancestors, so text under a hidden parent is left out
     * without checking the group.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> if (view.isShown && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * findViewById returns the first tv_receive in the day list.
     */
    private fun receiveButton(act: CheckInAct): TextView =
        act.binding.rvCheckIn.findViewById(com.elnonix.manga.R.id.tv_receive)!!

    @Test
    fun showsTheDaysAndBooksThenClaimsToday() {
        val act = open()
        val shown = texts(act.binding.root)
        // The book's two categories are shown joined as "Action / Fantasy".
        assertTrue(shown.containsAll(listOf("Day 1", "Day 7", "+3", "Check in", "Action / Fantasy")))
        // The view model keeps the books page's cursor, 5.
        assertEquals(5L, act.viewModel.timestamp)

        server.answer(RECEIVE, ok("""{"borrowTickets":3,"borrowExpireTimestamp":1700000000000,"currentDay":3,"list":[]}"""))
        // After the claim, the reloaded list reports today as received.
        server.forget(LIST).answer(LIST, page(true))
        receiveButton(act).performClick()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is CheckInReceiveDialog })
        // The claim names today's id, d3, from the page's currentState.
        assertEquals("d3", JSONObject(server.receivedAt(RECEIVE).last().body).getString("id"))
        val dialog = ShadowDialog.getLatestDialog() as CheckInReceiveDialog
        // borrowTickets 3 becomes "+ 3 tickets" in the popup.
        assertEquals("+ 3 tickets", dialog.binding.tvReward.text.toString())
        // The page is loaded again and today shows as received.
        assertTrue(waitUntil { layout(act); receiveButton(act).text.toString() == "Checked in today" })
        // The claimed button can no longer be tapped.
        assertTrue(!receiveButton(act).isEnabled)
    }

    @Test
    fun aRefusedClaimShowsTheServersMessage() {
        val act = open()
        // Code 2001 is shown as a toast with the server's message, and no reward popup opens.
        server.answer(RECEIVE, """{"code":2001,"msg":"Check-in closed"}""")
        receiveButton(act).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Check-in closed" })
        assertTrue(ShadowDialog.getLatestDialog() !is CheckInReceiveDialog)
    }

    @Test
    fun aStaleClaimLoadsThePageAgain() {
        val act = open()
        server.answer(RECEIVE, """{"code":1102,"msg":"Already checked in"}""")
        // List requests made so far; code 1102 must add exactly one more.
        val pagesBefore = server.receivedAt(LIST).size
        receiveButton(act).performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Already checked in" })
        assertTrue(waitUntil { server.receivedAt(LIST).size == pagesBefore + 1 })
    }

    @Test
    fun aDayClaimedElsewhereMarksTheUsersCheckInReceived() {
        // A fresh UserViewModel in the cleared app-wide store, built under the store's lock.
        val users = synchronized(AppContext.viewModelStore) {
            AppContext.viewModelStore.clear()
            ViewModelProvider(AppContext.viewModelStore, ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance))[UserViewModel::class.java]
        }
        // The user's pending check-in has id d3, the day being claimed.
        users.checkInInit.value = UserViewModel.ModelCheckInInit(isShow = true, id = "d3")
        val act = open()
        // Code 1103 marks that pending check-in received, with no popup.
        server.answer(RECEIVE, """{"code":1103,"msg":"Claimed on another device"}""")
        receiveButton(act).performClick()
        assertTrue(waitUntil { users.checkInInit.value?.isReceived == true })
        assertTrue(ShadowDialog.getLatestDialog() !is CheckInReceiveDialog)
    }

    @Test
    fun moreBooksAreAskedFromTheLastPagesCursorAndAppended() {
        // Two pages queued in order: the first has more to come and cursor 5.
        server.answer(BOOKS, ok("""{"list":[{"name":"Moon Blade","cover":"","bookId":"m7"}],"nextPage":true,"timestamp":5}"""))
        server.answer(BOOKS, ok("""{"list":[{"name":"Glass Tide","cover":"","bookId":"m8"}],"nextPage":false,"timestamp":9}"""))
        // books = false so open() queues no book page of its own; the second page is asked for
        // without any load-more call from the test.
        val act = open(books = false)
        assertTrue(waitUntil { layout(act); texts(act.binding.rvBooks).contains("Glass Tide") })
        val asked = server.receivedAt(BOOKS).takeLast(2).map { JSONObject(it.body).getLong("timestamp") }
        // The first ask starts from 0, the next from the first page's cursor, 5.
        assertEquals(listOf(0L, 5L), asked)
        assertTrue(texts(act.binding.rvBooks).containsAll(listOf("Moon Blade", "Glass Tide")))
        // The cursor moves on to the last page's 9.
        assertEquals(9L, act.viewModel.timestamp)
    }

    @Test
    fun aDayTheServerClaimedByItselfReloadsTheWallet() {
        // Wallet requests are not cleared in @Before, so only the increase is checked.
        val walletsBefore = server.receivedAt(WALLET).size
        // auto = true sends isAutoReceived.state true; that alone must cause a wallet request.
        open(auto = true)
        assertTrue(waitUntil { server.receivedAt(WALLET).size > walletsBefore })
    }

    companion object {
        const val WALLET = "api/new/user/wallet"
        const val LIST = "api/new/dailysign/v1/list"
        const val BOOKS = "api/new/dailysign/booklist"
        const val RECEIVE = "api/new/dailysign/v1/receive"
        /**
         * Kept in the companion, so the count survives from one test instance to the next.
         */
        private var testsStarted = 0
    }
}
