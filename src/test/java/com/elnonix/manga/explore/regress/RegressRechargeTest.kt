/*
 * Tests the returning-user recharge page by opening RegressRechargeAct with a productId extra and
 * then driving its presenter directly. Before each test, the server's answers for the order-id and
 * verify paths and all recorded requests are dropped, the shared view models are cleared, and a
 * token and user id are set. After each test, those settings are put back. One test reports a
 * successful billing setup and checks that no order id is requested when Play returns no product.
 * The other feeds a Purchase to syncOrder twice: a failed check must offer a retry, and a passed
 * one must close the page with RESULT_OK and credit the goods.
 */
package com.elnonix.manga.explore.regress

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.elnonix.manga.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.viewmodel.UserViewModel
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The returning-user recharge offer (RegressRechargeAct on RegressPresenter), opened the way the
 * returning-user page's recharge gift opens it: with the gift's productId. Google Play is not on
 * the test device: billing connects only through the test's own call, and Play knows no product.
 */
@RunWith(RobolectricTestRunner::class)
class RegressRechargeTest {
    /**
     * One server object serves every test class, so its answers and recorded requests carry over
     * between tests unless fresh() drops them.
     */
    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Answers left by an earlier test would otherwise be served here, and each test sets its
        // own VERIFY answer.
        listOf(ORDER_ID, VERIFY).forEach { server.forget(it) }
        server.received.clear()
        // Dropping the stored view models makes the UserViewModel read at the end of the second
        // test a new instance, so its offset can only come from this test's credit.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        // close() puts the empty token and the "0" user id back, so no later test class starts
        // with this test's account.
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Work posted to the main looper runs only when it is idled, so each poll below idles first to
     * let callbacks land.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(): RegressRechargeAct {
        // The page reads this extra into presenter.productId, which the first test asserts.
        val intent = Intent(AppContext.getContext(), RegressRechargeAct::class.java).putExtra("productId", "regress_pack_1")
        val activity = Robolectric.buildActivity(RegressRechargeAct::class.java, intent).setup().get()
        idle()
        return activity
    }

    @Test
    fun theGiftsPackIsAskedOfPlayAndNothingIsOrderedThatPlayDoesNotSell() {
        val activity = open()
        assertEquals("regress_pack_1", activity.presenter!!.productId)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()
        // With no Play service, the billing listener is built around the presenter by hand and
        // told that setup succeeded, which starts the product lookup.
        BillingServiceListener(activity.presenter!!).onBillingSetupFinished(ok)
        // Play has no details of the pack: the page drops its progress and no order is made.
        assertTrue(waitUntil { idle(); activity.progressDialog?.isShowing != true })
        // The condition never holds, so this call only pauses for its full limit, giving a late
        // order request time to arrive before the check below.
        waitUntil(300) { false }
        assertTrue(server.receivedAt(ORDER_ID).isEmpty())
    }

    @Test
    fun aBoughtPackIsCreditedOnlyOnTheServersWordAndAFailedCheckOffersARetry() {
        val activity = open()
        val presenter = activity.presenter!!
        val purchase = Purchase(
            JSONObject().put("orderId", "GPA.2-tok").put("productId", "regress_pack_1").put("purchaseToken", "tok")
                .put("purchaseState", 0).put("obfuscatedProfileId", "ord-9").toString(), ""
        )
        // The outer envelope succeeds but its data holds its own code and a "no" msg; the page
        // treats this as a failed check.
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"code":1001,"msg":"no"}}""")
        presenter.syncOrder(purchase, false, null)
        assertTrue(waitUntil { server.receivedAt(VERIFY).isNotEmpty() })
        assertEquals("ord-9", JSONObject(server.receivedAt(VERIFY)[0].body).getString("orderId"))
        val retry = activity.getString(R.string.recharge_sync_failed)
        assertTrue(waitUntil { idle(); (ShadowDialog.getLatestDialog() as? AlertDialog)?.findViewById<TextView>(android.R.id.message)?.text == retry })
        // After a failed check the page stays open so that the retry can run.
        assertFalse(activity.isFinishing)

        // The failing answer is forgotten before the success is set, so the second sync sees only
        // the success.
        server.forget(VERIFY).answer(VERIFY, """{"code":1000,"msg":"ok","data":{"transactionId":"GPA.2-tok","orderId":"ord-9","goods":120,"giftGoods":30}}""")
        presenter.syncOrder(purchase, false, null)
        assertTrue(waitUntil { idle(); activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The 120 goods in the success answer show up as offsetY 120f on the shared UserViewModel.
        assertTrue(waitUntil { idle(); AppContext.viewModel(UserViewModel::class.java).offset.value?.offsetY == 120f })
    }

    /**
     * These server paths are forgotten by fresh() and answered or inspected by the tests.
     */
    private companion object {
        const val ORDER_ID = "api/new/order/orderId"
        const val VERIFY = "api/new/order/verify/sync"
    }
}
