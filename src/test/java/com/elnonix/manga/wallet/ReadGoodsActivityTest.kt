/*
 * Drives the reading-goods screens through Robolectric against the shared StandInServer. The
 * wallet's reading-goods entry opens ReadGoodsActivity, which asks the details path with type 1.
 * That screen's records row opens ReadGoodsConsumeRecordActivity, which asks the same path with
 * type 2. One scripted answer serves both screens, so the records page shows the same rows. Tests
 * check the row texts, the error view and paging through sent(), which holds only this test's
 * request bodies.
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
import com.elnonix.manga.wallet.read_goods.ReadGoodsActivity
import com.elnonix.manga.wallet.read_goods.ReadGoodsConsumeRecordActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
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
 * Reading goods (ReadGoodsActivity, api/new/wallet/myReadingGoods/details type 1) opened from the
 * wallet home's reading-goods entry, and its records page (type 2) from the records row.
 */
@RunWith(RobolectricTestRunner::class)
class ReadGoodsActivityTest {

    private val server = StandInServer.server
    /**
     * Number of requests already recorded at DETAILS before this test; sent() skips that many.
     */
    private var earlier = 0

    @Before
    fun freshUser() {
        forgetLastLaunch()
        server.forget(DETAILS)
        earlier = server.receivedAt(DETAILS).size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        forgetLastLaunch()
    }

    private fun forgetLastLaunch() {
        // Resets both static last-click times (the helper's field is reached by reflection), so
        // the next click is not measured against another test's.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Each recorded body is parsed as JSON to read its type and timestamp.
     */
    private fun sent(): List<JSONObject> = server.receivedAt(DETAILS).drop(earlier).map { JSONObject(it.body) }

    private fun rows(list: RecyclerView): List<List<String>> {
        // An exact 1080×4000 px measure and layout makes the list attach the rows that fit before
        // they are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        // Hidden views are skipped with their subtrees; only visible, non-blank texts are
        // gathered, depth-first.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun openFromWallet(): ReadGoodsActivity {
        // The wallet needs only some success answer, so its data object is left empty.
        server.answer("api/new/user/wallet", ok("{}"))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Runs the main looper's queued work for the next 600 ms, so the wallet has settled before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        forgetLastLaunch()
        wallet.binding.clReadGoods.performClick()
        val next = shadowOf(wallet).nextStartedActivity
        assertEquals(ReadGoodsActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ReadGoodsActivity::class.java, next).setup().get()
    }

    /**
     * One detail row: goods is the reading goods given, and gems is the gem amount that a row of 0
     * reading goods shows instead.
     */
    private fun record(desc: String, goods: Int, gems: Float = 0f) =
        """{"readGoods":$goods,"gems":$gems,"time":1700000000000,"expireTime":0,"description":"$desc"}"""

    @Test
    fun theWalletOpensTheReadingGoodsAndTheRecordsRowOpensTheRecords() {
        // Two rows: 5 reading goods, and 0 reading goods with 20 gems.
        server.answer(DETAILS, ok("""{"timestamp":9,"nextPage":false,"list":[${record("Check-in day 2", 5)},${record("Exchanged", 0, 20f)}]}"""))
        val goods = openFromWallet()
        assertEquals("Reading goods", goods.toolbar?.title)
        val list = goods.binding.rvContainer
        // rows() is called on every check, so the list is laid out again and newly bound rows are
        // seen.
        assertTrue(waitUntil { rows(list).size >= 2 && "Check-in day 2" in rows(list)[0] })
        assertTrue("Reading goods +5" in rows(list)[0])
        // A row of 0 reading goods is a gem reward.
        assertTrue("Gems +20" in rows(list)[1])
        assertTrue(sent().any { it.getInt("type") == 1 && it.getLong("timestamp") == 0L })

        forgetLastLaunch()
        // rlEcpired is the records row on the reading-goods page.
        goods.binding.rlEcpired.performClick()
        val next = shadowOf(goods).nextStartedActivity
        assertEquals(ReadGoodsConsumeRecordActivity::class.java.name, next.component?.className)
        val records = Robolectric.buildActivity(ReadGoodsConsumeRecordActivity::class.java, next).setup().get()
        // The records' own rows, not the skeleton's rows that stand in for them while the request is on its way.
        assertTrue(waitUntil { rows(records.binding.rvContainer).any { "Check-in day 2" in it } })
        // The records page asks the same path, but with type 2.
        assertTrue(sent().any { it.getInt("type") == 2 })
    }

    @Test
    fun aFailureShowsTheServersMessageAndAFurtherPageAsksFromTheLastTimestamp() {
        server.answer(DETAILS, """{"code":1003,"msg":"Server busy","data":null}""")
        val goods = openFromWallet()
        // The error view is looked up by id on each check, since it may only appear once the 1003
        // answer lands.
        assertTrue(waitUntil { goods.binding.root.findViewById<TextView?>(R.id.tv_error)?.text?.toString() == "Server busy" })

        // Every page says that another follows from cursor 777.
        server.forget(DETAILS).answer(DETAILS, ok("""{"timestamp":777,"nextPage":true,"list":[${record("first", 3)}]}"""))
        // Reloads from the first page, which now gets the paged answer with cursor 777.
        goods.refreshAfterNetworkRestore()
        val list = goods.binding.rvContainer
        // The same answer comes back for every page, so two or more "first" rows mean the next
        // page was appended.
        assertTrue(waitUntil { rows(list).count { "first" in it } >= 2 })
        assertTrue(sent().any { it.getInt("type") == 1 && it.getLong("timestamp") == 777L })
        // Once rows are shown, the empty view is expected to be GONE.
        assertEquals(View.GONE, goods.emptyBinding!!.root.visibility)
    }

    companion object {
        const val DETAILS = "api/new/wallet/myReadingGoods/details"
    }
}
