/*
 * Robolectric tests that drive the reading-ticket screens against a shared in-process server. Each
 * test registers canned JSON answers per endpoint path before opening a screen, usually by tapping
 * through the wallet home. It then waits for the background loads with waitUntil and checks two
 * things: the texts of the rendered rows and the JSON bodies the screens sent. The server and the
 * app-wide view models outlive each test, so request counts are snapshotted first and only later
 * requests are read. Before every tap, the main looper is advanced and the click guards are reset
 * so the tap is not dropped.
 */
package com.elnonix.manga.wallet

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.viewmodel.BaseViewModel
import com.elnonix.manga.libbase.wallet.ModelWallet
import com.elnonix.manga.libbase.wallet.WalletViewModel
import com.elnonix.manga.wallet.ticket.TicketActivity
import com.elnonix.manga.wallet.ticket.TicketDetailActivity
import com.elnonix.manga.wallet.ticket.TicketRecordActivity
import com.elnonix.manga.wallet.ticket.TicketRecordFragment
import com.elnonix.manga.wallet.ticket.fragment.TicketFragmentActivity
import com.elnonix.manga.wallet.ticket.fragment.TicketFragmentConsumeRecordActivity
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
import android.content.Intent
import com.elnonix.manga.wallet.ticket.ModelTicket
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.TicketDetailCallback
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The reading tickets (TicketActivity, api/new/wallet/tickets), opened from the wallet home on the
 * app's own start: the tickets per comic, the wallet's ticket-fragment count, paging and errors.
 */
@RunWith(RobolectricTestRunner::class)
class TicketActivityTest {

    /**
     * One server object serves every test, so its request log keeps growing across tests.
     */
    private val server = StandInServer.server
    /**
     * Number of ticket requests already logged when this test began; sent() drops these. For
     * example, if earlier tests logged 5, sent() starts at the sixth.
     */
    private var earlier = 0

    @Before
    fun freshUser() {
        // The click guards are cleared first so this test's first tap is not rejected as a repeat
        // of the last test's tap.
        forgetLastLaunch()
        server.forget(TICKETS)
        // forget runs before the count is taken, so earlier counts what receivedAt still holds
        // after it.
        earlier = server.receivedAt(TICKETS).size
        // Clearing the store under its lock drops the wallet and ticket view models of the
        // previous test, so their results cannot leak into this one.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // A non-empty token and a user id make the screens act for a logged-in user.
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        // The logged-out values are restored so that later tests do not inherit this user.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        forgetLastLaunch()
    }

    private fun forgetLastLaunch() {
        // The guard's time is a private static long, so it is reached through reflection and
        // written with a null receiver.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        // UiUtils keeps its own last-click time, which is reset separately.
        UiUtils.lastClickTime = 0
    }

    /**
     * Wraps raw JSON text in the success envelope with code 1000. The data is inserted unquoted,
     * so it must already be valid JSON; ok("{}") yields {"code":1000,"msg":"ok","data":{}}.
     */
    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Each request body is parsed as a JSONObject, so a body that is not JSON would throw here.
     */
    private fun sent(): List<JSONObject> = server.receivedAt(TICKETS).drop(earlier).map { JSONObject(it.body) }

    private fun rows(list: RecyclerView): List<List<String>> {
        // A RecyclerView creates no children until it is measured and laid out. The fixed
        // 1080x4000 box gives it room, and only rows that fit become children, so a row's index is
        // its child index.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { texts(list.getChildAt(it)) }
    }

    /**
     * Collects, depth first and in child order, the texts of visible TextViews that are not blank.
     * A view that is not VISIBLE is skipped together with its whole subtree.
     */
    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    /** The wallet home's ticket entry opens the tickets. */
    private fun openFromWallet(): TicketActivity {
        // An empty wallet answer is enough for the wallet home's load to complete.
        server.answer("api/new/user/wallet", ok("{}"))
        // As a user does, the ticket entry is tapped once the wallet has loaded (its answer would
        // otherwise replace the fragment count that the ticket list sends to the wallet).
        val walletData = AppContext.viewModel(WalletViewModel::class.java).data
        // A sentinel result is stored first. The check below compares by identity (!==), so any
        // result the wallet's own load posts counts as new, even one with equal content.
        val before = BaseViewModel.Result(1000, ModelWallet(), "", false)
        walletData.value = before
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        assertTrue(waitUntil { walletData.value !== before })
        // Advancing the main clock by 600 ms runs delayed posts before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        wallet.binding.clTicket.performClick()
        // nextStartedActivity takes the recorded intent. Passing that same intent to buildActivity
        // gives the ticket screen the extras the wallet sent.
        val next = shadowOf(wallet).nextStartedActivity
        assertEquals(TicketActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(TicketActivity::class.java, next).setup().get()
    }

    @Test
    fun theWalletOpensTheTicketsPerComic() {
        // Two entries: one for comic m1 with 3 tickets, 1 of them near expiry, and one with an
        // empty mangaId and no name.
        server.answer(TICKETS, ok("""{"ticketChip":7,"plateId":3,"timestamp":40,"nextPage":false,"list":[""" +
            """{"accountGoods":3,"mangaId":"m1","name":"Sky Garden","cover":"","nearExpireGoods":1,"expireTimestamp":1720000000000},""" +
            """{"accountGoods":1,"mangaId":"","name":"","nearExpireGoods":0,"expireTimestamp":0}]}"""))
        val tickets = openFromWallet()

        assertTrue(waitUntil { tickets.adapter.items.size == 2 })
        // The first page is requested with timestamp 0; the answer's timestamp 40 would be the
        // cursor for a later page.
        assertTrue(sent().any { it.getLong("timestamp") == 0L })
        assertEquals("My reading tickets", tickets.toolbar?.title)
        val shown = rows(tickets.binding.rvContainer)
        // An accountGoods of 3 reads "3 tickets", while the second row's 1 reads "1 ticket" in the
        // singular.
        assertTrue(shown[0].containsAll(listOf("Sky Garden", "For this comic", "3 tickets")))
        // Only the prefix is checked, so the formatted expiry date does not matter.
        assertTrue(shown[0].any { it.startsWith("1 expires on") })
        // A ticket for no comic is the general ticket, with no expiry line and no "use" entry.
        assertTrue(shown[1].containsAll(listOf("General reading ticket", "For any comic", "1 ticket")))
        assertTrue(shown[1].none { "expire" in it })
        // The answer's fragment count reaches the wallet.
        assertTrue(waitUntil { AppContext.viewModel(WalletViewModel::class.java).data.value?.data?.ticketFragmentCount == 7 })
        // The asserted 3 equals the plateId the answer sent.
        assertEquals(3, tickets.ticketViewModel.pageNumber)
    }

    @Test
    fun theCoinBalanceShowsOnThePage() {
        // forget returns the server, so the old wallet answer is dropped and replaced in one
        // chain.
        server.forget("api/new/user/wallet").answer("api/new/user/wallet", ok("""{"goods":120}"""))
        server.answer(TICKETS, ok("""{"list":[]}"""))
        val tickets = openFromWallet()
        // tvUsage shows the wallet's coin balance; the same view is also the entry to the usage
        // records.
        assertTrue(waitUntil { tickets.binding.tvUsage.text.toString() == "120 Coins" })
    }

    @Test
    fun useOpensTheComicOfTheTicket() {
        server.answer(TICKETS, ok("""{"list":[{"accountGoods":2,"mangaId":"m9","name":"Moon Road","expireTimestamp":0}]}"""))
        val tickets = openFromWallet()
        assertTrue(waitUntil { tickets.adapter.items.size == 1 })
        // rows lays the list out first; without that, getChildAt(0) would return null.
        val row = tickets.binding.rvContainer.also { rows(it) }.getChildAt(0)!!

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        row.findViewById<View>(com.elnonix.manga.R.id.tvUse)!!.performClick()
        val next = shadowOf(tickets).nextStartedActivity
        assertEquals(DetailActivity::class.java.name, next.component?.className)
        assertEquals("m9", next.getStringExtra(DetailActivity.EXTRA_MANGA_ID))
    }

    @Test
    fun aFurtherPageAsksFromTheLastTimestampAndAFailedFirstPageShowsTheError() {
        // nextPage true with timestamp 555 makes the list offer a further page from cursor 555.
        server.answer(TICKETS, ok("""{"timestamp":555,"nextPage":true,"list":[{"accountGoods":1,"mangaId":"a","name":"First","expireTimestamp":0}]}"""))
        val tickets = openFromWallet()
        assertTrue(waitUntil { tickets.adapter.items.isNotEmpty() })
        // Showing the loading row asks for the next page from the cursor of the first.
        assertTrue(waitUntil { rows(tickets.binding.rvContainer).count { "First" in it } >= 2 })
        assertTrue(sent().any { it.getLong("timestamp") == 555L })

        // Replaces the answer with failure code 1003 and a null data field.
        server.forget(TICKETS).answer(TICKETS, """{"code":1003,"msg":"Server busy","data":null}""")
        // The screen is opened with no intent, so its first page is the failing one.
        val failed = Robolectric.buildActivity(TicketActivity::class.java).setup().get()
        assertTrue(waitUntil { failed.emptyState?.root?.visibility == View.VISIBLE })
        // The error text shown is the msg of the failed answer.
        assertEquals("Server busy", failed.emptyState!!.tvError.text.toString())
    }

    @Test
    fun aTicketOpensItsDetailsForTheComic() {
        server.forget(DETAILS)
        // Snapshot of details requests, so only this test's requests are searched.
        val before = server.receivedAt(DETAILS).size
        server.answer(TICKETS, ok("""{"list":[{"accountGoods":2,"mangaId":"m9","name":"Moon Road","expireTimestamp":0}]}"""))
        // The count 2 drives the title. The first ticket has type 3 and a nonzero expiry; the
        // second has type 1 and an expiry of 0.
        server.answer(DETAILS, ok("""{"tickets":2,"timestamp":0,"nextPage":false,"list":[""" +
            """{"accountType":3,"accountGoods":1,"name":"Moon Road","expireTimestamp":4102444800000,"createTime":1700000000000},""" +
            """{"accountType":1,"accountGoods":1,"name":"Moon Road","expireTimestamp":0,"createTime":1700000000000}]}"""))
        val tickets = openFromWallet()
        assertTrue(waitUntil { tickets.adapter.items.size == 1 })
        val row = tickets.binding.rvContainer.also { rows(it) }.getChildAt(0)!!
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        // Tapping the ticket card, not tvUse, opens the details instead of the comic.
        row.findViewById<View>(com.elnonix.manga.R.id.clTicket)!!.performClick()
        val next = shadowOf(tickets).nextStartedActivity
        assertEquals(TicketDetailActivity::class.java.name, next.component?.className)

        val detail = Robolectric.buildActivity(TicketDetailActivity::class.java, next).setup().get()
        assertTrue(waitUntil { detail.adapter.getDataCount() == 2 })
        // The details request carries the mangaId of the tapped row.
        assertTrue(server.receivedAt(DETAILS).drop(before).any { JSONObject(it.body).optString("mangaId") == "m9" })
        assertEquals("2 tickets", detail.binding.tvTitle.text.toString())
        val shown = rows(detail.binding.rvContainer)
        // Types 3 and 5 are permanent tickets, the rest borrowed; a ticket without expiry shows no expiry line.
        assertTrue(shown[0].containsAll(listOf("Permanent", "1", "Moon Road")))
        assertTrue(shown[0].any { it.startsWith("Expires") })
        assertTrue(shown[1].contains("Borrowed"))
        assertTrue(shown[1].none { it.startsWith("Expires") })
    }

    // The ticket details' observer forms (TicketDetailCallback; built, not reached: the page sets
    // its own observers): a first page fills the list and the count names the comic's tickets, a
    // failed later page keeps the rows, and a login change empties the list and asks again.
    @Test
    fun theDetailCallbackFillsTheListCountsTheComicsTicketsAndReloadsOnLogin() {
        // An empty details answer lets the screen's own first load finish.
        server.forget(DETAILS)
        server.answer(DETAILS, ok("""{"tickets":0,"timestamp":0,"nextPage":false,"list":[]}"""))
        val before = server.receivedAt(DETAILS).size
        // The mangaId reaches the screen through the "manga_id" extra.
        val intent = Intent(AppContext.get(), TicketDetailActivity::class.java).putExtra("manga_id", "m4")
        val detail = Robolectric.buildActivity(TicketDetailActivity::class.java, intent).setup().get()
        // Waits for the screen's own request so it cannot land after the callback calls below.
        assertTrue(waitUntil { server.receivedAt(DETAILS).size > before })

        val page = listOf(ModelTicket(1, 1, "Sea Glass", 0L, 1700000000000L), ModelTicket(3, 2, "Sea Glass", 0L, 1700000000000L))
        // The int picks the callback form: here 0 takes a list page, 1 below takes a count, and 2
        // takes a login flag.
        TicketDetailCallback(detail, 0).invoke(BaseListModel(firstPage = true, list = page))
        assertEquals(2, detail.adapter.getDataCount())
        // A count of 3 fills the title as "3 tickets for this comic".
        TicketDetailCallback(detail, 1).invoke(3)
        assertEquals("3 tickets for this comic", detail.binding.tvTitle.text.toString())
        // A failed page that is not the first leaves the two rows in place.
        TicketDetailCallback(detail, 0).invoke(BaseListModel<ModelTicket>(firstPage = false, code = 1003, errorMsg = "Server busy"))
        assertEquals(2, detail.adapter.getDataCount())

        // Counted before the login change, so the reload can be detected.
        val asked = server.receivedAt(DETAILS).size
        TicketDetailCallback(detail, 2).invoke(true)
        assertEquals(0, detail.adapter.getDataCount())
        assertEquals("", detail.binding.tvTitle.text.toString())
        assertTrue(waitUntil { server.receivedAt(DETAILS).size > asked })
        // The reload asks again for m4, the comic from the intent.
        assertEquals("m4", JSONObject(server.receivedAt(DETAILS).last().body).getString("mangaId"))
    }

    @Test
    fun theUsageRecordsOpenFromTheTicketsInUsedAndExpiredTabs() {
        server.forget(USAGE)
        val before = server.receivedAt(USAGE).size
        server.answer(TICKETS, ok("""{"list":[]}"""))
        server.answer(USAGE, ok("""{"timestamp":0,"nextPage":false,"list":[""" +
            """{"createTime":1700000000000,"gainTime":1690000000000,"goodsTitle":"Sky Garden","outMoney":2,"goodsCategory":3}]}"""))
        val tickets = openFromWallet()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        // Tapping the balance line opens the usage records.
        tickets.binding.tvUsage.performClick()
        val next = shadowOf(tickets).nextStartedActivity
        assertEquals(TicketRecordActivity::class.java.name, next.component?.className)

        val records = Robolectric.buildActivity(TicketRecordActivity::class.java, next).setup().get()
        assertEquals("Records", records.toolbar?.title)
        // The records screen hosts its tabs as TicketRecordFragment instances, told apart by
        // isExpired.
        val pages = records.supportFragmentManager.fragments.filterIsInstance<TicketRecordFragment>()
        // The used tab (the first) asks for type 1; the expired tab, once shown, for type 2.
        val used = pages.first { !it.isExpired }
        assertTrue(waitUntil { server.receivedAt(USAGE).drop(before).any { JSONObject(it.body).getInt("type") == 1 } })
        assertTrue(waitUntil { used.adapter!!.getDataCount() == 1 })
        // binding is nullable on the fragment and is set once its view exists.
        val row = rows(used.binding!!.rvContainer)[0]
        // outMoney 2 shows as "2", and goodsCategory 3 shows as "Borrowed".
        assertTrue(row.containsAll(listOf("Sky Garden", "2", "Borrowed")))
        assertTrue(row.any { it.startsWith("Used ") })
        // Moving the pager to the second tab is what triggers the expired tab's request.
        records.binding.vpContainer.currentItem = 1
        assertTrue(waitUntil { server.receivedAt(USAGE).drop(before).any { JSONObject(it.body).getInt("type") == 2 } })
    }

    @Test
    fun ticketFragmentsOpenFromTheTicketsAndCombineIntoATicket() {
        // forget returns the server, so both paths are cleared in one chain.
        server.forget(CHIPS).forget(COMBINE)
        val before = server.receivedAt(CHIPS).size
        // The ticket list and the fragment list come from one server: both carry the same count.
        server.answer(TICKETS, ok("""{"ticketChip":12,"list":[]}"""))
        server.answer(CHIPS, ok("""{"enable":true,"ticketChip":12,"timestamp":0,"nextPage":false,"list":[""" +
            """{"outMoney":0,"inMoney":5,"notes":"Daily check-in","createTime":1700000000000}]}"""))
        server.answer(COMBINE, ok("""{"effectiveTime":1700000000000,"info":{"mangaId":"m1","mangaCover":"","mangaName":"Sky Garden"}}"""))
        val tickets = openFromWallet()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        UiUtils.lastClickTime = 0
        // The fragments entry on the ticket screen opens the fragment list.
        tickets.binding.tvFragments.performClick()
        val next = shadowOf(tickets).nextStartedActivity
        assertEquals(TicketFragmentActivity::class.java.name, next.component?.className)

        val fragments = Robolectric.buildActivity(TicketFragmentActivity::class.java, next).setup().get()
        assertTrue(waitUntil { fragments.ticketAdapter.getDataCount() == 1 })
        // The fragment list asks for type 1, the gains; the consumed list below asks for type 2.
        assertTrue(server.receivedAt(CHIPS).drop(before).any { JSONObject(it.body).getInt("type") == 1 })
        // inMoney 5 is shown signed as "+5".
        assertTrue(rows(fragments.binding.rvContainer)[0].containsAll(listOf("Daily check-in", "+5")))
        // The count held reaches the app-wide wallet and the header.
        assertTrue(waitUntil { fragments.binding.tvTicketFragment.text.toString() == "12 fragments" })
        // The answer's enable true leaves the combine button enabled.
        assertTrue(fragments.binding.tvCombine.isEnabled)

        // The earlier taps fell inside the guards' window, so they are cleared again before this
        // tap.
        forgetLastLaunch()
        fragments.binding.tvCombine.performClick()
        assertTrue("no combine request", waitUntil { server.receivedAt(COMBINE).isNotEmpty() })
        // The combine request carries type 2.
        assertEquals(2, JSONObject(server.receivedAt(COMBINE).last().body).getInt("type"))
        // The latest toast is put in the failure message so a failed combine shows why.
        assertTrue("toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), waitUntil { fragments.ticketCount == 1 })
        // Leaving returns the tickets made here.
        fragments.back()
        // The result intent reports, under "ticket_count", how many tickets were made on this
        // screen.
        assertEquals(1, shadowOf(fragments).resultIntent.getIntExtra("ticket_count", 0))
    }

    @Test
    fun theFragmentUsageListsConsumedFragments() {
        server.forget(CHIPS)
        val before = server.receivedAt(CHIPS).size
        server.answer(CHIPS, ok("""{"list":[{"outMoney":10,"inMoney":0,"notes":"Combined","createTime":1700000000000}]}"""))
        // The consumed list opens directly, with no intent.
        val used = Robolectric.buildActivity(TicketFragmentConsumeRecordActivity::class.java).setup().get()
        assertTrue(waitUntil { used.adapter.getDataCount() == 1 })
        assertTrue(server.receivedAt(CHIPS).drop(before).any { JSONObject(it.body).getInt("type") == 2 })
        // outMoney 10 is shown signed as "-10".
        assertTrue(rows(used.binding.rvContainer)[0].containsAll(listOf("Combined", "-10")))
    }

    /**
     * Relative endpoint paths, used as keys both for answers and for the request log.
     */
    companion object {
        const val CHIPS = "api/new/wallet/ticketChip"
        const val COMBINE = "api/store/ticket/receive"
        const val USAGE = "api/new/wallet/tickets/usage/details"
        const val DETAILS = "api/new/wallet/tickets/details"
        const val TICKETS = "api/new/wallet/tickets"
    }
}
