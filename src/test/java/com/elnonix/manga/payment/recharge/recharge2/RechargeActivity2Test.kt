package com.elnonix.manga.payment.recharge.recharge2

import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The A/B store with the web-pay row (recharge2/RechargeActivity2), started directly as no built
 * screen names it, on the built store presenter: Google Play is absent, so nothing is paid.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeActivity2Test {
    private val server = StandInServer.server
    private lateinit var controller: ActivityController<RechargeActivity2>

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @Test
    fun theStoreAsksForItsGoodsForTheChapterAndAPackTapCreatesItsOrderWithoutPaying() {
        listOf(GOODS, ORDER_ID).forEach { server.forget(it) }
        AppSettings.token = "token-rita"
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_300","goods":300,"price":2.99}],"num":1,"originalNum":0}}""")
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-r2"}}""")
        val intent = Intent(AppContext.get(), RechargeActivity2::class.java)
            .putExtra("source_type", 2).putExtra("manga_id", "m7").putExtra("chapter_id", "c3")
        controller = Robolectric.buildActivity(RechargeActivity2::class.java, intent).setup()
        val activity = controller.get()
        // Google Play services are missing: the store waits; once they are there it builds its presenter.
        activity.initPresenter()
        val presenter = activity.presenter!!
        assertEquals("""{"type":1,"val":"m7,c3"}""", android.net.Uri.parse(presenter.deepLink).getQueryParameter("action"))
        BillingServiceListener(presenter).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        assertTrue(waitUntil { server.receivedAt(GOODS).isNotEmpty() })

        activity.adapter.onItemClickListener!!.invoke(ModelProduct(price = 2.99f).apply { id = "gems_300"; goods = 300f }, "2.15.2")
        assertTrue(waitUntil { presenter.orderId == "ord-r2" })
        assertTrue(server.receivedAt(ORDER_ID).any { JSONObject(it.body).optString("id") == "gems_300" })
        assertEquals(0f, AppSettings.coinGoods)
    }

    private companion object {
        const val GOODS = "api/new/order/goods/list"
        const val ORDER_ID = "api/new/order/orderId"
    }
}
