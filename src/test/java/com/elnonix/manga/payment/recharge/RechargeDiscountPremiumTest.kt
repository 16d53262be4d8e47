/*
 * Tests RechargeDiscountPremiumActivity started directly with "sku_id" and "num" extras, against
 * the shared server with GET_ID and SUBSCRIBE reset per test. One test takes a plan Play does not
 * sell through pay and then the close question. The other hands a held subscription straight to
 * the presenter's purchasesUpdatedListener, has the server refuse it, then confirms linking so a
 * second answer makes the user Premium. The click time is reset before setup and before each tap,
 * so every performClick is handled.
 */
package com.elnonix.manga.payment.recharge

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.payment.premium.PremiumSuccessActivity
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The recharge discount's Premium page, started directly with its extras (its opener, the recharge
 * store's banner piece, is not built). Google Play sells no plan here; a subscription reaches the
 * page only through the test's own call.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeDiscountPremiumTest {
    private val server = StandInServer.server
    /**
     * Both fields are lateinit, so close() checks isInitialized before tearing the activity down.
     */
    private lateinit var controller: ActivityController<RechargeDiscountPremiumActivity>
    private lateinit var activity: RechargeDiscountPremiumActivity

    @Before
    fun fresh() {
        // Resets the click time first, so a click from an earlier test class cannot block this
        // test's first tap.
        freshClickRule()
        // Drops leftover answers for both paths; a test that needs one registers its own.
        listOf(GET_ID, SUBSCRIBE).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Starts the page with the plan sku and the option count, then idles so the first layout work
     * is done.
     */
    private fun open(sku: String, num: Int) {
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeDiscountPremiumActivity::class.java)
            .putExtra("sku_id", sku).putExtra("num", num)
        controller = Robolectric.buildActivity(RechargeDiscountPremiumActivity::class.java, intent).setup()
        activity = controller.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Resets the click time before every click, so two taps in a row are both handled, then runs
     * what the click queued.
     */
    private fun tap(view: View) {
        freshClickRule()
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Returns the last dialog still showing, or null when none is, since dismissed dialogs stay in
     * the shown list.
     */
    private fun shown(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    @Test
    fun aPlanPlayDoesNotSellPlacesNoOrderAndLeavingIsAskedFirst() {
        // A named plan with num 5; the page shows the plan's fixed price with a struck-out
        // original next to it.
        open("premium_monthly3", 5)
        assertEquals(activity.getString(R.string.us_2_99), activity.binding.tvPrice.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvOriginalPrice.visibility)
        // The notice flipper is expected to fill to 20 children.
        assertTrue(waitUntil { activity.binding.vNoticeFlipper.childCount == 20 })

        tap(activity.binding.clPayLayout)
        // Play knows no such plan: no order is asked for and the page waits no longer.
        assertTrue(waitUntil { activity.progressDialog?.isShowing == false })
        assertFalse(activity.isFinishing)
        // No order id was requested, because the purchase never started.
        assertTrue(server.receivedAt(GET_ID).isEmpty())

        // Close asks first; "stay" keeps the page, "leave" ends it.
        tap(activity.binding.ivClose)
        val ask = shown()!!
        // tv_confirm is "stay" here: the question closes and the page stays.
        tap(ask.findViewById<TextView>(R.id.tv_confirm)!!)
        assertFalse(ask.isShowing)
        assertFalse(activity.isFinishing)
        tap(activity.binding.ivClose)
        // tv_cancel is "leave": a second close question, answered this way, ends the page.
        tap(shown()!!.findViewById<TextView>(R.id.tv_cancel)!!)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aHeldSubscriptionIsLinkedOnlyOnceTheUserConfirmsAndTheServerAgrees() {
        // An empty sku means no plan, so the price line shows subscribe_now instead of a price.
        open("", 7)
        assertEquals(activity.getString(R.string.subscribe_now), activity.binding.tvPrice.text.toString())
        // Without a plan the offer's option is kept, its count raised by 1000.
        assertTrue(waitUntil { AppSettings.rechargePremium.contains("1007") })

        // Play reports a subscription; the server refuses it first, so it stays held.
        server.answer(SUBSCRIBE, """{"code":500,"msg":"try later"}""")
        // Play's callback is called by hand with an OK result and one purchase.
        activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(ok(), listOf(bought()))
        assertTrue(waitUntil { server.receivedAt(SUBSCRIBE).size == 1 })
        // Waits until the presenter's mabAccountAuthorize job is null or no longer active, meaning
        // the refused attempt has finished.
        assertTrue(waitUntil { activity.presenter!!.mabAccountAuthorize?.isActive != true })

        // Paying again asks to link the held subscription; the server now makes the user Premium.
        server.forget(SUBSCRIBE)
        server.answer(SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok","type":1,"timeGoods":1800000000000,"plusIdentity":0,"premiumNum":2,"subStatus":1,"giftBag":[]}}""")
        tap(activity.binding.clPayLayout)
        // The pay tap must raise an AlertDialog whose message is premium_authorize.
        val ask = shown() as AlertDialog
        assertEquals(activity.getString(R.string.premium_authorize), ask.findViewById<TextView>(android.R.id.message)!!.text.toString())
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { shadowOf(activity).nextStartedActivity?.component?.className == PremiumSuccessActivity::class.java.name })
        assertEquals("ord-disc", JSONObject(server.receivedAt(SUBSCRIBE).last().body).getString("id"))
        assertTrue(activity.isFinishing)
    }

    /**
     * An empty debug message keeps the result complete for the presenter.
     */
    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()

    /**
     * Builds the purchase from its JSON with an empty signature; purchaseState 0 and acknowledged
     * false describe a purchase not yet acknowledged.
     */
    private fun bought() = Purchase(
        JSONObject().put("orderId", "GPA.1-disc").put("packageName", "com.elnonix.manga")
            .put("productId", "premium_monthly3").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "tok-disc").put("acknowledged", false)
            .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", "ord-disc").toString(), ""
    )

    /**
     * Sets the private static lastClickTime to its lowest value through reflection, so the next
     * click is never too close to an earlier one.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        const val GET_ID = "api/new/plus/getId"
        const val SUBSCRIBE = "api/new/plus/subscribe"
    }
}
