/*
 * Drives the gem-record screens through Robolectric against the shared StandInServer. Each test
 * scripts answers for the order-list path, opens the wallet home, clicks its gems entry and builds
 * the started activity from the captured intent. Setup clears the app-wide view models and click
 * timestamps and logs a user in, and teardown logs them out, because AppContext, AppSettings and
 * the server outlive a single test. sent() returns only the request bodies this test caused, so
 * checks on orderType, type and timestamp see no earlier traffic. Screens are checked through the
 * text their visible views show.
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
import com.elnonix.manga.wallet.gems.GemsActivity
import com.elnonix.manga.wallet.gems.GemsConsumeRecordActivity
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
 * The gem records (GemsActivity: recharges, order type 3 type 1) and the expired-gem records
 * (GemsConsumeRecordActivity, type 2) of api/new/user/order/list, opened from the wallet home on
 * the app's own start.
 */
@RunWith(RobolectricTestRunner::class)
class GemsActivityTest {

    private val server = StandInServer.server
    /**
     * Number of requests already recorded at ORDERS before this test; sent() drops that many, so
     * it returns only the current test's requests.
     */
    private var earlier = 0

    @Before
    fun freshUser() {
        forgetLastLaunch()
        server.forget(ORDERS)
        // receivedAt may still hold requests from earlier tests, so the count is taken fresh for
        // each test.
        earlier = server.receivedAt(ORDERS).size
        // Dropping the stored view models makes UserViewModel and the rest start empty in each
        // test; the store's monitor is held while it is cleared.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        // Reset to 0 so that the 250 asserted later can only come from this test's answers.
        AppSettings.coinGoods = 0f
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        forgetLastLaunch()
    }

    private fun forgetLastLaunch() {
        // The field is static (hence the null receiver) and not public (hence isAccessible).
        // Long.MIN_VALUE puts its last click as far back as a long allows, and UiUtils gets 0, so
        // the next performClick is not measured against a click from another test.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
    }

    /**
     * Wraps data in the success envelope (code 1000); failure answers are written out whole, with
     * another code and null data.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Each recorded body is parsed as JSON so the tests can read its orderType, type and timestamp
     * fields.
     */
    private fun sent(): List<JSONObject> = server.receivedAt(ORDERS).drop(earlier).map { JSONObject(it.body) }

    private fun rows(list: RecyclerView): List<List<String>> {
        // Measuring and laying out at exactly 1080×4000 px before reading makes the RecyclerView
        // attach the rows that fit, so childCount and getChildAt see the current data.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        // A GONE or INVISIBLE view is skipped together with its whole subtree, so hidden labels,
        // such as a failed recharge's gem line, never reach the result.
        if (view.visibility != View.VISIBLE) return into
        // The walk is depth-first, so texts come out in view-tree order.
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The wallet home's gems entry opens the gem records. */
    private fun openFromWallet(): GemsActivity {
        // The wallet and the records come from one server, so both carry the same balance (the
        // two answers may arrive in either order).
        server.answer("api/new/user/wallet", ok("""{"goods":250,"giftGoods":3}"""))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        // Runs what the main looper has queued for the next 600 ms of scheduler time, so the
        // wallet takes in its answer before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        wallet.binding.clGems.performClick()
        // Robolectric records the intent instead of starting the activity, so the gem records are
        // built by hand from that same intent, keeping any extras the wallet put in.
        val next = shadowOf(wallet).nextStartedActivity
        assertEquals(GemsActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(GemsActivity::class.java, next).setup().get()
    }

    @Test
    fun theWalletOpensTheGemRecordsWithTheBalanceAndRows() {
        // Both rows are type 1 with statuses 0 and 2, which the row checks below expect to show as
        // pending and as failed.
        server.answer(ORDERS, ok("""{"goods":250,"giftGoods":3,"timestamp":90,"nextPage":false,"list":[""" +
            """{"id":"o1","money":4.99,"goods":500,"status":0,"type":1,"timestamp":1700000000000},""" +
            """{"id":"o2","money":9.99,"goods":1000,"status":2,"type":1,"timestamp":1700000100000}]}"""))
        val gems = openFromWallet()

        // The adapter's data count is waited on, since the rows only arrive after the request
        // returns.
        assertTrue(waitUntil { gems.adapter.getDataCount() == 2 })
        // The first page of the gem recharges: order type 3, type 1, from timestamp 0.
        assertTrue(sent().any { it.getInt("orderType") == 3 && it.getInt("type") == 1 && it.getLong("timestamp") == 0L })
        // The 250 lands in the app-wide UserViewModel as offset.value.offsetY; the wallet and
        // order answers both carry it, so their order does not matter.
        assertEquals(250f, AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetY, 0.001f)
        assertTrue(waitUntil { gems.binding.tvGems.text.toString() == "250" })
        assertEquals("My gems", gems.toolbar?.title)
        val shown = rows(gems.binding.rvContainer)
        // The strings are matched exactly as the views show them, including the leading space and
        // the spaced dollar sign.
        assertTrue(shown[0].containsAll(listOf(" $ 4.99", "Pending payment", "Got 500 gems")))
        // A failed recharge offers the contact row and hides the gems it would have given.
        assertTrue(shown[1].contains("Recharge failed"))
        assertTrue(shown[1].none { it.startsWith("Got") })
    }

    @Test
    fun aFailedFirstPageShowsTheErrorAndAnExpiredLoginCloses() {
        // Code 1003 with null data is an error answer; its msg is what the empty view is expected
        // to show.
        server.answer(ORDERS, """{"code":1003,"msg":"Server busy","data":null}""")
        val gems = openFromWallet()
        assertTrue(waitUntil { gems.emptyView?.root?.visibility == View.VISIBLE })
        assertEquals("Server busy", gems.emptyView!!.tvError.text.toString())

        // Replaces the scripted answer with code 1101, so the retry from the empty view's refresh
        // gets the expired-login answer.
        server.forget(ORDERS).answer(ORDERS, """{"code":1101,"msg":"Please log in again","data":null}""")
        gems.emptyView!!.tvRefresh.performClick()
        // The screen closing itself is the expected reaction to 1101.
        assertTrue(waitUntil { gems.isFinishing })
    }

    @Test
    fun expiredGemsOpenFromTheGemsAndAskForType2() {
        // An empty list is enough here: the test only needs the first request to have gone out
        // before the click.
        server.answer(ORDERS, ok("""{"list":[]}"""))
        val gems = openFromWallet()
        assertTrue(waitUntil { sent().isNotEmpty() })

        UiUtils.lastClickTime = 0
        gems.binding.rlEcpired.performClick()
        val next = shadowOf(gems).nextStartedActivity
        assertEquals(GemsConsumeRecordActivity::class.java.name, next.component?.className)
        // The answer is swapped before the expired-gem screen is built, so its first request gets
        // this single expired row.
        server.forget(ORDERS).answer(ORDERS, ok("""{"list":[{"id":"x","money":8,"type":2,"isExpire":true,"notes":"Expired gems",""" +
            """"timestamp":5,"info":{"mangaId":"m1","mangaName":"Sky Garden","chapterName":"Ch. 3","expireTime":1720000000000}}]}"""))
        val expired = Robolectric.buildActivity(GemsConsumeRecordActivity::class.java, next).setup().get()
        assertTrue(waitUntil { expired.adapter.data.size == 1 })
        assertTrue(sent().any { it.getInt("orderType") == 3 && it.getInt("type") == 2 })
        assertEquals("Expired gems", expired.toolbar?.title)
    }

    companion object {
        /**
         * answer, forget and receivedAt all use this constant, so they address the same order-list
         * path.
         */
        const val ORDERS = "api/new/user/order/list"
    }
}
