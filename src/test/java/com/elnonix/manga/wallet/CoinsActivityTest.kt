/*
 * Runs CoinsActivity and CoinsConsumeRecordActivity with Robolectric for a logged-in user set in
 * AppSettings, and checks both the order-list requests they send and the rows they draw. Every
 * request goes to one path on the shared server. earlier records how many requests came before
 * each test, and sent() drops those, leaving this test's bodies in order. freshUser() and
 * loggedOut() both clear the app-wide view model store, from which UserViewModel is read. They
 * also reset two click-time fields, so the click that opens the expired records is not treated as
 * too soon after an earlier one. rows() gives the RecyclerView a fixed 1080 by 4000 size and lays
 * it out, so its rows are created and bound before their texts are read.
 */
package com.elnonix.manga.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.coins.CoinsActivity
import com.elnonix.manga.wallet.coins.CoinsConsumeRecordActivity
import com.elnonix.manga.waitUntil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The coin records (CoinsActivity: income and spending, type 3) and the expired-coin records
 * (CoinsConsumeRecordActivity, type 2) of api/new/user/order/list on the app's own start
 * (StandInApp): the balance, the rows, the next page and a failed load.
 */
@RunWith(RobolectricTestRunner::class)
class CoinsActivityTest {

    private val server = StandInServer.server

    /** The record requests of earlier tests (the server is shared). */
    private var earlier = 0

    @Before
    fun freshUser() {
        // Queued answers are forgotten first; then the requests already received are counted as
        // earlier.
        server.forget(ORDERS)
        earlier = server.receivedAt(ORDERS).size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // The token and user id are set before any screen is built; loggedOut() puts both back.
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        // Gift coins are zeroed, so the value the screen shows comes from the answer.
        AppSettings.coinGiftGoods = 0f
        forgetLastLaunch()
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        forgetLastLaunch()
    }

    private fun forgetLastLaunch() {
        // ViewClickHelper.lastClickTime is private, so reflection writes it; passing null as the
        // receiver works because the field is static.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Parses only the bodies sent by this test, oldest first.
     */
    private fun sent(): List<JSONObject> = server.receivedAt(ORDERS).drop(earlier).map { JSONObject(it.body) }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The texts of each shown row of the list, in order. */
    private fun rows(list: RecyclerView): List<List<String>> {
        // An unattached RecyclerView creates no children until it is measured and laid out.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Collects texts depth first into one list. A view that is not VISIBLE ends the walk for its
     * whole subtree, so hidden lines are left out of the row.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /**
     * Uses the same pattern, default locale and default time zone as the rows, so the expected
     * dates match whatever zone the test runs in.
     */
    private fun day(millis: Long) = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(Date(millis))

    @Test
    fun coinRecordsShowTheGiftCoinsAndTheRecords() {
        // Record a is income (type 1) with an expiry; record b is spending (type 2) with no info.
        server.answer(ORDERS, ok("""{"goods":40,"giftGoods":12.4,"timestamp":900,"nextPage":false,"list":[""" +
            """{"id":"a","money":5,"type":1,"notes":"Daily check-in","timestamp":1700000000000,"info":{"mangaId":null,"expireTime":1710000000000}},""" +
            """{"id":"b","money":3,"type":2,"notes":"Chapter unlock","timestamp":1700000100000,"info":null}]}"""))
        val coins = Robolectric.buildActivity(CoinsActivity::class.java).setup().get()

        // The adapter holds the two records once the answer is applied.
        assertTrue(waitUntil { coins.adapter.data.size == 2 })
        // The first page asks for the coin records (type 3) from the start.
        sent().single().let {
            assertEquals(1, it.getInt("orderType"))
            assertEquals(3, it.getInt("type"))
            assertEquals(0, it.getLong("timestamp"))
        }
        // The gift coins of the answer, rounded up to whole coins.
        assertTrue(waitUntil { coins.binding.tvCoins.text.toString() == "13" })
        assertEquals(12.4f, AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetX, 0.001f)
        val shown = rows(coins.binding.rvContainer)
        // Income shows with a plus and its expiry; spending (type 2) with a minus and no expiry.
        assertEquals(listOf("Daily check-in", "+5", "Expires ${day(1710000000000)}", day(1700000000000)), shown[0])
        assertEquals(listOf("Chapter unlock", "-3", day(1700000100000)), shown[1])
        // Three children: the two records plus the row the list adds after them.
        assertEquals(3, shown.size)
        assertEquals("My coins", coins.toolbar?.title)
    }

    @Test
    fun aFurtherPageAsksFromTheLastTimestampAndIsAppended() {
        // stamp becomes the answer's timestamp, which the following request is expected to send
        // back.
        val page = { id: String, next: Boolean, stamp: Long ->
            ok("""{"giftGoods":1,"timestamp":$stamp,"nextPage":$next,"list":[{"id":"$id","money":1,"type":1,"notes":"$id","timestamp":1}]}""")
        }
        // The first page says there is a next page and gives 777 as its timestamp; the second says
        // there is none.
        server.answer(ORDERS, page("first", true, 777))
        server.answer(ORDERS, page("second", false, 0))
        val coins = Robolectric.buildActivity(CoinsActivity::class.java).setup().get()
        assertTrue(waitUntil { coins.adapter.data.isNotEmpty() })

        // Showing the loading row asks for the next page.
        rows(coins.binding.rvContainer)
        assertTrue(waitUntil { coins.adapter.data.size == 2 })
        // The second request carries 777, the first answer's timestamp.
        assertEquals(777, sent()[1].getLong("timestamp"))
        // Adapter items are untyped, so each is cast to ModelOrder to read its notes.
        assertEquals(listOf("first", "second"), coins.adapter.data.map { (it as com.elnonix.manga.model.pay.ModelOrder).notes })
        // The last page ends the list: no further request.
        rows(coins.binding.rvContainer)
        // After an answer with nextPage false, laying out again and idling sends no third request.
        idle()
        assertEquals(2, sent().size)
    }

    @Test
    fun aFailedFirstPageShowsTheErrorAndRetryLoadsAgain() {
        // Code 1003 refuses the first load; the answer queued after it serves the retry.
        server.answer(ORDERS, """{"code":1003,"msg":"Server busy","data":null}""")
        server.answer(ORDERS, ok("""{"giftGoods":2,"list":[{"id":"a","money":2,"type":1,"notes":"Back","timestamp":1}]}"""))
        val coins = Robolectric.buildActivity(CoinsActivity::class.java).setup().get()

        assertTrue(waitUntil { coins.placeholder?.root?.visibility == View.VISIBLE })
        assertEquals("Server busy", coins.placeholder!!.tvError.text.toString())
        // The refresh button sends the load again and takes the second queued answer.
        coins.placeholder!!.tvRefresh.performClick()
        assertTrue(waitUntil { coins.adapter.data.size == 1 })
        assertEquals(View.GONE, coins.placeholder!!.root.visibility)
    }

    @Test
    fun anExpiredLoginClosesTheRecords() {
        // Code 1101 refuses the load, and the test then expects the screen to finish.
        server.answer(ORDERS, """{"code":1101,"msg":"Please log in again","data":null}""")
        val coins = Robolectric.buildActivity(CoinsActivity::class.java).setup().get()

        assertTrue(waitUntil { coins.isFinishing })
    }

    @Test
    fun expiredCoinsOpenFromTheCoinsAndListTheExpiredRecords() {
        // The first answer serves the coins screen's own load; the second serves the
        // expired-records screen.
        server.answer(ORDERS, ok("""{"list":[]}"""))
        server.answer(ORDERS, ok("""{"list":[{"id":"x","money":8,"type":2,"isExpire":true,"notes":"Expired gift",""" +
            """"timestamp":5,"info":{"mangaId":"m1","mangaName":"Sky Garden","chapterName":"Ch. 3","expireTime":1720000000000}}]}"""))
        val coins = Robolectric.buildActivity(CoinsActivity::class.java).setup().get()
        // Waits for the coins screen's request, so the expired screen's request is the second one
        // sent.
        assertTrue(waitUntil { sent().size == 1 })

        // The rlEcpired row opens CoinsConsumeRecordActivity.
        coins.binding.rlEcpired.performClick()
        val next = shadowOf(coins).nextStartedActivity
        assertEquals(CoinsConsumeRecordActivity::class.java.name, next.component?.className)

        // The expired screen is built from the started Intent, so it gets whatever extras the
        // coins screen sets.
        val expired = Robolectric.buildActivity(CoinsConsumeRecordActivity::class.java, next).setup().get()
        assertTrue(waitUntil { expired.adapter.data.size == 1 })
        // The expired screen asks for type 2 records.
        assertEquals(2, sent()[1].getInt("type"))
        // An expired record shows the expiry time and its notes rather than the unlocked chapter.
        assertEquals(listOf(listOf("Expired gift", "-8", "Sky Garden", day(1720000000000))), rows(expired.binding.rvContainer).take(1))
    }

    companion object {
        const val ORDERS = "api/new/user/order/list"
    }
}
