/*
 * Starts T2RechargeActivity by itself with one goods answer registered, then builds its
 * RechargePresenter by hand and reports billing setup OK so the goods request goes out.
 * setBanner(false) then sets up the Premium banner, whose click must start PremiumPayTranAct for
 * the monthly_premium sku. close() destroys the activity only if the test built it, and resets the
 * token and the view models.
 */
package com.elnonix.manga.payment.recharge

import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.payment.RechargePresenter
import com.elnonix.manga.payment.premium.PremiumPayTranAct
import com.elnonix.manga.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The A/B store T2 (payment/recharge/T2RechargeActivity), started directly as no built screen names
 * it, on the built store presenter; its Premium banner opens the see-through purchase.
 */
@RunWith(RobolectricTestRunner::class)
class T2RechargeActivityTest {
    private val server = StandInServer.server
    /**
     * lateinit, so close() checks isInitialized before destroying.
     */
    private lateinit var controller: ActivityController<T2RechargeActivity>

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @Test
    fun theStoreLoadsItsGoodsAndItsPremiumBannerOpensTheSeeThroughPurchaseOfTheMonthlyPlan() {
        // A leftover goods answer is dropped before this test registers its own.
        server.forget(GOODS)
        // Sets the static lastClickTime to its lowest value through reflection, so the banner
        // click is not refused as a repeat.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        AppSettings.token = "token-tom"
        // One 60-gem pack; the test only checks that the request is made.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_t2","goods":60,"price":0.99}],"num":1,"originalNum":0}}""")
        controller = Robolectric.buildActivity(T2RechargeActivity::class.java).setup()
        val activity = controller.get()
        // Google Play services are missing: the store waits; once they are there it builds its presenter, as here.
        activity.presenter = RechargePresenter(activity, null)
        val presenter = activity.presenter!!
        // A successful billing setup reported straight to the presenter's listener; the goods
        // request below is expected to follow it.
        BillingServiceListener(presenter).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        // waitUntil polls until the server has logged the goods request.
        assertTrue(waitUntil { server.receivedAt(GOODS).isNotEmpty() })

        // Not a Premium member and no discount running: the Premium banner.
        activity.setBanner(false)
        activity.binding.ivBanner.performClick()
        // Runs whatever the click posted, so the started activity is recorded.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(PremiumPayTranAct::class.java.name, next.component?.className)
        // The sku extra is expected to be the monthly plan.
        assertEquals("monthly_premium", next.getStringExtra("sku_id"))
    }

    private companion object {
        const val GOODS = "api/new/order/goods/list"
    }
}
