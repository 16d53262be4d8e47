/*
 * Reaches TicketGiftActivity the way a user does. The test opens TicketActivity with an empty
 * tickets answer, taps its claim button, and builds the gift page from the intent that tap
 * started. Before each test, the click-time fields in ViewClickHelper and UiUtils are reset so
 * taps are not dropped as repeats, and the list and receive answers are forgotten. The tests check
 * the category tabs and a claim that posts the gift id, that no claim is sent when receivedNum
 * already equals target, and that the error layout's retry loads the list again.
 */
package com.elnonix.manga.explore.ticket

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.explore.DiscoverSamples
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.wallet.ticket.TicketActivity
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
import org.robolectric.shadows.ShadowToast
import unnamed.UiUtils

/** The ticket-gift books, opened by the claim button of the reading tickets page. */
@RunWith(RobolectricTestRunner::class)
class TicketGiftActivityTest {

    private val server = StandInServer.server

    @Before
    fun clicksAllowed() {
        // The field is private, so reflection reaches it; setLong takes null because the field is
        // static.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
        // forget returns the server, so both paths are dropped in one chain.
        server.forget(LIST).forget(RECEIVE)
    }

    private fun openFromTickets(): TicketGiftActivity {
        // An empty tickets list lets TicketActivity load without rows before its claim button is
        // tapped.
        server.answer("api/new/wallet/tickets", """{"code":1000,"msg":"ok","data":{"list":[]}}""")
        val tickets = Robolectric.buildActivity(TicketActivity::class.java).setup().get()
        // Runs main-looper tasks due within 600 ms of simulated time so the tickets page settles
        // before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        // The click time is reset again right before the tap so that the throttle lets it through.
        UiUtils.lastClickTime = 0
        tickets.binding.tvClaim.performClick()
        // nextStartedActivity takes the intent off the queue, so it can be read only once.
        val next = shadowOf(tickets).nextStartedActivity
        assertEquals(TicketGiftActivity::class.java.name, next.component?.className)
        // The gift page is built from the very intent the tap started, so the extras
        // TicketActivity set arrive unchanged.
        return Robolectric.buildActivity(TicketGiftActivity::class.java, next).setup().get()
    }

    /**
     * Layout runs first so the recycler views bind their rows before their texts are read.
     */
    private fun shown(activity: TicketGiftActivity): List<String> {
        val root = activity.window.decorView
        DiscoverSamples.layout(root)
        return DiscoverSamples.texts(root)
    }

    @Test
    fun showsTheGiftBooksByCategoryAndAClaimSendsTheBook() {
        // receivedNum 0 is below target 3, so claims are allowed; the two categories give the tabs
        // checked below.
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"receivedNum":0,"target":3,"list":[""" +
            """{"id":"g1","bookId":"m1","name":"Sky Garden","category":"Romance","tickets":2},""" +
            """{"id":"g2","bookId":"m2","name":"Iron Road","category":"Action","tickets":1}]}}""")
        // The tickets value of 2 here becomes the "You got 2 tickets" toast.
        server.answer(RECEIVE, """{"code":1000,"msg":"ok","data":{"tickets":2,"target":3}}""")
        val activity = openFromTickets()

        // "All" first, then one tab a category in the answer's order.
        val tabs = activity.binding.tabLayout
        assertTrue(waitUntil { tabs.tabCount == 3 })
        assertEquals(listOf("All", "Romance", "Action"), (0 until 3).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue(waitUntil { shown(activity).containsAll(listOf("Sky Garden", "Iron Road", "Collect")) })

        // Counting requests first means the wait below needs a new claim, not one left from
        // earlier.
        val asked = server.receivedAt(RECEIVE).size
        UiUtils.lastClickTime = 0
        // Child 0 of the first rv_container list in the pager is Sky Garden, whose gift id g1 the
        // claim must post.
        findList(activity.binding.vpContainer)!!.getChildAt(0).findViewById<View>(R.id.tv_receive)!!.performClick()
        assertTrue("claim not sent", waitUntil { server.receivedAt(RECEIVE).size > asked })
        assertEquals("g1", JSONObject(server.receivedAt(RECEIVE).last().body).getString("id"))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "You got 2 tickets" })
        // The claimed book now opens its detail page.
        assertTrue(waitUntil { shown(activity).contains("View") })
    }

    @Test
    fun withTheTargetReachedAClaimIsNotSent() {
        // receivedNum equals target (3 of 3), the case in which a tap must not send a claim.
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"receivedNum":3,"target":3,"list":[""" +
            """{"id":"g5","bookId":"m5","name":"Last Gift","category":"Drama","tickets":1}]}}""")
        val activity = openFromTickets()
        assertTrue(waitUntil { shown(activity).contains("Last Gift") })

        val asked = server.receivedAt(RECEIVE).size
        UiUtils.lastClickTime = 0
        findList(activity.binding.vpContainer)!!.getChildAt(0).findViewById<View>(R.id.tv_receive)!!.performClick()
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Please sign in first" })
        // Another 500 ms of simulated time gives a late claim request the chance to show up before
        // the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(asked, server.receivedAt(RECEIVE).size)
    }

    @Test
    fun aFailedListShowsTheErrorAndRetryLoadsAgain() {
        // A failing code with null data makes the page show the msg in its error layout.
        server.answer(LIST, """{"code":1500,"msg":"Busy, try later","data":null}""")
        val activity = openFromTickets()
        assertTrue(waitUntil { shown(activity).contains("Busy, try later") })

        val asked = server.receivedAt(LIST).size
        server.forget(LIST)
        // This answer has one category and no receivedNum, target or bookId, so the reload yields
        // 2 tabs: "All" plus "Drama".
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"list":[{"id":"g3","name":"Blue Tide","category":"Drama"}]}}""")
        // tv_refresh is the retry view inside the error layout.
        activity.window.decorView.findViewById<View>(R.id.tv_refresh)!!.performClick()
        assertTrue(waitUntil { server.receivedAt(LIST).size > asked })
        assertTrue(waitUntil { shown(activity).contains("Blue Tide") })
        assertTrue(waitUntil { activity.binding.tabLayout.tabCount == 2 })
    }

    /**
     * Searches depth first and returns the first RecyclerView with id rv_container, or null if
     * there is none; the pager may hold several such pages, and the first one found is used.
     */
    private fun findList(view: View): RecyclerView? {
        if (view is RecyclerView && view.id == R.id.rv_container) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findList(view.getChildAt(i))?.let { return it }
        }
        return null
    }

    companion object {
        const val LIST = "api/new/giftsbooklist/v1/list"
        const val RECEIVE = "api/new/giftsbooklist/v1/receive"
    }
}
