/*
 * Drives the discount gift screens in Robolectric against a scripted server that answers API paths
 * from queued JSON and records every request. Each test builds an activity, calls initPresenter
 * and idles the main looper. Where Play must be connected, it hands an OK BillingResult to a
 * BillingServiceListener wrapped around the presenter. Assertions read views, toasts, dialogs, the
 * shared UserViewModel's offset and the recorded request bodies. The server's queues and log,
 * AppContext's view model store and AppSettings' login are reset around each test, so answers and
 * balances cannot carry over.
 */
package com.elnonix.manga.payment.discount_gift

import android.os.Looper
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.RechargeActivity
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The discount gift packs (DiscountGiftActivity on DiscountGiftPresenter), opened from the recharge
 * store's gift banner. Google Play is not on the test device: billing connects only through the
 * test's own call into the presenter's connection listener, and Play knows no product.
 */
@RunWith(RobolectricTestRunner::class)
class DiscountGiftTest {
    /**
     * The server is one shared object for every test class, so each path used here must be
     * forgotten before a test queues its own answers.
     */
    private val server = StandInServer.server

    @Before
    fun fresh() {
        // Drops answers left queued for these paths; a leftover would be served ahead of this
        // test's answer.
        listOf(GOODS, LIST, DETAIL, ORDER_ID, VERIFY).forEach { server.forget(it) }
        // Clearing the log makes receivedAt indices start at this test's first request, which the
        // [0] and [1] lookups rely on.
        server.received.clear()
        // Dropping the stored view models starts UserViewModel's offset unset, so the credit test
        // can read it as 0f.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        // Puts the login back to an empty token and user id "0".
        AppSettings.token = ""
        AppSettings.userId = "0"
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Runs every task already posted to the main looper, so work the activities queued has
     * finished before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The OK result that onBillingSetupFinished is given in place of a real Play connection.
     */
    private fun ok() = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()

    /**
     * Play is not reported connected here, so tests that use this open only call presenter methods
     * directly.
     */
    private fun openGifts(): DiscountGiftActivity {
        val activity = Robolectric.buildActivity(DiscountGiftActivity::class.java).setup().get()
        activity.initPresenter()
        idle()
        return activity
    }

    @Test
    fun theStoresGiftBannerOpensTheGiftPacksWhichListOnlyWhatPlaySells() {
        // An empty recharge list with discountgift show set; the test then expects the store's
        // gift entry to become clickable.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[],"num":0,"originalNum":0,""" +
            """"myCoins":{"goods":0,"giftGoods":0},"discountgift":{"show":true,"type":3}}}""")
        server.answer(LIST, """{"code":1000,"msg":"ok","data":{"banner":"","list":[{"id":"gift_1","name":"Starter pack","price":1.99}]}}""")
        val store = Robolectric.buildActivity(RechargeActivity::class.java).setup().get()
        store.initPresenter()
        idle()
        // Reporting setup finished is the only way the store's presenter sees Play connected.
        BillingServiceListener(store.presenter!!).onBillingSetupFinished(ok())
        // This install's version (the test package has none) already had the leave offer: the gift shows in the store.
        val entry = store.findViewById<android.view.View>(R.id.iv_discount)!!
        // Polls until the entry gets its click listener, that is, until the store has processed
        // its answer.
        assertTrue(waitUntil { entry.hasOnClickListeners() })
        entry.performClick()
        // Pops the intent the click started; it is reused to build the gift activity so its extras
        // carry over.
        val started = shadowOf(store).nextStartedActivity
        assertEquals(DiscountGiftActivity::class.java.name, started.component!!.className)

        val gifts = Robolectric.buildActivity(DiscountGiftActivity::class.java, started).setup().get()
        gifts.initPresenter()
        idle()
        BillingServiceListener(gifts.presenter!!).onBillingSetupFinished(ok())
        // The list is asked for from its start; Play has no details of the pack, so none is offered.
        assertTrue(waitUntil { gifts.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        // The first list request's cursor field is compared with "".
        assertEquals("", JSONObject(server.receivedAt(LIST)[0].body).getString("cursor"))
        // With no pack Play can sell, the error view shows loading_data_error instead of an empty
        // list.
        assertEquals(gifts.getString(R.string.loading_data_error), gifts.findViewById<TextView>(R.id.tv_error)!!.text.toString())
    }

    @Test
    fun aPackIsOrderedOnlyWhenItsDetailIsGranted() {
        val activity = openGifts()
        val presenter = activity.presenter!!
        // A successful outer answer (1000) wraps a refusal (inner 2001); the presenter must show
        // the inner msg as a toast and stop.
        server.answer(DETAIL, """{"code":1000,"msg":"ok","data":{"code":2001,"msg":"Sold out"}}""")
        activity.launch { presenter.loadDetail("g-1", null) }
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Sold out" })
        // No order id request proves the refusal ended the flow.
        assertTrue(server.receivedAt(ORDER_ID).isEmpty())

        // forget clears the refusal before the grant is queued; answer returns the server, so
        // calls chain.
        server.forget(DETAIL).answer(DETAIL, """{"code":1000,"msg":"ok","data":{"id":"gift_1","goodsId":"g-1","name":"Starter pack"}}""")
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-3"}}""")
        activity.launch { presenter.loadDetail("g-1", null) }
        assertTrue(waitUntil { server.receivedAt(ORDER_ID).isNotEmpty() })
        // Index 1 is the second detail request, the granted one.
        assertEquals("g-1", JSONObject(server.receivedAt(DETAIL)[1].body).getString("id"))
        val order = JSONObject(server.receivedAt(ORDER_ID)[0].body)
        // The order carries the detail's id gift_1, not its goodsId g-1, with pType 2.
        assertEquals("gift_1", order.getString("id"))
        assertEquals(2, order.getInt("pType"))
    }

    @Test
    fun aPurchaseIsCreditedOnlyOnTheServersWord() {
        val activity = openGifts()
        val presenter = activity.presenter!!
        val purchase = Purchase(
            JSONObject().put("orderId", "GPA.1-tok").put("productId", "gift_1").put("purchaseToken", "tok")
                .put("purchaseState", 0).put("obfuscatedProfileId", "ord-7").toString(), ""
        )
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"code":1001,"msg":"no"}}""")
        activity.launch { presenter.syncOrder(purchase, false, null) }
        // The condition never turns true, so this only lets the refused sync run before the
        // balance is read.
        waitUntil(300) { false }
        assertEquals(0f, AppContext.viewModel(UserViewModel::class.java).offset.value?.offsetY ?: 0f)

        // Grants goods 60 and giftGoods 40; the wait below expects offsetY to reach 60, so
        // giftGoods is not counted in offsetY.
        server.forget(VERIFY).answer(VERIFY, """{"code":1000,"msg":"ok","data":{"transactionId":"GPA.1-tok","orderId":"ord-7","goods":60,"giftGoods":40}}""")
        activity.launch { presenter.syncOrder(purchase, false, null) }
        assertTrue(waitUntil { AppContext.viewModel(UserViewModel::class.java).offset.value?.offsetY == 60f })
        assertTrue(ShadowDialog.getLatestDialog()!!.isShowing)
        assertEquals("ord-7", JSONObject(server.receivedAt(VERIFY)[1].body).getString("orderId"))
    }

    private companion object {
        const val GOODS = "api/new/order/goods/list"
        const val LIST = "api/new/discountgift/list"
        const val DETAIL = "api/new/discountgift/detail"
        const val ORDER_ID = "api/new/order/orderId"
        const val VERIFY = "api/new/order/verify/sync"
    }
}
