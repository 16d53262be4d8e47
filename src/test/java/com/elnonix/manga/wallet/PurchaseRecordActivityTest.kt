/*
 * Drives the purchase-record screen through Robolectric against the shared StandInServer. The
 * wallet home is opened with an empty wallet answer, its purchase-records entry is clicked, and
 * PurchaseRecordActivity is built from the captured intent. That activity holds one
 * PurchaseRecordFragment per tab in a ViewPager. shownPage() finds the fragment for the current
 * item, and the tests read its list row by row. The scripted answer at the record path feeds every
 * request, and sent() returns only this test's bodies, so the type and the timestamp cursor can be
 * checked.
 */
package com.elnonix.manga.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordActivity
import com.elnonix.manga.wallet.purchaserecords.PurchaseRecordFragment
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
 * The purchase records (PurchaseRecordActivity with its PurchaseRecordFragment tabs,
 * api/new/wallet/recharge/record), opened from the wallet home on the app's own start.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseRecordActivityTest {

    private val server = StandInServer.server
    /**
     * Number of requests already recorded at RECORDS before this test; sent() skips that many.
     */
    private var earlier = 0

    @Before
    fun freshUser() {
        forgetLastLaunch()
        server.forget(RECORDS)
        earlier = server.receivedAt(RECORDS).size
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
        // Resets both static last-click times (the helper's field is not public and is reached by
        // reflection), so clicks in this test are not measured against earlier ones.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Each recorded body is parsed as JSON so the tests can read its type and timestamp fields.
     */
    private fun sent(): List<JSONObject> = server.receivedAt(RECORDS).drop(earlier).map { JSONObject(it.body) }

    private fun rows(list: RecyclerView): List<List<String>> {
        // Laying the list out at exactly 1080×4000 px before reading makes it attach the rows that
        // fit, so childCount reflects the current data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        // Hidden views are skipped with their whole subtree; only visible, non-blank texts are
        // collected, in depth-first order.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The wallet home's purchase-records entry opens the records. */
    private fun openFromWallet(): PurchaseRecordActivity {
        // The wallet only needs some success answer here, so its data object is left empty.
        server.answer("api/new/user/wallet", ok("{}"))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Runs the main looper's work queued for the next 600 ms, so the wallet has settled before
        // the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        wallet.binding.tvPurchaseRecord.performClick()
        val next = shadowOf(wallet).nextStartedActivity
        assertEquals(PurchaseRecordActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(PurchaseRecordActivity::class.java, next).setup().get()
    }

    /**
     * Pager items start at 0 and recordType starts at 1, so item 0 maps to recordType 1. first()
     * throws if no added fragment matches the current item.
     */
    private fun shownPage(records: PurchaseRecordActivity): PurchaseRecordFragment =
        records.supportFragmentManager.fragments.filterIsInstance<PurchaseRecordFragment>()
            .first { it.recordType == records.binding.vpContainer.currentItem + 1 }

    @Test
    fun theWalletOpensThePurchaseRecordsWithTheirRows() {
        server.answer(RECORDS, ok("""{"timestamp":60,"nextPage":false,"list":[""" +
            """{"currency":4.99,"goodsTitle":"500 gems","orderStatus":3,"notes":"Google Play","createTime":1700000000000}]}"""))
        val records = openFromWallet()

        // Without a recharge the records have the free and paid tabs.
        assertEquals(2, records.binding.vpContainer.adapter!!.itemCount)
        assertEquals("Purchase records", records.toolbar?.title)
        val list = shownPage(records).binding!!.rvContainer
        assertTrue(waitUntil { rows(list).firstOrNull()?.contains("500 gems") == true })
        // ${'$'} puts a literal dollar sign into the raw string, giving "US$4.99".
        assertTrue(rows(list)[0].containsAll(listOf("US${'$'}4.99", "Google Play")))
        // The first page of the free tab: type 1 from timestamp 0.
        assertTrue(sent().any { it.getInt("type") == 1 && it.getLong("timestamp") == 0L })
    }

    @Test
    fun aRechargedAccountGetsFourTabs() {
        server.answer(RECORDS, ok("""{"list":[]}"""))
        // Set before the wallet is opened, so the records screen built afterwards already sees
        // recharge = 1.
        AppContext.viewModel(UserViewModel::class.java).coinInfo.value = UserViewModel.CoinInfo(recharge = 1)
        val records = openFromWallet()

        assertEquals(4, records.binding.vpContainer.adapter!!.itemCount)
    }

    @Test
    fun anEmptyListSaysSoAndAFailureShowsTheError() {
        server.answer(RECORDS, ok("""{"list":[]}"""))
        val records = openFromWallet()
        val page = shownPage(records)
        // The error view is looked up by id on every check, since it may only appear once the
        // answer lands; an empty list is expected to read "No orders yet".
        assertTrue(waitUntil { page.binding!!.root.findViewById<TextView?>(com.elnonix.manga.R.id.tv_error)?.text?.toString() == "No orders yet" })

        server.forget(RECORDS).answer(RECORDS, """{"code":1003,"msg":"Server busy","data":null}""")
        // Reloads from the page itself, which now gets the 1003 answer and is expected to show its
        // msg in the same view.
        page.loadData()
        assertTrue(waitUntil { page.binding!!.root.findViewById<TextView?>(com.elnonix.manga.R.id.tv_error)?.text?.toString() == "Server busy" })
    }

    @Test
    fun aFurtherPageAsksFromTheLastTimestamp() {
        // Builds a one-row page from a title, a next-page flag and a cursor timestamp.
        val page = { title: String, next: Boolean, stamp: Long ->
            ok("""{"timestamp":$stamp,"nextPage":$next,"list":[{"currency":1,"goodsTitle":"$title","orderStatus":3,"notes":"n","createTime":1}]}""")
        }
        // Every page says that another follows from cursor 777.
        server.answer(RECORDS, page("first", true, 777))
        val records = openFromWallet()
        val list = shownPage(records).binding!!.rvContainer
        assertTrue(waitUntil { rows(list).any { "first" in it } })
        // Showing the loading row asks for the next page, which is appended.
        assertTrue(waitUntil { rows(list).count { "first" in it } >= 2 })
        // The follow-up request carries 777, the timestamp of the previous answer, not the rows'
        // createTime of 1.
        assertTrue(sent().any { it.getInt("type") == 1 && it.getLong("timestamp") == 777L })
    }

    companion object {
        const val RECORDS = "api/new/wallet/recharge/record"
    }
}
