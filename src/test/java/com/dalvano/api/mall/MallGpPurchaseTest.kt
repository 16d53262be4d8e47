/*
 * Robolectric tests for a good paid in money on MallDetailActivity, where billing never connects.
 * open stubs details with paymentMethod 3 and a Play product id. bought hands a purchase to the
 * presenter's purchasesUpdatedListener directly with an OK result. The tests then check the verify
 * request's body and the dialog chosen by the server's answer. fresh records how many verify and
 * order-id requests were already received, so each test counts only its own.
 */
package com.dalvano.api.mall

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.dalvano.api.mall.detail.MallDetailActivity
import com.elnonix.manga.StandInServer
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
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.UiUtils

/**
 * A good paid in money (pay type 3) on the mall detail, as a goods row opens it: Google Play is not
 * on the test device, so billing never connects and Play sells nothing; a purchase reaches the
 * detail only through the test's own call into the listener that MallGpPresenter registers with
 * Play Billing, and only the server's verdict (api/new/order/verify/sync) shows it as bought.
 */
@RunWith(RobolectricTestRunner::class)
class MallGpPurchaseTest {
    private val server = StandInServer.server
    /**
     * Verify requests received before this test; later counts must exceed it.
     */
    private var earlierVerifies = 0
    /**
     * Order-id requests received before this test; the off-shelf test expects this count
     * unchanged.
     */
    private var earlierOrders = 0

    @Before
    fun fresh() {
        // Moves the clock one hour before each test.
        ShadowSystemClock.advanceBy(Duration.ofHours(1))
        server.forget(DETAILS).forget(VERIFY).forget(ORDER_ID)
        earlierVerifies = server.receivedAt(VERIFY).size
        earlierOrders = server.receivedAt(ORDER_ID).size
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-mia"
        AppSettings.userId = "u-mia"
    }

    @After
    fun loggedOut() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle(root: View) {
        shadowOf(Looper.getMainLooper()).idle()
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, 1080, 4000)
    }

    private fun texts(view: View, into: MutableList<String> = mutableListOf()): List<String> {
        if (!view.isShown) return into
        if (view is TextView && view.text.isNotBlank()) into += view.text.toString()
        if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), into)
        return into
    }

    private fun open(): MallDetailActivity {
        // applicationMallId is the product id that the purchase and the verify request carry.
        server.answer(DETAILS, """{"code":1000,"msg":"ok","data":{"cover":"","goodsTitle":"Gold frame","description":"Shines",""" +
            """"goodsCategory":2,"paymentMethod":3,"minPresentPrice":1.99,"maxPresentPrice":1.99,"skuList":[{"goodsId":"sku-9",""" +
            """"goodsTitle":"30 days","presentPrice":1.99,"applicationMallId":"mall_frame_30","surplusStock":5}]}}""")
        val intent = Intent(AppContext.get(), MallDetailActivity::class.java).putExtra("goodsId", "g1").putExtra("spuId", "s1")
        val detail = Robolectric.buildActivity(MallDetailActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { idle(detail.window.decorView); texts(detail.window.decorView).contains("Gold frame") })
        return detail
    }

    /** The purchase that Play would report for the server's order [orderId]. */
    private fun bought(detail: MallDetailActivity, orderId: String) {
        val json = JSONObject().put("orderId", "GPA.77-1").put("packageName", "com.elnonix.manga")
            .put("productId", "mall_frame_30").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "tok-9").put("quantity", 1).put("acknowledged", false)
            .put("obfuscatedAccountId", "u-mia").put("obfuscatedProfileId", orderId)
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()
        // The Purchase is built from this JSON with an empty signature and delivered as if Play
        // had reported it.
        detail.paymentPresenter!!.purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(Purchase(json.toString(), "")))
    }

    private fun latestDialogTexts(root: View): List<String> {
        idle(root)
        // Returns an empty list while no dialog is showing, so waitUntil simply tries again.
        return ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView?.let { texts(it) } ?: emptyList()
    }

    @Test
    fun aPlayPurchaseIsShownAsBoughtOnlyOnTheServersVerdict() {
        val detail = open()
        val root = detail.window.decorView
        // The dollar price, and a button that buys through Play.
        assertTrue(texts(root).any { it.contains("1.99") })
        // The pay button is enabled before any purchase.
        assertTrue(detail.binding.tvPay.isEnabled)
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"transactionId":"GPA.77-1","orderId":"ord-9","goods":0,""" +
            """"giftGoods":0,"name":"Gold frame","goodsNum":1,"cover":""}}""")

        bought(detail, "ord-9")
        // Verify is sent only after the listener gets the purchase.
        assertTrue(waitUntil { server.receivedAt(VERIFY).size > earlierVerifies })
        val sent = JSONObject(server.receivedAt(VERIFY).last().body)
        assertEquals("ord-9", sent.getString("orderId"))
        assertEquals("tok-9", sent.getString("purchaseToken"))
        // The verify body carries the order id, the purchase token and the product id taken from
        // the purchase.
        assertEquals("mall_frame_30", sent.getString("productId"))
        assertTrue(waitUntil { latestDialogTexts(root).contains("Gold frame*1") })
    }

    @Test
    fun aRefusedVerdictOffersARetryAndShowsNothingBought() {
        val detail = open()
        val root = detail.window.decorView
        // Code 1300 refuses the purchase, so the sync-failed dialog shows instead of the success
        // text.
        server.answer(VERIFY, """{"code":1300,"msg":"Not paid","data":null}""")
        bought(detail, "ord-10")
        assertTrue(waitUntil { latestDialogTexts(root).contains(detail.getString(R.string.recharge_sync_failed)) })
        assertFalse(latestDialogTexts(root).contains("Gold frame*1"))
    }

    @Test
    fun withoutPlayDetailsTheSkuIsOffShelfAndNoOrderIsMade() {
        val detail = open()
        // Zeroed so the direct click is not turned away by the last-click time.
        UiUtils.lastClickTime = 0
        detail.binding.tvPay.performClick()
        // Without Play's product details, the button turns to the removed text and is disabled.
        assertTrue(waitUntil { idle(detail.window.decorView); detail.binding.tvPay.text.toString() == detail.getString(R.string.removed) })
        assertFalse(detail.binding.tvPay.isEnabled)
        // No order id is requested when the SKU is off shelf.
        assertEquals(earlierOrders, server.receivedAt(ORDER_ID).size)
    }

    companion object {
        const val DETAILS = "api/store/goods/details"
        const val VERIFY = "api/new/order/verify/sync"
        const val ORDER_ID = "api/new/order/orderId"
    }
}
