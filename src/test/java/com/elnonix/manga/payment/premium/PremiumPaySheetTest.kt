/*
 * Tests PremiumPayDialogAct, opened by the class name that PremiumPageHelper gives. Every test
 * starts through openConnected, which runs these steps in order: seed the plan list answer, build
 * the activity, wait for its presenter, report a successful Play connection, then wait until the
 * plan list request reaches the server. Purchases go in through buy(), which hands one
 * subscription to the presenter's purchasesUpdatedListener. The subscribe answer then decides
 * among finishing with success, showing the insufficient-balance prompt and staying open. fresh
 * and close reset the server paths, AppSettings, the ViewModel store and ViewClickHelper's last
 * click time around every test.
 */
package com.elnonix.manga.payment.premium

import android.app.Activity
import android.content.DialogInterface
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
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.payment.PaymentRoutes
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.PremiumPageHelper

/**
 * The Premium purchase sheet as the Premium tab opens it for a guest: the plans come from the
 * server once Google Play is connected (the test reports it; Play sells none of them here), and a
 * subscription the test hands in is linked with the server, whose verdict alone closes the sheet
 * with success.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPaySheetTest {
    /**
     * A single server held by StandInServer. Its answers and received requests persist between
     * tests unless fresh clears them.
     */
    private val server = StandInServer.server
    /**
     * Assigned by openConnected. A test may open the sheet twice, so this always refers to the
     * latest one.
     */
    private lateinit var controller: ActivityController<PremiumPayDialogAct>
    private lateinit var activity: PremiumPayDialogAct

    @Before
    fun fresh() {
        freshClickRule()
        // Forgets the answers earlier tests gave for these paths, so each test's own answer is the
        // one served.
        listOf(PAY_LIST, SUBSCRIBE).forEach { server.forget(it) }
        server.received.clear()
        // The app-wide store is cleared under its own lock, so no ViewModel from an earlier
        // activity reaches this sheet.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.coinType = 0
    }

    @After
    fun close() {
        freshClickRule()
        // Only tears down if a test got as far as building the sheet.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinType = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * The answer is seeded first because the plan list is requested as soon as the connection is
     * reported.
     */
    private fun openConnected(answer: String) {
        server.answer(PAY_LIST, answer)
        // The intent names its target through PremiumPageHelper.PREMIUM_PAY_DIALOG rather than a
        // class literal.
        val intent = android.content.Intent().setClassName(RuntimeEnvironment.getApplication(), PremiumPageHelper.PREMIUM_PAY_DIALOG)
        controller = Robolectric.buildActivity(PremiumPayDialogAct::class.java, intent).setup()
        activity = controller.get()
        assertTrue(waitUntil { activity.presenter != null })
        // Reports Play as connected by hand; the presenter's plan request follows from this.
        BillingServiceListener(activity.presenter!!).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        // Waiting for the request means the page has at least asked for plans before any test
        // checks it.
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).isNotEmpty() })
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    @Test
    fun theSheetLoadsThePlansAndClosesWithSuccessOnlyOnTheServersVerdict() {
        openConnected(
            """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,""" +
                """"list":[{"id":"premium_month","name":"Monthly","price":4.99,"notes":"","button":""}]}}"""
        )
        // Play sells none of the plans here: the sheet says there is nothing to buy.
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        // The answer lists premium_month, but Play has no details for it, so the sheet shows
        // content_empty.
        assertEquals(activity.getString(R.string.content_empty), activity.findViewById<TextView>(R.id.tv_error)!!.text.toString())
        // No plan survives the Play lookup, so the adapter stays empty.
        assertEquals(0, activity.productAdapter.itemCount)
        // Having nothing to buy does not close the sheet.
        assertTrue(!activity.isFinishing)

        // A subscription the test hands in is linked under its order; the server makes the user
        // Premium, and the sheet closes with success after sending the gifts to the success screen.
        server.answer(
            SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok","type":1,"timeGoods":1800000000000,""" +
                """"plusIdentity":0,"subStatus":1,"giftBag":[]}}"""
        )
        // The subscribe answer is seeded before buy(), because the purchase goes to the server
        // right away.
        buy()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("ord-sheet", JSONObject(server.receivedAt(SUBSCRIBE)[0].body).getString("id"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The sheet both starts PREMIUM_SUCCESS and returns RESULT_OK.
        assertEquals(PaymentRoutes.PREMIUM_SUCCESS, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    private fun buy() = activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(
        result(BillingClient.BillingResponseCode.OK), listOf(
            Purchase(
                JSONObject().put("orderId", "GPA.1-sheet").put("packageName", "com.elnonix.manga")
                    .put("productId", "premium_month").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
                    .put("purchaseToken", "tok-sheet").put("autoRenewing", true).put("acknowledged", false)
                    .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", "ord-sheet").toString(), ""
            )
        )
    )

    // The insufficient-balance prompt (the first commit's `ViewHelper(this, 29)`): Check opens
    // Google Play's payment methods in the Play Store app.
    @Test
    fun aPaymentMethodThatCannotPayLeadsToPlaysPaymentMethods() {
        // An empty plan list keeps the sheet open, so only the subscribe answer decides what
        // shows.
        openConnected("""{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,"list":[]}}""")
        // With type 0 and subStatus 5, this answer leads the sheet to the insufficient-balance
        // prompt found below.
        server.answer(SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok","type":0,"subStatus":5,"giftBag":[]}}""")
        buy()
        val text = activity.getString(R.string.subscription_insufficient_balance)
        // Picks the showing AlertDialog whose message matches, so other dialogs the sheet may show
        // are skipped.
        fun prompt() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
        assertTrue(waitUntil { prompt() != null })
        // The positive button is the prompt's Check.
        prompt()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the click's posted work before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle()
        val play = shadowOf(activity).nextStartedActivity
        // The package pins the intent to the Play Store app, so no other handler of the link can
        // take it.
        assertEquals("com.android.vending", play.`package`)
        assertEquals("https://play.google.com/store/paymentmethods", play.dataString)
        // Leaving for Play does not finish the sheet.
        assertTrue(!activity.isFinishing)
    }

    @Test
    fun aMemberHasNothingToBuyAndAFailedLoadShowsItsMessage() {
        // The server says the user is a member already: the sheet closes as done.
        openConnected("""{"code":1000,"msg":"ok","data":{"user":{"type":2,"timeGoods":1800000000000},"isSubed":true,"list":[]}}""")
        // With type 2 and isSubed true, the sheet finishes on its own.
        assertTrue(waitUntil { activity.isFinishing })
        // A member gets no success screen; only RESULT_OK is returned.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // Torn down here because openConnected replaces controller and activity, and close sees
        // only the second sheet.
        controller.pause().stop().destroy()

        // Without these two resets, the wait inside openConnected would pass at once on the first
        // sheet's payList request.
        server.forget(PAY_LIST)
        server.received.clear()
        openConnected("""{"code":1201,"msg":"closed"}""")
        // The failed answer's msg, "closed", becomes the error text.
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "closed" })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.tv_error)!!.visibility)
        // One more idle, so a finish queued by the failed load would already have run before the
        // check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(!activity.isFinishing)
    }

    // The sheet's taps (PremiumPayClickHandler3): subscribe with no plan on offer asks for no
    // order, and the close button leaves the sheet as cancelled.
    @Test
    fun subscribeWithoutAPlanDoesNothingAndCloseCancelsTheSheet() {
        // No order answer is seeded, and the test later checks that no order is asked for.
        server.forget(GET_ID)
        openConnected(
            """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,""" +
                """"list":[{"id":"premium_year","name":"Yearly","price":39.99,"notes":"","button":""}]}}"""
        )
        // tv_error shows once no plan survives the Play lookup, so tvSub has no plan to subscribe
        // to.
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        activity.binding.tvSub.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The tap reaches no server request for an order id.
        assertTrue(server.receivedAt(GET_ID).isEmpty())
        assertTrue(!activity.isFinishing)

        // The close tap finishes the sheet straight away, without an idle.
        activity.binding.ivClose.performClick()
        assertTrue(activity.isFinishing)
        // The sheet returns RESULT_CANCELED and starts nothing.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    /**
     * Resets ViewClickHelper's static lastClickTime through reflection, so taps in one test don't
     * affect those in the next.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        // Server paths used as keys for answer, forget and receivedAt.
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val SUBSCRIBE = "api/new/plus/subscribe"
        const val GET_ID = "api/new/plus/getId"
    }
}
