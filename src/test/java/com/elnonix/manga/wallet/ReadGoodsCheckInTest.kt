/*
 * Drives the check-in page and the exchange of reading goods for gems through Robolectric against
 * the shared StandInServer. openCheckIn() scripts the wallet and details answers, then goes from
 * the wallet to the reading-goods page to its check-in menu action, and builds
 * ReadGoodsCheckInActivity from the captured intent. checkIn() builds the check-in answer around a
 * seven-day week from week(); the exchange tests also script the exchange list and exchange paths.
 * Balances are read back from the app-wide UserViewModel: readGoods() for reading goods and
 * offset.value.offsetY for gems. Plain dialogs are found through ShadowDialog, and the exchange
 * dialog by its fragment tag.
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
import com.elnonix.manga.wallet.read_goods.ReadGoodsActivity
import com.elnonix.manga.wallet.read_goods.ReadGoodsCheckInActivity
import com.elnonix.manga.wallet.read_goods.ReadGoodsCheckInReceiveDialog
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemDialog
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemSuccessDialog
import com.elnonix.manga.wallet.read_goods.ReadGoodsExchangeGemsViewModel
import com.elnonix.manga.wallet.read_goods.ReadGoodsGiftDialog
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The reading-goods check-in page (ReadGoodsCheckInActivity, api/new/dailysign/list) opened from
 * the reading-goods page's check-in action, its result dialogs, and the exchange of reading goods
 * for gems (ReadGoodsExchangeGemDialog, api/new/wallet/myReadingGoods/list and exchange/goods).
 */
@RunWith(RobolectricTestRunner::class)
class ReadGoodsCheckInTest {

    private val server = StandInServer.server

    @Before
    fun freshUser() {
        forgetLastLaunch()
        // Drops the scripted answers at all three paths this class uses. The tests below read
        // receivedAt directly, through last() or size, rather than through an earlier-count.
        for (path in listOf(SIGN, LIST, EXCHANGE)) server.forget(path)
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
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        // Resets both static last-click times, reaching the helper's non-public field by
        // reflection, so each click counts.
        UiUtils.lastClickTime = 0
    }

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    /**
     * Read through AppContext on each call; no instance is kept in a field across the store clears
     * in setup and teardown.
     */
    private fun users() = AppContext.viewModel(UserViewModel::class.java)

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): MutableList<String> {
        // Hidden views are skipped with their subtrees; only visible, non-blank texts are
        // gathered, depth-first.
        if (view.visibility != View.VISIBLE) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun layOut(list: RecyclerView) {
        // An exact 1080×4000 px measure and layout makes a list attach its rows before they are
        // counted or read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
    }

    /**
     * Builds seven days. Day 7 has type 2 and the others type 1. Day n counts n*5 reading goods
     * (5, 10, …, 35). Days up to received are marked received, so week(2) marks days 1 and 2.
     */
    private fun week(received: Int) = (1..7).joinToString(",", "[", "]") {
        """{"type":${if (it == 7) 2 else 1},"count":${it * 5},"isReceived":${it <= received},"hasGift":false}"""
    }

    /**
     * extra is spliced in before the data object's closing brace, so it must start with a comma.
     * With no extra, the page gets 35 reading goods, a streak reward of 30 and week(2) for both
     * lists.
     */
    private fun checkIn(extra: String = "") =
        ok("""{"current":2,"isContinuous":true,"readGoods":35,"goodsCount":35,"week":2,"day":2,"continuousGoods":30,"rewardSum":120,"isDailyCheckIn":true,"rewardList":${week(2)},"awardList":${week(2)}$extra}""")

    /** The wallet's reading-goods entry, then the reading-goods page's check-in action. */
    private fun openCheckIn(): ReadGoodsCheckInActivity {
        server.answer("api/new/user/wallet", ok("{}"))
        // The details answer lets the reading-goods page load its empty list before the menu
        // action.
        server.answer("api/new/wallet/myReadingGoods/details", ok("""{"timestamp":0,"nextPage":false,"list":[]}"""))
        val wallet = Robolectric.buildActivity(WalletActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        forgetLastLaunch()
        wallet.binding.clReadGoods.performClick()
        val goods = Robolectric.buildActivity(ReadGoodsActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        forgetLastLaunch()
        // performIdentifierAction runs the check-in menu item as if it were chosen, and returns
        // true only if it was handled.
        assertTrue(goods.toolbar!!.menu.performIdentifierAction(R.id.check_in, 0))
        val next = shadowOf(goods).nextStartedActivity
        assertEquals(ReadGoodsCheckInActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(ReadGoodsCheckInActivity::class.java, next).setup().get()
    }

    @Test
    fun theReadingGoodsPageOpensTheCheckInWithTheWeekTheStreakAndTheBalance() {
        server.answer(SIGN, checkIn())
        val page = openCheckIn()
        assertTrue(waitUntil { page.binding.tvReadGoodsCount.text.toString() == "35" })
        assertEquals(View.VISIBLE, page.binding.clCheckedIn.visibility)
        assertEquals(View.GONE, page.binding.clNotCheckIn.visibility)
        // The streak title is expected to carry continuousGoods, which is 30.
        assertEquals("30 reading goods for 7 days in a row", page.binding.tvContinuousTitle.text.toString())
        layOut(page.binding.rvReward)
        // All seven days fit in 4000 px, so the list holds seven children.
        assertEquals(7, page.binding.rvReward.childCount)
        assertTrue("Day 1" in texts(page.binding.rvReward.getChildAt(0)))
        // The balance reaches the app-wide account, which the reading-goods page shows.
        assertTrue(waitUntil { users().readGoods() == 35 })
        // The check-in request body is expected to include a groupIds field.
        assertTrue(server.receivedAt(SIGN).last().body.contains("groupIds"))
    }

    @Test
    fun aCheckInResultShowsItsDialogAndThenTheGiftsStillToShow() {
        // With alertPop true, the result dialog is expected to show. rewardThreePlusGems holds one
        // gift of type 4 and amount 3, which is later expected as "Success +3".
        server.answer(SIGN, checkIn(""","alertPop":true,"receiveThreePlusGems":[],"rewardThreePlusGems":[{"type":4,"amount":3}]"""))
        val page = openCheckIn()
        assertTrue(waitUntil { ShadowDialog.getShownDialogs().any { it is ReadGoodsCheckInReceiveDialog } })
        // The last matching dialog is taken, since the page may show more than one.
        val result = ShadowDialog.getShownDialogs().last { it is ReadGoodsCheckInReceiveDialog } as ReadGoodsCheckInReceiveDialog
        // Day 2 of the week: its 10 reading goods.
        assertTrue("+10" in texts(result.window!!.decorView))
        result.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The page loads on sign-in and on the account's change, so another dialog may come up
        // after this one: look for the gifts among the dialogs shown.
        assertTrue(waitUntil { ShadowDialog.getShownDialogs().any { it is ReadGoodsGiftDialog } })
        val gifts = ShadowDialog.getShownDialogs().last { it is ReadGoodsGiftDialog } as ReadGoodsGiftDialog
        val grid = gifts.findViewById<RecyclerView>(R.id.rv_container)!!
        // The gift grid has to be laid out before its rows can be read.
        layOut(grid)
        assertTrue("Success +3" in texts(grid))
        // The page stays open after both dialogs.
        assertFalse(page.isFinishing)
    }

    @Test
    fun theExchangeTradesReadingGoodsForGemsAndRefusesWhatTheBalanceCannotPay() {
        server.answer(SIGN, checkIn())
        // The balance is 35. Item 11 costs 30 for 20 gems and item 12 costs 100 for 80; neither
        // has been exchanged yet.
        server.answer(LIST, ok("""{"myReadingGoods":35,"state":1,"nextReadingGoods":0,"list":[{"id":11,"goods":20,"myReadingGoods":30,"exchangeCount":0,"total":1},{"id":12,"goods":80,"myReadingGoods":100,"exchangeCount":0,"total":1}]}"""))
        // After the exchange, 20 gems are added and 5 reading goods remain (35 − 30).
        server.answer(EXCHANGE, ok("""{"increaseGoods":20,"myReadingGoods":5}"""))
        val page = openCheckIn()
        assertTrue(waitUntil { users().readGoods() == 35 })
        // The gem balance is taken before the exchange, so the +20 can be checked afterwards.
        val gemsBefore = users().offset.value!!.offsetY
        page.binding.tvExchangeGems.performClick()
        assertTrue(waitUntil { page.supportFragmentManager.findFragmentByTag("read_goods_exchange_gems") is ReadGoodsExchangeGemDialog })
        val dialog = page.supportFragmentManager.findFragmentByTag("read_goods_exchange_gems") as ReadGoodsExchangeGemDialog
        val grid = dialog.getBinding()!!.rvContainer
        // layOut runs inside the wait, so each check sees the rows bound since the last one.
        assertTrue(waitUntil { layOut(grid); grid.childCount == 2 && "Exchange" in texts(grid.getChildAt(0)) })
        // 100 reading goods are more than the 35 held: that row cannot be exchanged.
        assertFalse(grid.getChildAt(1).findViewById<View>(R.id.tv_exchange)!!.isEnabled)

        forgetLastLaunch()
        grid.getChildAt(0).findViewById<View>(R.id.tv_exchange)!!.performClick()
        assertTrue(waitUntil { ShadowDialog.getLatestDialog() is ReadGoodsExchangeGemSuccessDialog })
        // The request names the exchanged item by its id, 11.
        assertEquals(11, JSONObject(server.receivedAt(EXCHANGE).last().body).getInt("id"))
        assertTrue(waitUntil { users().readGoods() == 5 })
        // Gems grow by increaseGoods, which is 20.
        assertEquals(gemsBefore + 20f, users().offset.value!!.offsetY)

        // A refused exchange is told without a request: the balance (5) is below the item's 30.
        val sent = server.receivedAt(EXCHANGE).size
        // A fresh view model, not the dialog's, so the outcome depends only on the items passed in
        // and the shared balance of 5.
        val model = ReadGoodsExchangeGemsViewModel()
        // A cost of 30 against a balance of 5 is expected to give result code 1201.
        model.exchangeGems(ReadGoodsExchangeGemsViewModel.ReadGoodsItem(11, 0).apply { myReadingGoods = 30; total = 1 })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1201, model.exchangeResult.value!!.code)
        // An item flagged isEmpty is expected to give code 4000.
        model.exchangeGems(ReadGoodsExchangeGemsViewModel.ReadGoodsItem(12, 0).apply { isEmpty = true })
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(4000, model.exchangeResult.value!!.code)
        assertEquals(sent, server.receivedAt(EXCHANGE).size)
    }

    @Test
    fun anItemTheBalanceCannotPayIsOfferedGreyedNotShownAsAlreadyExchanged() {
        server.answer(SIGN, checkIn())
        server.answer(LIST, ok("""{"myReadingGoods":35,"state":1,"nextReadingGoods":0,"list":[{"id":12,"goods":80,"myReadingGoods":100,"exchangeCount":0,"total":1}]}"""))
        val page = openCheckIn()
        assertTrue(waitUntil { users().readGoods() == 35 })
        page.binding.tvExchangeGems.performClick()
        assertTrue(waitUntil { page.supportFragmentManager.findFragmentByTag("read_goods_exchange_gems") is ReadGoodsExchangeGemDialog })
        val dialog = page.supportFragmentManager.findFragmentByTag("read_goods_exchange_gems") as ReadGoodsExchangeGemDialog
        val grid = dialog.getBinding()!!.rvContainer
        // The single item is waited for, with the grid laid out on each check.
        assertTrue(waitUntil { layOut(grid); grid.childCount == 1 })
        // 100 reading goods are more than the 35 held, and none was exchanged this week.
        val button = grid.getChildAt(0).findViewById<TextView>(R.id.tv_exchange)!!
        assertEquals("Exchange", button.text.toString())
        // The button keeps its "Exchange" label but is disabled, since 35 reading goods cannot pay
        // the item's 100.
        assertFalse(button.isEnabled)
    }

    @Test
    fun aCheckInRefusedAsClosedEndsThePage() {
        // Code 1116 with null data is the closed-check-in answer.
        server.answer(SIGN, """{"code":1116,"msg":"Check-in is closed","data":null}""")
        val page = openCheckIn()
        // The page is expected to finish itself on that answer.
        assertTrue(waitUntil { page.isFinishing })
    }

    companion object {
        /**
         * Check-in list, exchange list and exchange paths; setup forgets the answers at all three.
         */
        const val SIGN = "api/new/dailysign/list"
        const val LIST = "api/new/wallet/myReadingGoods/list"
        const val EXCHANGE = "api/new/wallet/myReadingGoods/exchange/goods"
    }
}
