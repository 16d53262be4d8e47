/*
 * Walks the prize exchange across three screens against primed answers: the prize grid, a prize's
 * detail with its stock and exchange, and the exchange record with parcel tracking. Before each
 * test the clock moves an hour, every endpoint used here is reset, and the token is cleared. The
 * first test then runs as a guest, and the second sets its own token to act signed in. tap() moves
 * the clock 600 ms, zeroes UiUtils.lastClickTime and resets the click rule before each click, then
 * idles the main looper so the click's work runs. Screens opened by a tap are built by the test
 * from the captured intent.
 */
package com.elnonix.manga.activities.good

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.activities.setting.AddressDetailActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.login.LoginActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The legacy prize exchange: the list (built, not reached: nothing opens it, started directly), a
 * prize's detail with its exchange (the built AddressDetailActivity from its address row), and the
 * exchange record with a parcel's tracking.
 */
@RunWith(RobolectricTestRunner::class)
class GoodExchangeTest {
    private val server = StandInServer.server

    @Before
    fun fresh() {
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        listOf(ShareGridAdapter.PATH, GoodDetailPresenter.DETAIL, GoodDetailPresenter.EXCHANGE,
            TransactionRecordPresenter.RECORD, TransactionRecordPresenter.EMS).forEach { server.forget(it) }
        AppSettings.token = ""
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        DetailTestSupport.freshClickRule()
        view.performClick()
        idle()
    }

    /**
     * After a forced layout pass, keeps only children with a tv_name, so rows without one are not
     * counted as prizes.
     */
    private fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 3000)
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_name) != null }
    }

    /**
     * The address text is spliced in just before the closing braces, so it must be empty or start
     * with a comma. timeLeft 172,800,000 ms is 48 hours.
     */
    private fun detail(address: String) = """{"code":1000,"msg":"ok","data":{"name":"Moon Mug","points":500,"price":12,""" +
        """"stock":2,"exchanged":7,"timeLeft":172800000,"description":"A mug","pictures":["p1","p2"],""" +
        """"traits":[{"name":"Size","value":"350 ml"}]$address}}"""

    @Test
    fun theListOpensAPrizeAndAGuestIsSentToLogIn() {
        server.answer(ShareGridAdapter.PATH, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":1,"list":[""" +
            """{"id":"g1","name":"Moon Mug","cover":"c1","points":500},{"id":"g2","name":"Star Pin","cover":"c2","points":80}]}}""")
        server.answer(GoodDetailPresenter.DETAIL, detail(""))
        val list = Robolectric.buildActivity(GoodExchangeActivity::class.java).setup().get()
        val grid = list.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { rows(grid).size == 2 })
        assertEquals("Star Pin", rows(grid)[1].findViewById<TextView>(R.id.tv_name)!!.text.toString())
        tap(rows(grid)[1])
        val open = shadowOf(list).nextStartedActivity
        assertEquals("g2", open.getStringExtra("product_id"))

        val page = Robolectric.buildActivity(GoodDetailActivity::class.java, open).setup().get()
        // The answer names Moon Mug although g2 was opened. The check on the next lines confirms
        // only that the request carried g2.
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_name)!!.text.toString() == "Moon Mug" })
        assertEquals("In stock: 2", page.findViewById<TextView>(R.id.tv_num)!!.text.toString())
        assertEquals("g2", JSONObject(server.receivedAt(GoodDetailPresenter.DETAIL).last().body).getString("productId"))
        // A guest's exchange tap opens the login screen instead.
        tap(page.findViewById(R.id.ll_detail_bottom)!!)
        assertEquals(LoginActivity::class.java.name, shadowOf(page).nextStartedActivity.component?.className)
    }

    @Test
    fun aSignedInUserExchangesToTheSavedAddressAndReadsTheRecord() {
        // A set token makes this test a signed-in user, so the exchange tap opens the confirm
        // popup instead of login.
        AppSettings.token = "token-mia"
        server.answer(GoodDetailPresenter.DETAIL, detail(""","exchangeAddress":{"name":"Mia","phone":"5550100",""" +
            """"address":"12 King St","city":"Toronto","district":"Downtown","zipCode":"M5H"}"""))
        server.answer(GoodDetailPresenter.EXCHANGE, """{"code":1000,"msg":"ok","data":{"token":"token-mia","userId":"u1",""" +
            """"reward":{"title":"Done","message":"Your mug is on its way"}}}""")
        val intent = Intent(AppContext.get(), GoodDetailActivity::class.java).putExtra("product_id", "g1")
        val page = Robolectric.buildActivity(GoodDetailActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_num)!!.text.toString() == "In stock: 2" })

        tap(page.findViewById(R.id.ll_detail_bottom)!!)
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // The popup line joins street, city and district with commas. The name, phone and zip code
        // stay out of it.
        assertEquals("12 King St, Toronto, Downtown", popup.findViewById<TextView>(R.id.tv_confirm_address)!!.text.toString())
        tap(popup.findViewById(R.id.ll_address_detail)!!)
        val address = shadowOf(page).nextStartedActivity
        assertEquals(AddressDetailActivity::class.java.name, address.component?.className)
        // The address screen is opened with source_type 1, while the record's prize tap below
        // passes 2.
        assertEquals(1, address.getIntExtra("source_type", 0))

        tap(popup.findViewById(R.id.btn_confirm)!!)
        // The shown stock drops from 2 to 1 even though the detail answer still says 2, so the
        // page lowers it itself after the exchange.
        assertTrue(waitUntil { page.findViewById<TextView>(R.id.tv_num)!!.text.toString() == "In stock: 1" })
        val sent = JSONObject(server.receivedAt(GoodDetailPresenter.EXCHANGE).single().body)
        assertEquals("g1", sent.getString("productId"))
        assertEquals("M5H", sent.getString("zipCode"))

        // Confirming the result opens the exchange record, which lists the exchanges and tracks a parcel.
        tap(ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.button1)!!)
        val recordIntent = shadowOf(page).nextStartedActivity
        assertEquals(TransactionRecordActivity::class.java.name, recordIntent.component?.className)
        // The record answers are primed only now, before the record page is built and makes its
        // requests.
        server.answer(TransactionRecordPresenter.RECORD, """{"code":1000,"msg":"ok","data":{"nextPage":false,"timestamp":1,"list":[""" +
            """{"id":"r1","productId":"g1","name":"Moon Mug","points":500,"createTime":1700000000000,"ems":1},""" +
            """{"id":"r2","productId":"g2","name":"Star Pin","points":80,"createTime":1690000000000,"ems":0}]}}""")
        server.answer(TransactionRecordPresenter.EMS, """{"code":1000,"msg":"ok","data":{"list":[""" +
            """{"time":"2023-11-15","content":"Left the warehouse"},{"time":"2023-11-16","content":"Out for delivery"}]}}""")
        val record = Robolectric.buildActivity(TransactionRecordActivity::class.java, recordIntent).setup().get()
        val list = record.findViewById<RecyclerView>(R.id.rv_container)!!
        assertTrue(waitUntil { rows(list).size == 2 })
        // The first record has ems 1, and its tracking tap asks for record r1's parcel steps and
        // shows them in a dialog.
        tap(rows(list)[0].findViewById(R.id.tv_ems)!!)
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.rv_info) != null })
        assertEquals("r1", JSONObject(server.receivedAt(TransactionRecordPresenter.EMS).last().body).getString("id"))
        val steps = ShadowDialog.getLatestDialog().findViewById<RecyclerView>(R.id.rv_info)!!
        steps.measure(0, 0); steps.layout(0, 0, 1000, 2000)
        // Two steps, one per item in the tracking answer.
        assertEquals(2, steps.childCount)
        // A tap on the second record's row opens its prize g2, not the record id r2.
        tap(rows(list)[1])
        val prize = shadowOf(record).nextStartedActivity
        assertEquals("g2", prize.getStringExtra("product_id"))
        assertEquals(2, prize.getIntExtra("source_type", 0))
    }
}
