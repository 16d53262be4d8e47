/*
 * Starts RechargeActivity directly under Robolectric and calls loginSuccess() by hand to make it
 * build its presenter. Billing is reported ready with a BillingServiceListener, and product taps
 * go through the detail adapter's click listener. The tests also exercise the retry question, the
 * first-recharge discount dialog and changes pushed through the user view model, and check the
 * requests the shared server records, the dialogs shown and the page's views. Each test sets what
 * it needs in AppSettings, PrefsStore and AppConstants. close() destroys the page and resets the
 * token, coinType and view model store.
 */
package com.elnonix.manga.payment.recharge

import android.content.Intent
import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.constant.PrefsStore
import java.time.Duration
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.pay.ModelGems
import com.elnonix.manga.model.pay.ModelInclusiveScheme
import com.elnonix.manga.payment.ExtraOrderOffDialog
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.DiscountViewModel

/**
 * The A/B recharge store (payment/recharge/RechargeActivity), started directly as no built screen
 * names it, on the built store presenter: Google Play is absent, so billing answers nothing and no
 * purchase is ever made.
 */
@RunWith(RobolectricTestRunner::class)
class ABRechargeStoreTest {
    /**
     * Shared across test classes; tests that count requests clear its log and forget their paths
     * first.
     */
    private val server = StandInServer.server
    private lateinit var controller: ActivityController<RechargeActivity>

    @After
    fun close() {
        // Only tests that built the page have a controller to destroy.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.coinType = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @Test
    fun theStoreAsksForItsGoodsFromTheReaderAndATenDollarPackOpensTheWheelWhileASmallOneGoesToBilling() {
        listOf(GOODS, ORDER_ID).forEach { server.forget(it) }
        server.received.clear()
        // Resets the static click throttle through reflection so the tap below is not dropped by
        // an earlier click.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        AppSettings.token = "token-ana"
        // One 0.99 pack of 100 gems, with num 1.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_100","goods":100,"price":0.99}],"num":1,"originalNum":0}}""")
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-5"}}""")
        // Extras source_type 7 and manga_id m1; the presenter's deep link is expected to carry m1
        // in its action parameter.
        val intent = Intent(AppContext.get(), RechargeActivity::class.java).putExtra("source_type", 7).putExtra("manga_id", "m1")
        controller = Robolectric.buildActivity(RechargeActivity::class.java, intent).setup()
        val activity = controller.get()
        // Google Play services are missing: the store waits; once they are there it builds its presenter.
        activity.loginSuccess()
        // loginSuccess() has just built the presenter, so it is read right away.
        val presenter = activity.presenter!!
        // The action query parameter of the deep link must be exactly this JSON.
        assertEquals("""{"type":1,"val":"m1"}""", android.net.Uri.parse(presenter.deepLink).getQueryParameter("action"))
        // Reporting billing OK is what leads to the goods request awaited on the next line.
        BillingServiceListener(presenter).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        assertTrue(waitUntil { server.receivedAt(GOODS).isNotEmpty() })

        // With the scheme's Premium discount on, a 9.99 pack opens the extra-gems wheel first.
        presenter.inclusiveScheme = ModelInclusiveScheme(premiumDiscountEnable = true, regularGiftBag = ModelGems(30f), preferentialGiftBag = ModelGems(20f), discountVal = 0.75f)
        // 9.99 is the price expected to trigger the wheel while premiumDiscountEnable is on.
        val big = ModelProduct(price = 9.99f).apply { id = "gems_1000"; goods = 1000f }
        // Calls the adapter's click callback directly with the pack and a version string.
        activity.detailAdapter.onItemClickListener!!.invoke(big, "2.15.2")
        // The wheel dialog is posted, so the looper runs before the dialog check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getLatestDialog() is ExtraOrderOffDialog)
        // While the wheel is showing, no order has been created.
        assertTrue(server.receivedAt(ORDER_ID).isEmpty())

        // A 0.99 pack goes straight to billing: its order is created, and without Play nothing is paid.
        ShadowDialog.getLatestDialog().dismiss()
        // The wheel is dismissed first, so this tap is judged on its own 0.99 price.
        activity.detailAdapter.onItemClickListener!!.invoke(ModelProduct(price = 0.99f).apply { id = "gems_100"; goods = 100f }, "2.15.2")
        assertTrue(waitUntil { presenter.orderId == "ord-5" })
        assertEquals("gems_100", JSONObject(server.receivedAt(ORDER_ID).last().body).getString("id"))
        // No gems are credited, because no purchase result ever arrives.
        assertEquals(0f, AppSettings.coinGoods)
    }

    @Test
    fun theFirstRechargeDiscountCountsDownToItsEndAndItsActionTopsUpWithTheOffersSource() {
        // Resets the click throttle for the dialog clicks below.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val events = ArrayList<String>()
        // Records each callback in order, so a single list checks both which callbacks ran and
        // their sequence.
        val listener = object : RechargeActivity.RechargeDiscountListener {
            override fun onDiscountClose() { events.add("close") }
            override fun onDiscountRecharge(source: Int) { events.add("recharge $source") }
        }
        // Ends in 7,205,000 ms (2 h 5 s); after the 1 s idle below, 2 h 4 s remain, so the hour
        // field reads 02.
        PrefsStore.write { it.putLong("discount_end_time", System.currentTimeMillis() + 2 * 3600_000L + 5_000L) }
        val dialog = FirstRechargeDiscountDialog(controller.get(), "ana", 10f, listener)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The shown discount is ten above the server's value; the countdown reads the end time.
        assertEquals("20", dialog.binding.tvDiscount.text.toString())
        assertEquals("02", dialog.binding.tvHour.text.toString())
        dialog.binding.ivAction.performClick()
        // The action reports source 2 and closes the dialog.
        assertEquals(listOf("recharge 2"), events)
        assertTrue(!dialog.isShowing)

        // An ended discount shows zeros and starts no timer.
        PrefsStore.write { it.putLong("discount_end_time", 0L) }
        // An end time of 0 is already past, so the hour field starts at 00 and countDownTimer
        // stays null.
        val ended = FirstRechargeDiscountDialog(controller.get(), "ana", 5f, listener)
        ended.show()
        assertEquals("00", ended.binding.tvHour.text.toString())
        assertEquals(null, ended.countDownTimer)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // Tapping the title sends close, added after the earlier recharge event.
        ended.binding.tvTitle.performClick()
        assertEquals(listOf("recharge 2", "close"), events)
    }

    @Test
    fun aPaymentLeftUnfinishedIsRetriedWithTheChosenPackFromTheStoresQuestion() {
        // Only the order path is reset; this test never asks for goods.
        listOf(ORDER_ID).forEach { server.forget(it) }
        server.received.clear()
        AppSettings.token = "token-ana"
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-7"}}""")
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val activity = controller.get()
        activity.loginSuccess()
        // The pack that retry is expected to order again.
        activity.product = ModelProduct(price = 0.99f).apply { id = "gems_100"; goods = 100f }
        // The presenter reports the payment unfinished; the store asks, and "retry" buys the pack again.
        activity.onQueryRetry(false)
        // The question must be an AppCompat AlertDialog; any other latest dialog fails the cast.
        val ask = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        // Taps the positive button, the retry choice.
        DetailTestSupport.touch(ask.getButton(android.content.DialogInterface.BUTTON_POSITIVE))
        assertTrue(waitUntil { server.receivedAt(ORDER_ID).isNotEmpty() })
        // The retry's order request names the chosen pack.
        assertEquals("gems_100", JSONObject(server.receivedAt(ORDER_ID).last().body).getString("id"))
    }

    @Test
    fun aSignOutWhileTheStoreWaitsForPlayClosesItsProgress() {
        AppSettings.token = "token-ana"
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val activity = controller.get()
        activity.loginSuccess()
        // After loginSuccess() the progress dialog is up while the page waits for Play.
        assertTrue(activity.progressDialog!!.isShowing)
        // The account signs out elsewhere: the store's login observer (RechargeCallback 2) stops waiting.
        AppContext.appViewModels<UserViewModel>().logout()
        // Idles inside the condition, so the observer's posted work runs before each check.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idle(); !activity.progressDialog!!.isShowing })
    }

    @Test
    fun aPremiumSubscriptionHidesTheTrialBannerAndAsksForTheGoodsAgain() {
        server.forget(GOODS)
        server.received.clear()
        // The goods answer carries an inclusiveScheme with premiumDiscountEnable on, along with
        // myCoins and one pack.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_100","goods":100,"price":0.99}],"myCoins":{"goods":0,"giftGoods":0},"num":1,"inclusiveScheme":{"premiumDiscountEnable":true}}}""")
        // A discount end time one hour ahead, reset to 0 at the end of the test.
        PrefsStore.write { it.putLong("discount_end_time", System.currentTimeMillis() + 3600_000L) }
        // A global option read by the page; it is cleared again at the end of the test.
        AppConstants.discountOptionA = """{"id":"prem-1","type":1,"num":5,"skuId":"sku-prem"}"""
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val activity = controller.get()
        activity.loginSuccess()
        BillingServiceListener(activity.presenter!!).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        // The trial banner appears only after billing connects and the goods have loaded.
        assertTrue(waitUntil { activity.binding.premiumTrialLayout.visibility == View.VISIBLE })
        // Play knows the pack (without Play the presenter hands over none).
        activity.onProductList(listOf(ModelProduct(price = 0.99f).apply { id = "gems_100"; goods = 100f }), null)
        // The goods request count before the change, so a new request shows up as a larger count.
        val asked = server.receivedAt(GOODS).size

        // The account becomes Premium (RechargeCallback 1): the trial and its countdown end, the goods load again.
        AppContext.appViewModels<UserViewModel>().setCoinState(3, 0L, 0L)
        // Idles inside the condition, so the coin-state change reaches the page before each count.
        assertTrue(waitUntil { shadowOf(Looper.getMainLooper()).idle(); server.receivedAt(GOODS).size > asked })
        assertEquals(View.GONE, activity.binding.premiumTrialLayout.visibility)
        // The shared DiscountViewModel's countdown is gone once the account is Premium.
        assertEquals(null, AppContext.appViewModels<DiscountViewModel>().countdownTimer)
        // Restores the global option and end time so later tests start without them.
        AppConstants.discountOptionA = ""
        PrefsStore.write { it.putLong("discount_end_time", 0L) }
    }

    private companion object {
        /**
         * Endpoint paths as the server records them.
         */
        const val GOODS = "api/new/order/goods/list"
        const val ORDER_ID = "api/new/order/orderId"
    }
}
