/*
 * Robolectric tests that start RechargeDiscountPremiumAActivity with a sku_id and a num extra,
 * check its title and subscription row, and drive a purchase through it. fresh() clears the
 * server's subscribe answer, its recorded requests, the app-wide ViewModel store and the click
 * throttle before each test, and close() undoes them afterwards. A purchase never comes from Play:
 * the test calls the presenter's purchasesUpdatedListener itself. The subscribe answer must be
 * scripted before that call, because the request goes out while the purchase is handled and the
 * answer decides whether the user becomes premium.
 */
package com.elnonix.manga.payment

import android.os.Looper
import android.view.View
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.waitUntil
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The discount's Premium page of Plan A, started directly with the extras its own start() gives
 * (its opener, Plan A's delayed Premium offer, is RechargeDiscountATest's). Google Play is not on the test
 * device: Play knows no plan, and a subscription reaches the page only through the test's own call.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeDiscountPremiumATest {
    /**
     * Requests from the activity reach this server object; fresh() resets its answer and its
     * received list so nothing recorded in one test is read in the next.
     */
    private val server = StandInServer.server
    /**
     * lateinit, so close() checks isInitialized and skips teardown when a test failed before
     * open() ran.
     */
    private lateinit var controller: ActivityController<RechargeDiscountPremiumAActivity>
    private lateinit var activity: RechargeDiscountPremiumAActivity

    @Before
    fun fresh() {
        freshClickRule()
        server.forget(SUBSCRIBE)
        server.received.clear()
        // Empties the app-wide store so the UserViewModel read by isPremium() is created fresh
        // rather than carrying a premium flag from an earlier test.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        freshClickRule()
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * setup() runs create, start and resume, then the main looper is idled so work the page posts
     * during startup has run before any assertion.
     */
    private fun open(skuId: String, num: Int) {
        val intent = PaymentRoutes.intent(AppContext.getContext(), PaymentRoutes.RECHARGE_DISCOUNT_PREMIUM_A)
            .putExtra("sku_id", skuId).putExtra("num", num)
        controller = Robolectric.buildActivity(RechargeDiscountPremiumAActivity::class.java, intent).setup()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aGivenPlanShowsTheSubscriptionRowAndAPlanPlayDoesNotKnowEndsThePage() {
        // A non-empty sku gives the premium_rev_title title and a visible subscription row; the
        // empty sku in the next test gives the other title and hides the row.
        open("sku-prem", 5)
        assertEquals(activity.getString(R.string.premium_rev_title), activity.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, activity.binding.rlSub.visibility)
        // Twenty notices of masked buyers fill the flipper.
        assertTrue(waitUntil { activity.binding.vNoticeFlipper.childCount == 20 })

        // Play has no details for sku-prem, so paying ends with the pay_failed_server toast and
        // the page finishing.
        activity.binding.clPay.performClick()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(activity.getString(R.string.pay_failed_server), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun aSubscriptionBoughtOnTheDiscountPageMakesTheUserPremiumOnTheServersWord() {
        open("", 7)
        assertEquals(activity.getString(R.string.recharge_discount_premium_title), activity.binding.tvTitle.text.toString())
        assertEquals(View.GONE, activity.binding.rlSub.visibility)

        // With type 3, subStatus 1 and an empty giftBag, the page goes on to the premium success
        // screen and marks the user premium.
        server.answer(SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"type":3,"subStatus":1,"giftBag":[]}}""")
        // presenter is non-null once setup() has run.
        activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(ok(), listOf(purchase("ord-a")))
        assertTrue(waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == PaymentRoutes.PREMIUM_SUCCESS })
        val sent = JSONObject(server.receivedAt(SUBSCRIBE)[0].body)
        assertEquals("ord-a", sent.getString("id"))
        assertEquals("premium_month", sent.getString("subscriptionId"))
        assertTrue(AppContext.viewModel(UserViewModel::class.java).isPremium())
    }

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()

    private fun purchase(orderId: String): Purchase = Purchase(
        JSONObject().put("orderId", "GPA.3302-tok-a").put("packageName", "com.elnonix.manga")
            .put("productId", "premium_month").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "tok-a").put("acknowledged", false)
            .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", orderId).toString(), ""
    )

    /**
     * Sets ViewClickHelper's static lastClickTime to Long.MIN_VALUE so no earlier click counts as
     * recent and the test's first click is not throttled.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        const val SUBSCRIBE = "api/new/plus/subscribe"
    }
}
