/*
 * Runs OrderActivity under Robolectric against StandInServer.server, which answers ORDERS with a
 * set body and logs each request. Each test sets the answer and opens the activity on a tab. It
 * then takes the OrderFragment the pager shows and polls with waitUntil until the rows, read back
 * as visible text, or the logged request bodies match. freshUser runs first: it drops the old
 * answer, marks where this test's requests begin and logs a user in.
 */
package com.dalvano.api.mall

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalvano.api.mall.order.OrderActivity
import com.dalvano.api.mall.order.OrderFragment
import com.elnonix.manga.StandInServer
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.LooperMode
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The mall's order history (OrderActivity, api/store/orders/list) on the app's own start
 * (StandInApp): the tab asked for, its rows, and a failed first page.
 */
@RunWith(RobolectricTestRunner::class)
class OrderActivityTest {

    private val server = StandInServer.server
    /**
     * Number of ORDERS requests logged before this test; sent() skips that many, so with 5 logged
     * earlier only the sixth and later are read.
     */
    private var earlier = 0

    @Before
    fun freshUser() {
        server.forget(ORDERS)
        earlier = server.receivedAt(ORDERS).size
        // Cleared before and after each test so view models kept there by an earlier activity
        // don't reach this one.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Wraps data in an envelope with code 1000, the code the app's requests treat as success.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun sent(): List<JSONObject> = server.receivedAt(ORDERS).drop(earlier).map { JSONObject(it.body) }

    private fun rows(list: RecyclerView): List<List<String>> {
        // An exact 1080 by 4000 measure and layout makes the list bind and place its rows now;
        // only rows that fit that height become children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        // Only the view's own flag is checked, but since recursion stops here, text under a hidden
        // parent is skipped too.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun open(tab: Int): OrderActivity {
        val intent = Intent(AppContext.get(), OrderActivity::class.java).putExtra("tab", tab)
        return Robolectric.buildActivity(OrderActivity::class.java, intent).setup().get()
    }

    /**
     * first throws if no fragment's channel_position equals the pager's current item, e.g. before
     * the pager has added that page.
     */
    private fun shownFragment(activity: OrderActivity): OrderFragment =
        activity.supportFragmentManager.fragments.filterIsInstance<OrderFragment>()
            .first { it.arguments?.getInt("channel_position") == activity.binding.vpContainer.currentItem }

    @Test
    fun coinOrdersShowTheirRows() {
        server.answer(ORDERS, ok("""{"timestamp":50,"nextPage":false,"list":[""" +
            """{"goodsId":"g1","currency":120,"notes":"Avatar frame","createTime":1700000000000}]}"""))
        val orders = open(1)

        assertEquals("My orders", orders.toolbar?.title)
        assertTrue(waitUntil { sent().any { it.getInt("type") == 2 } })
        val list = shownFragment(orders).binding!!.rvContainer
        assertTrue(waitUntil { rows(list).firstOrNull()?.contains("Avatar frame") == true })
        // Tab 1 (position 1) asks for channel 2: goods paid with coins, shown with a minus.
        assertTrue(rows(list)[0].contains("-120"))
        // The first request of a channel carries timestamp 0; the 50 in the answer would only be
        // sent for a further page, and nextPage is false.
        assertEquals(0, sent().first { it.getInt("type") == 2 }.getLong("timestamp"))
    }

    @Test
    fun aFailedFirstPageShowsTheError() {
        server.answer(ORDERS, """{"code":1003,"msg":"Server busy","data":null}""")
        val orders = open(0)

        val fragment = shownFragment(orders)
        assertTrue(waitUntil { fragment.binding!!.root.findViewById<View?>(com.elnonix.manga.R.id.tv_error)?.let { (it as TextView).text.toString() } == "Server busy" })
    }

    @Test
    fun aFurtherPageAsksFromTheLastTimestampAndIsAppended() {
        val page = { name: String, next: Boolean, stamp: Long ->
            ok("""{"timestamp":$stamp,"nextPage":$next,"list":[{"goodsId":"$name","outMoney":4.99,"notes":"$name","statusNotes":"Chapter $name","createTime":1}]}""")
        }
        // Every tab gets the same page, which says that another follows from cursor 777.
        server.answer(ORDERS, page("first", true, 777))
        // The top-up tab (position 2, channel 3) shows dollar amounts and the chapter.
        val orders = open(2)
        val list = shownFragment(orders).binding!!.rvContainer
        // Every request gets the same answer, so a second "first" row can only come from an
        // appended further page.
        assertTrue(waitUntil { rows(list).any { "first" in it } })
        // Showing the loading row asks for the next page with the cursor of the first; it is
        // appended.
        assertTrue(waitUntil { rows(list).count { "first" in it } >= 2 })
        assertTrue(sent().any { it.getInt("type") == 3 && it.getLong("timestamp") == 777L })
        // ${'$'} puts a literal dollar sign in the string, so the expected text is US$4.99, from
        // outMoney 4.99.
        assertTrue(rows(list)[0].containsAll(listOf("US${'$'}4.99", "Chapter first")))
    }

    companion object {
        const val ORDERS = "api/store/orders/list"
    }
}
