package com.elnonix.manga.payment.recharge

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.login.LoginGuideDialog
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.waitUntil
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The quick recharge sheet as the reader's daily-free popup opens it (a pack bought): the
 * store's presenter loads the goods once billing connects, a purchase is credited only on the
 * server's word, and leaving passes through the leave offer. Google Play is not on the test
 * device, so nothing is bought unless the test itself reports a purchase.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class RechargeDialogActTest {
    private val server = StandInServer.server
    private lateinit var controller: ActivityController<RechargeDialogAct>
    private lateinit var activity: RechargeDialogAct

    @Before
    fun fresh() {
        listOf(GOODS, ORDER_ID, VERIFY).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.coinGoods = 10f
        RechargeDialogAct.discountGiftCount = 0
    }

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinGoods = 0f
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /** Open as the pay popup does, with Google Play services made available. */
    private fun open(): RechargeDialogAct {
        val intent = RechargeDialogAct.intent(RuntimeEnvironment.getApplication(), 30f)
        controller = Robolectric.buildActivity(RechargeDialogAct::class.java, intent).setup()
        activity = controller.get()
        activity.initPresenter()
        idle()
        return activity
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    private fun text(id: Int) = activity.findViewById<TextView>(id)!!.text.toString()

    private val verified = """{"code":1000,"msg":"ok","data":{"transactionId":"GPA.1-tok","orderId":"ord-3","goods":100,"giftGoods":5,"type":1,"orderType":1}}"""

    /** Google Play reports [productId] bought (the test's own purchase: Play sells nothing here). */
    private fun bought(presenter: RechargePresenter, productId: String) {
        val purchase = JSONObject().put("orderId", "GPA.1-tok").put("packageName", "com.elnonix.manga")
            .put("productId", productId).put("purchaseTime", 1L).put("purchaseState", 0)
            .put("purchaseToken", "tok").put("quantity", 1).put("obfuscatedAccountId", "u-ana")
            .put("obfuscatedProfileId", "ord-3")
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(Purchase(purchase.toString(), "")))
    }

    /** The goods list answered with [scheme] as the offers' switches, once billing connects. */
    private fun goodsWith(scheme: String): RechargePresenter {
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[],"num":0,"originalNum":0,"myCoins":{"goods":10,"giftGoods":0},"inclusiveScheme":$scheme}}""")
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-3"}}""")
        val presenter = open().presenter!!
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { presenter.inclusiveScheme != null })
        return presenter
    }

    private fun tap(id: String, price: Float) = activity.adapter.onItemClickListener!!(ModelProduct(price = price).apply { this.id = id }, "2.8.132.0")

    private fun ordered() = server.receivedAt(ORDER_ID).map { JSONObject(it.body).getString("id") }

    @Test
    fun aLogoutElsewhereClosesTheSheet() {
        open()
        AppContext.appViewModels<UserViewModel>().logout()
        assertTrue(waitUntil { idle(); activity.isFinishing })
    }

    // Step: a first pay of the 5.99 pack while the discount is on opens the discount page.
    @Test
    fun aFirstPayOfTheDiscountedPackOpensTheDiscountPage() {
        val presenter = goodsWith("""{"newPremiumDiscountEnable":true}""")
        server.answer(VERIFY, verified)
        tap("gems_599", 5.99f)
        assertTrue(waitUntil { ordered() == listOf("gems_599") })
        bought(presenter, "gems_599")
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == RechargeDiscountActivity::class.java.name })
        assertFalse(activity.isFinishing)
    }

    // Step: a pack of 9.98 or more, while the extra-off offer is on, shows the offer first; its
    // continue buys, and the first pay opens the Premium offer page with the scheme's plan.
    @Test
    fun aLargePackShowsTheExtraOffOfferAndItsFirstPayOpensThePremiumOffer() {
        val presenter = goodsWith("""{"premiumDiscountEnable":true,"id":"premium_offer","discountVal":0.75}""")
        server.answer(VERIFY, verified)
        tap("gems_999", 9.99f)
        val offer = ShadowDialog.getShownDialogs().filterIsInstance<ExtraOrderOffDialog>().single()
        assertTrue(offer.isShowing)
        assertTrue(ordered().isEmpty())
        // The offer opens on its wheel (no pay within ten days): its start key spins it, then the
        // offer with its Continue key shows; both are reached by a finger.
        DetailTestSupport.touch(offer.findViewById<View>(R.id.iv_start_guide)!!)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        DetailTestSupport.touch(offer.findViewById<View>(R.id.tv_continue)!!)
        assertFalse(offer.isShowing)
        assertTrue(waitUntil { ordered() == listOf("gems_999") })
        bought(presenter, "gems_999")
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RechargeGuideToPremiumActivity::class.java.name, next.component!!.className)
        assertEquals("premium_offer", next.getStringExtra("sku"))
    }

    // Step: a signed-out user's tap shows the login guide; leaving the guide buys.
    @Test
    fun aSignedOutTapShowsTheLoginGuideAndLeavingItBuys() {
        AppSettings.token = ""
        // the test clock starts on the epoch's day, the day a never-shown guide counts from
        ShadowSystemClock.advanceBy(Duration.ofDays(2))
        goodsWith("{}")
        tap("gems_100", 0.99f)
        val guide = ShadowDialog.getShownDialogs().filterIsInstance<LoginGuideDialog>().single()
        assertTrue(guide.isShowing)
        assertTrue(ordered().isEmpty())
        guide.findViewById<View>(R.id.tv_continue)!!.performClick()
        assertTrue(waitUntil { ordered() == listOf("gems_100") })
        assertFalse(guide.isShowing)
    }

    // The sheet shows the balance and the chapter's price and loads the goods once
    // billing connects; Play knows none of the packs here, so it says there is nothing to buy.
    @Test
    fun theSheetShowsTheBalanceAndLoadsTheGoods() {
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_100","goods":100,"price":0.99}],"num":1,"originalNum":0,"myCoins":{"goods":10,"giftGoods":0}}}""")
        val presenter = open().presenter!!
        assertTrue(text(R.id.tv_point).contains("10"))
        assertTrue(text(R.id.tv_price_point).contains("30"))

        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        assertEquals(activity.getString(R.string.product_list_empty), text(R.id.tv_error))
    }

    // Rule: a purchase is credited only on the server's word, and closing its success dialog
    // closes the sheet so the reader goes on.
    @Test
    fun aVerifiedPurchaseShowsItsSuccessAndClosesTheSheet() {
        server.answer(VERIFY, verified)
        val presenter = open().presenter!!
        bought(presenter, "gems_100")

        val success = activity.resources.getQuantityString(R.plurals.gems_count, 100, "100")
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && it.findViewById<TextView>(R.id.tv_money_detail)?.text.toString() == success } == true })
        assertEquals("ord-3", JSONObject(server.receivedAt(VERIFY)[0].body).getString("orderId"))
        // A finger on the success dialog's close key closes it (the dialog ignores back).
        DetailTestSupport.touch(ShadowDialog.getLatestDialog().findViewById<View>(R.id.img_cancel)!!)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
        assertTrue(activity.isFinishing)
    }

    // Rule: leaving shows the leave offer once a screen and twice in all (the larger pack first),
    // its buy orders the offer's pack, and after that leaving closes the sheet at once.
    @Test
    fun leavingShowsTheLeaveOfferAtMostTwice() {
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-9"}}""")
        open()
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.binding.flDpi.isShown)
        assertEquals("+50", text(R.id.tv_dpi_gems_extra))
        activity.binding.tvDpiBuy.performClick()
        assertTrue(waitUntil { server.receivedAt(ORDER_ID).isNotEmpty() })
        assertEquals("3540_discount_9.99_150gems", JSONObject(server.receivedAt(ORDER_ID)[0].body).getString("id"))
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()

        open().onBackPressedDispatcher.onBackPressed()
        assertEquals("+60", text(R.id.tv_dpi_gems_extra))
        controller.pause().stop().destroy()

        open().onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.binding.flDpi.isShown)
        assertTrue(activity.isFinishing)
    }

    private companion object {
        const val GOODS = "api/new/order/goods/list"
        const val ORDER_ID = "api/new/order/orderId"
        const val VERIFY = "api/new/order/verify/sync"
    }
}
