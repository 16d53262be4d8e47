/*
 * Starts TicketConsumeActivity directly and checks its expired-ticket list. The first request asks
 * with orderType 8, type 2 and cursor 0. Each row shows the ticket name and count, with an expiry
 * line for one of the orders, and a second page is requested with the first answer's timestamp. A
 * failed first answer shows its msg in tv_error. A row is compared as the visible, non-blank texts
 * of its child view, gathered depth first by texts().
 */
package com.elnonix.manga.activities.pay

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The expired reading tickets (built, not reached: only the legacy MyTicketActivity opens it), started directly. */
@RunWith(RobolectricTestRunner::class)
class TicketConsumeActivityTest {
    private val server = StandInServer.server

    private fun rows(list: RecyclerView): List<List<String>> {
        // Exact specs of 1080 by 4000 give the list a fixed size, so every row of these short
        // pages is bound and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Walks the view tree depth first into one list. A view that is not VISIBLE is skipped
     * together with all its children, so hidden labels never count.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Every logged ORDERS request body, parsed as JSON in the order received.
     */
    private fun sent() = server.receivedAt(ORDERS).map { JSONObject(it.body) }

    @Test
    fun theExpiredTicketsListPageByPageFromTheLastTimestamp() {
        server.forget(ORDERS)
        server.received.clear()
        server.answer(ORDERS, """{"code":1000,"msg":"ok","data":{"timestamp":777,"nextPage":true,"list":[""" +
            """{"id":"o1","isExpire":true,"ticketGoods":2,"orderClass":1,"info":{"mangaName":"Sky Garden","ticketType":1,"expireTime":1700000000000}},""" +
            """{"id":"o2","isExpire":false,"ticketGoods":1,"orderClass":2,"info":{"novelName":"Moon Road","ticketType":0}}]}}""")
        val page = Robolectric.buildActivity(TicketConsumeActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv_ticket)!!
        // The second row's novel name only shows once both rows are bound.
        assertTrue(waitUntil { rows(list).any { "Moon Road" in it } })
        val first = sent().first()
        // The page is started with no extras, yet the body still carries orderType 8 and type 2.
        assertEquals(8, first.getInt("orderType"))
        assertEquals(2, first.getInt("type"))
        assertEquals(0L, first.getLong("timestamp"))
        val shown = rows(list)
        // Row 0 (orderClass 1, ticketType 1) must show "General reading ticket" and its
        // ticketGoods count, 2.
        assertTrue(shown[0].containsAll(listOf("General reading ticket", "2")))
        // Only the "Expired on" prefix is checked, not the formatted time after it.
        assertTrue(shown[0].any { it.startsWith("Expired on") })
        // A novel's ticket takes the novel's name and shows no expiry line.
        assertTrue(shown[1].containsAll(listOf("Moon Road", "1")))
        assertTrue(shown[1].none { it.startsWith("Expired on") })
        // The loading row asks for the next page from the first page's timestamp.
        assertTrue(waitUntil { rows(list).isNotEmpty() && sent().any { it.getLong("timestamp") == 777L } })
    }

    @Test
    fun aFailedFirstPageShowsTheServersMessage() {
        server.forget(ORDERS)
        // Code 1003 comes with null data. The msg is what tv_error must show.
        server.answer(ORDERS, """{"code":1003,"msg":"Server busy","data":null}""")
        val page = Robolectric.buildActivity(TicketConsumeActivity::class.java).setup().get()
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "Server busy" })
    }

    private companion object {
        const val ORDERS = "api/new/user/order/list"
    }
}
