package com.elnonix.manga.wallet

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Looper
import android.view.View
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * The wallet home (WalletActivity) on the app's own start (StandInApp): the balances that the
 * wallet request (api/new/user/wallet) brings, the rules for the reward and scratch-card lines, and
 * where its entries lead (touched as a finger does, on a phone's screen).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class WalletActivityTest {

    private val server = StandInServer.server
    private lateinit var controller: ActivityController<WalletActivity>
    private val wallet get() = controller.get()

    /** The wallet requests of earlier tests (the server is shared). */
    private var earlier = 0

    @Before
    fun freshUser() {
        forgetLastLaunch()
        server.forget(WALLET)
        earlier = server.receivedAt(WALLET).size
        // The app-wide view models outlive a test; each test starts from the stored user.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
        AppSettings.coinGoods = 0f
        AppSettings.coinGiftGoods = 0f
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        forgetLastLaunch()
    }

    /**
     * The launch guard keeps the time of its last accepted launch from test to test, while each
     * test's clock starts anew: it is cleared so that no test's first launch counts as a repeat.
     */
    private fun forgetLastLaunch() {
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = 0
    }

    private fun sent() = server.receivedAt(WALLET).drop(earlier)

    private fun ok(data: String) = """{"code":1000,"msg":"ok","data":$data}"""

    private fun open(walletJson: String) {
        server.answer(WALLET, ok(walletJson))
        controller = Robolectric.buildActivity(WalletActivity::class.java).setup()
        assertTrue("no wallet request", waitUntil { sent().isNotEmpty() })
        waitUntil { wallet.walletViewModel.data.value != null }
    }

    private fun text(view: View) = (view as android.widget.TextView).text.toString()

    /** A finger's tap on [view], the wallet's list scrolled to it first. */
    private fun touch(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.requestRectangleOnScreen(Rect(0, 0, view.width, view.height), true)
        UiUtils.lastClickTime = 0
        DetailTestSupport.touch(view)
    }

    private fun opened(): Intent = shadowOf(wallet).nextStartedActivity ?: error("no screen opened")

    @Test
    fun walletShowsTheBalancesTheServerSends() {
        open("""{"goods":120.5,"giftGoods":30.2,"totalReward":8,"available":12.25,"totalTicketGoods":1200,""" +
            """"limitedCard":2,"experienceCard":1,"supplyCard":3}""")

        val b = wallet.binding
        assertTrue(waitUntil { text(b.tvGemsNum) == "120.5" })
        // Gems keep their decimals; coins are rounded up to whole coins.
        assertEquals("31", text(b.tvCoinsNum))
        assertEquals("1,200", text(b.tvTicket))
        // The card count is the sum of limited, experience and resupply cards.
        assertEquals("6", text(b.tvCardNum))
        assertEquals(View.VISIBLE, b.rewardView.visibility)
        assertEquals("Gems left: 12.25", text(b.tvGemsRemain))
        assertEquals(View.VISIBLE, b.tvScratchCount.visibility)
        assertEquals("3 scratch cards", text(b.tvScratchCount))
        assertEquals("My wallet", wallet.toolbar?.title)
        // The balances reach the app-wide user model that the other screens show.
        assertEquals(120.5f, AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetY)
    }

    @Test
    fun rewardAndScratchLinesHideWithoutRewardOrCards() {
        open("""{"goods":5,"giftGoods":0,"totalReward":0,"available":40,"totalTicketGoods":0,"supplyCard":0}""")

        val b = wallet.binding
        assertTrue(waitUntil { text(b.tvTicket) == "0" })
        assertEquals(View.GONE, b.rewardView.visibility)
        assertEquals(View.GONE, b.rewardExtraView.visibility)
        // No reward total: the remaining gems stay hidden even though some are available.
        assertEquals(View.GONE, b.tvGemsRemain.visibility)
        assertEquals(View.GONE, b.tvScratchCount.visibility)
    }

    @Test
    fun rewardWithNothingAvailableHidesOnlyTheGemsLeft() {
        open("""{"goods":5,"totalReward":3,"available":0,"supplyCard":1}""")

        val b = wallet.binding
        assertTrue(waitUntil { b.rewardView.visibility == View.VISIBLE })
        assertEquals(View.GONE, b.tvGemsRemain.visibility)
        assertEquals("1 scratch card", text(b.tvScratchCount))
    }

    @Test
    fun entriesOpenTheirPagesWithTheWalletEvent() {
        open("""{"goods":1}""")
        val b = wallet.binding

        touch(b.clGems)
        opened().let {
            assertEquals(WalletRoutes.GEMS, it.component?.className)
            assertEquals("2.30.1", it.getStringExtra("extras_mdl"))
        }
        touch(b.clCoins)
        assertEquals(com.elnonix.manga.wallet.coins.CoinsActivity::class.java.name, opened().component?.className)
        touch(b.clTicket)
        assertEquals(WalletRoutes.TICKET, opened().component?.className)
        touch(b.clCardPackage)
        opened().let {
            assertEquals(com.elnonix.manga.wallet.cards.CardsPackageActivity::class.java.name, it.component?.className)
            assertEquals(0, it.getIntExtra("tab", -1))
            assertEquals(0, it.getIntExtra("sourceType", -1))
        }
        touch(b.tvPurchaseRecord)
        assertEquals(WalletRoutes.PURCHASE_RECORD, opened().component?.className)
        touch(b.rlPurchase)
        opened().let {
            assertEquals(WalletRoutes.RECHARGE, it.component?.className)
            assertEquals(4, it.getIntExtra("source_type", -1))
        }
        // The gift shop and the coin exchange both open the mall, on different mall types.
        touch(b.rlStore)
        assertEquals(2, opened().getIntExtra("mall_type", -1))
        touch(b.tvCoinsExchange)
        opened().let {
            assertEquals(WalletRoutes.MALL_HOME, it.component?.className)
            assertEquals(3, it.getIntExtra("mall_type", -1))
        }
    }

    @Test
    fun onlyASuccessfulWithdrawReloadsTheWallet() {
        open("""{"goods":1}""")
        touch(wallet.binding.tvWithdraw)
        val started = shadowOf(wallet).nextStartedActivityForResult ?: error("no withdraw page")
        assertEquals(WalletRoutes.WEB_VIEW, started.intent.component?.className)
        assertEquals(1, started.requestCode)
        assertTrue(started.intent.getStringExtra("url")!!.endsWith("growth/withdraw.html"))

        shadowOf(wallet).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, sent().size)

        shadowOf(wallet).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue("no reload", waitUntil { sent().size == 2 })
    }

    companion object {
        const val WALLET = "api/new/user/wallet"
    }
}
