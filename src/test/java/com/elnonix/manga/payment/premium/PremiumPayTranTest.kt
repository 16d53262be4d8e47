/*
 * Tests PremiumPayTranAct, started with a plan id in sku_id. open builds the activity and waits
 * for its presenter; no plan list is seeded. When Play connects and has nothing for that plan, the
 * activity finishes without asking for an order. Purchases are handed to the presenter's
 * purchasesUpdatedListener. verdict builds the subscribe answer, and its subStatus picks the
 * outcome: 1 opens PremiumSuccessActivity, while 5 and 3 show prompts and start nothing. Each test
 * opens the activity twice, destroying the first instance and changing the server's answers
 * between runs. close dismisses any dialog still showing.
 */
package com.elnonix.manga.payment.premium

import android.app.Dialog
import android.content.Intent
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.payment.BillingServiceListener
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
 * The see-through Premium purchase screen as the recharge store's banner opens it (a plan id in
 * "sku_id"): a plan Play doesn't sell places no order and closes the screen; a subscription Play
 * reports is linked with the server, and only the server's verdict opens the success screen.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPayTranTest {
    /**
     * The server held by StandInServer; answers and recorded requests persist until fresh forgets
     * them.
     */
    private val server = StandInServer.server
    /**
     * Replaced each time open runs, so this always refers to the latest activity.
     */
    private lateinit var controller: ActivityController<PremiumPayTranAct>
    private lateinit var activity: PremiumPayTranAct

    @Before
    fun fresh() {
        // Forgets the order and subscribe answers, so a leftover answer cannot make an unsold plan
        // look ordered.
        listOf(GET_ID, SUBSCRIBE).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        // Dismisses any prompt a test left showing, before the activity behind it is destroyed.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * The plan id goes in the sku_id extra, which is how the recharge store's banner passes it.
     */
    private fun open(sku: String) {
        val intent = Intent(RuntimeEnvironment.getApplication(), PremiumPayTranAct::class.java).putExtra("sku_id", sku)
        controller = Robolectric.buildActivity(PremiumPayTranAct::class.java, intent).setup()
        activity = controller.get()
        // The presenter does not exist right after setup(), so wait for it before using it.
        assertTrue(waitUntil { activity.presenter != null })
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    /**
     * A premium_monthly3 subscription matching the sku_id given to open. ord-tran and tok-tran are
     * the values the subscribe request is checked for.
     */
    private fun bought() = Purchase(
        JSONObject().put("orderId", "GPA.1-tran").put("packageName", "com.elnonix.manga")
            .put("productId", "premium_monthly3").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "tok-tran").put("autoRenewing", true).put("acknowledged", false)
            .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", "ord-tran").toString(), ""
    )

    /**
     * The subscribe answer. Only subStatus, interpolated into the raw string, changes between
     * runs: 1 opens success, 5 brings the insufficient-balance dialog and 3 the grace-period
     * dialog, as the tests assert.
     */
    private fun verdict(subStatus: Int) =
        """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok","type":1,"timeGoods":1800000000000,""" +
            """"plusIdentity":0,"premiumNum":2,"subStatus":$subStatus,"giftBag":[]}}"""

    /**
     * Checks both the platform message view and the app's tv_dlg_content, so a dialog of either
     * kind is found by its text.
     */
    private fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { dialog ->
        dialog.isShowing && (dialog.findViewById<TextView>(android.R.id.message) ?: dialog.findViewById(R.id.tv_dlg_content))
            ?.text?.toString() == text
    }

    @Test
    fun anUnsoldPlanPlacesNoOrderAndABoughtOneOpensSuccessOnlyOnTheServersWord() {
        open("premium_monthly3")
        // Reporting the connection starts the lookup for premium_monthly3, for which Play has
        // nothing here.
        BillingServiceListener(activity.presenter!!).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        // Play sells no plan here: no order is asked for and the screen closes unpaid.
        assertTrue(waitUntil { activity.isFinishing })
        // The screen closed without asking for an order.
        assertTrue(server.receivedAt(GET_ID).isEmpty())
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        // Destroyed by hand because open replaces controller; close would tear down only the
        // second activity.
        controller.pause().stop().destroy()

        // A subscription Play reports is linked under its order; the server's verdict opens the
        // success screen with the membership it gave.
        server.answer(SUBSCRIBE, verdict(1))
        open("premium_monthly3")
        // Play's connection is never reported here; the purchase goes straight to the listener.
        activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(bought()))
        assertTrue(waitUntil { activity.isFinishing })
        val sent = JSONObject(server.receivedAt(SUBSCRIBE)[0].body)
        assertEquals("ord-tran", sent.getString("id"))
        // The purchase token travels in the same body as the order id.
        assertEquals("tok-tran", sent.getString("purchaseToken"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumSuccessActivity::class.java.name, next.component!!.className)
        // result_type is 1 here; since getIntExtra defaults to 0, a missing extra fails this
        // check.
        assertEquals(1, next.getIntExtra("result_type", 0))
    }

    @Test
    fun aRefusedPaymentOrEndedGraceAsksTheUserAndOpensNoSuccess() {
        // subStatus 5: the answer after which the insufficient-balance dialog is awaited.
        server.answer(SUBSCRIBE, verdict(5))
        open("premium_monthly3")
        activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(bought()))
        val balance = activity.getString(R.string.subscription_insufficient_balance)
        assertTrue(waitUntil { dialogWith(balance) != null })
        // The dialog replaces the success screen, and the activity stays open under it.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        // Dismissed before the activity is destroyed, so no dialog outlives its window.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        controller.pause().stop().destroy()

        // Forgotten first, so the subStatus 3 answer replaces the subStatus 5 one.
        server.forget(SUBSCRIBE)
        server.answer(SUBSCRIBE, verdict(3))
        open("premium_monthly3")
        activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(bought()))
        // subStatus 3 brings the grace-period dialog instead.
        assertTrue(waitUntil { dialogWith(activity.getString(R.string.tips_grace_period_gone)) != null })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    private companion object {
        /**
         * Server paths used as keys for answer, forget and receivedAt.
         */
        const val GET_ID = "api/new/plus/getId"
        const val SUBSCRIBE = "api/new/plus/subscribe"
    }
}
