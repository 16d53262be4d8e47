/*
 * Robolectric tests for two screens. RechargeDiscountActivityB is opened with goods and giftGoods
 * floats, and RechargeDiscountPremiumBActivity is opened with a sku_id. The tests share several
 * pieces of state that fresh() sets and close() resets: the recharge counter, the discountOptionA
 * JSON that names the premium offer's sku, scripted server answers for verify and subscribe, and
 * two lateinit activities that are torn down only if they were opened. Purchases are injected
 * through each page's purchasesUpdatedListener, and the server's answer decides the outcome. A
 * refused verify shows recharge_sync_failed and credits nothing, subStatus 1 leads to premium
 * success, and subStatus 5 shows payment_methods and leaves the user non-premium.
 */
package com.elnonix.manga.payment

import org.robolectric.annotation.Config
import com.elnonix.manga.detail.DetailTestSupport
import android.app.Dialog
import android.os.Looper
import java.time.Duration
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConstants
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
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings

/**
 * The limited-time recharge discount page of Plan B, opened as the recharge store opens it after a
 * discounted purchase (by name, with the purchase's goods). Google Play is not on the test device:
 * a purchase reaches the page only through the test's own call into the billing listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class RechargeDiscountTest {
    private val server = StandInServer.server
    private lateinit var controller: ActivityController<RechargeDiscountActivityB>
    private lateinit var activity: RechargeDiscountActivityB

    @Before
    fun fresh() {
        freshClickRule()
        // Both scripted answers are forgotten so a test that scripts neither gets no leftover
        // answer.
        server.forget(VERIFY)
        server.forget(SUBSCRIBE)
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        // Starts the counter at 0, so opening the page once brings it to the 1 that the first test
        // expects.
        AppPrefs.rechargeCount = 0
        // The skuId here ("sku-prem") is what the gift's premium offer passes on as sku_id.
        AppConstants.discountOptionA = """{"id":"prem-1","type":1,"skuId":"sku-prem"}"""
    }

    @After
    fun close() {
        freshClickRule()
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // The premium page has no kept controller, so close() only finishes it.
        if (::premiumPage.isInitialized) premiumPage.finish()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppConstants.discountOptionA = ""
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * goods and giftGoods are put as Float extras; for example 100f and 20f are shown as "100" and
     * "20" in the tips text.
     */
    private fun open(goods: Float, giftGoods: Float) {
        val intent = PaymentRoutes.intent(AppContext.getContext(), PaymentRoutes.RECHARGE_DISCOUNT_B)
            .putExtra("goods", goods).putExtra("giftGoods", giftGoods)
        controller = Robolectric.buildActivity(RechargeDiscountActivityB::class.java, intent).setup()
        activity = controller.get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A missing message view gives "" instead of throwing, so a waitUntil poll just keeps waiting.
     */
    private fun dialogText(dialog: Dialog): String =
        (dialog.findViewById<TextView>(android.R.id.message)?.text ?: "").toString()

    @Test
    fun aDiscountedRechargeOpensTheGiftWhoseOfferLeadsToThePremiumPage() {
        open(100f, 20f)

        val tips = activity.binding.tvPurchaseResult.text.toString()
        assertEquals(activity.getString(R.string.recharge_give_tips, activity.getString(R.string.recharge_give_away_point, "100", "20")), tips)
        // The opening counts as one of the offer's recharges and starts its 30-minute window.
        assertEquals(1, AppPrefs.rechargeCount)
        // Checks for more than 29 minutes rather than exactly 30, allowing for time spent since
        // the page set the end time.
        assertTrue(AppPrefs.rechargeDiscountEndTime > System.currentTimeMillis() + 29 * 60_000L)

        DetailTestSupport.touch(activity.binding.tvGet)
        idle()
        // The count is shown with thousands separators, so commas are stripped before parsing; for
        // example "4,200" becomes 4200.
        val premiumCount = activity.binding.clActivity.tvPremiumCount.text.toString().replace(",", "").toInt()
        assertTrue(premiumCount in 3000..5000)

        // The tvGet touch has just set lastClickTime, so it is reset again or the next touch could
        // be throttled.
        freshClickRule()
        // The gift's offers show once the box has opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        DetailTestSupport.touch(activity.binding.clActivity.ivPremiumDiscount)
        // nextStartedActivity removes the intent from the queue, so it is read once.
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentRoutes.RECHARGE_DISCOUNT_PREMIUM_B, next.component?.className)
        assertEquals("sku-prem", next.getStringExtra("sku_id"))
    }

    @Test
    fun aBoughtGemPackIsCreditedOnlyOnTheServersWord() {
        // Inner code 1605 makes the page show the sync-failed dialog instead of crediting the
        // purchase.
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"code":1605,"msg":"refused"}}""")
        open(0f, 0f)
        // presenter is private on RechargeDiscountActivityB, so it is read by reflection and cast
        // to RechargeDiscountPresenterA.
        val presenter = RechargeDiscountActivityB::class.java.getDeclaredField("presenter")
            .apply { isAccessible = true }.get(activity) as RechargeDiscountPresenterA
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok(), listOf(purchase("ord-7")))

        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && dialogText(it) == activity.getString(R.string.recharge_sync_failed) } == true
        })
        val sent = JSONObject(server.receivedAt(VERIFY)[0].body)
        assertEquals("ord-7", sent.getString("orderId"))
        assertEquals("tok-1", sent.getString("purchaseToken"))
        // The balance stays at 0; a null offset counts as 0 too.
        assertEquals(0f, AppContext.viewModel(UserViewModel::class.java).offset.value?.offsetY ?: 0f)
    }

    /**
     * The activity is stored in premiumPage so close() can finish it, and its presenter must be
     * non-null after setup().
     */
    private fun openPremium(): RechargeDiscountPremiumAPremiumPresenter {
        val intent = PaymentRoutes.intent(AppContext.getContext(), PaymentRoutes.RECHARGE_DISCOUNT_PREMIUM_B).putExtra("sku_id", "sku-prem")
        val premium = Robolectric.buildActivity(RechargeDiscountPremiumBActivity::class.java, intent).setup()
        premiumPage = premium.get()
        idle()
        return premiumPage.presenter!!
    }

    private lateinit var premiumPage: RechargeDiscountPremiumBActivity

    @Test
    fun theDiscountsPremiumPageMakesTheUserPremiumOnTheServersWord() {
        // This answer must be in place before the listener call, because the subscribe request is
        // sent while the purchase is handled.
        server.answer(SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"type":3,"subStatus":1,"giftBag":[]}}""")
        val presenter = openPremium()
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok(), listOf(purchase("ord-p")))

        assertTrue(waitUntil { shadowOf(premiumPage).nextStartedActivity?.component?.className == PaymentRoutes.PREMIUM_SUCCESS })
        val sent = JSONObject(server.receivedAt(SUBSCRIBE)[0].body)
        assertEquals("ord-p", sent.getString("id"))
        // Here the purchase's productId is gems_discount, so that is the subscriptionId sent.
        assertEquals("gems_discount", sent.getString("subscriptionId"))
        assertTrue(AppContext.viewModel(UserViewModel::class.java).isPremium())
    }

    @Test
    fun aSubscriptionPlayCouldNotChargeMakesNobodyPremium() {
        // subStatus 5 with no giftBag leads to the payment_methods dialog and leaves isPremium()
        // false.
        server.answer(SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"type":3,"subStatus":5}}""")
        val presenter = openPremium()
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok(), listOf(purchase("ord-p")))

        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.let { it.isShowing && dialogText(it) == premiumPage.getString(R.string.payment_methods) } == true
        })
        assertTrue(!AppContext.viewModel(UserViewModel::class.java).isPremium())
    }

    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()

    /**
     * The same purchase, with productId gems_discount and token tok-1, feeds both the gem verify
     * test and the subscribe tests.
     */
    private fun purchase(orderId: String): Purchase = Purchase(
        JSONObject().put("orderId", "GPA.3301-tok-1").put("packageName", "com.elnonix.manga")
            .put("productId", "gems_discount").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "tok-1").put("quantity", 1).put("acknowledged", false)
            .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", orderId).toString(), ""
    )

    /**
     * Clears the static click time left by earlier touches, both before and after each test.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        const val VERIFY = "api/new/order/verify/sync"
        const val SUBSCRIBE = "api/new/plus/subscribe"
    }
}
