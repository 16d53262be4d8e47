/*
 * Drives PremiumPayActivity against StandInServer. The test seeds the plan list answer, builds the
 * activity through Robolectric and waits for its billing presenter. It then reports a finished
 * Play connection by hand, which makes the presenter ask the server for plans. The purchase is not
 * bought through Play: it is handed to the presenter's purchasesUpdatedListener, and the server's
 * subscribe answer decides the outcome. The Before and After hooks reset shared state around the
 * test: the server's answers and received requests, AppSettings, the app-wide ViewModel store and
 * ViewClickHelper's last click time.
 */
package com.elnonix.manga.payment.premium

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import androidx.viewpager2.widget.ViewPager2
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The older Premium subscription page (payment/premium/PremiumPayActivity, which link type 61 opens
 * with source type 0) on PremiumSubsPresenter: the account and the Premium rights from the plan
 * list, the rights dialog, and a subscription that the test's own call hands to billing, linked
 * with the stand-in server; only the server's verdict makes the user Premium.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPayActivityTest {
    /**
     * StandInServer holds this one server, so answers and recorded requests outlive a single test;
     * fresh clears them.
     */
    private val server = StandInServer.server
    /**
     * Built inside the test, because the plan list answer has to be seeded before the activity
     * starts loading.
     */
    private lateinit var controller: ActivityController<PremiumPayActivity>

    @Before
    fun fresh() {
        freshClickRule()
        // Drops answers left on these paths by earlier tests, so the answer this test gives is the
        // one served.
        listOf(PAY_LIST, SUBSCRIBE).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.userName = "ana"
        AppSettings.coinType = 0
    }

    @After
    fun close() {
        freshClickRule()
        // Guarded because a test that fails before building the activity still reaches this hook.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinType = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Sets ViewClickHelper's static lastClickTime through reflection; null is the receiver because
     * the field is static. It runs before and after the test so taps from another test carry
     * nothing over.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    /**
     * The result object that billing callbacks receive, built with the given response code and an
     * empty debug message.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    @Test
    fun theRightsShowAndABoughtSubscriptionIsLinkedOnTheServersWord() {
        server.answer(
            PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,""" +
                """"list":[{"id":"premium_month","name":"Monthly","price":4.99,"notes":"","button":""},""" +
                """{"id":"premium_year","name":"Yearly","price":39.99,"notes":"","button":""}],""" +
                """"rights":[{"title":"Free comics","contents":"Read the Premium list free","cover":""},""" +
                """{"title":"No ads","contents":"Read without ads","cover":""}]}}"""
        )
        val context = RuntimeEnvironment.getApplication()
        val intent = Intent(context, PremiumPayActivity::class.java).putExtra("source_type", 0)
        controller = Robolectric.buildActivity(PremiumPayActivity::class.java, intent).setup()
        val activity = controller.get()
        // The presenter is not there straight after setup(), so wait for it before reporting the
        // connection.
        assertTrue(waitUntil { activity.billingHelper != null })
        val presenter = activity.billingHelper!!
        // Reporting an OK setup is what triggers the plan list request that the next line waits
        // for.
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).isNotEmpty() })

        // Play knows neither plan on the test device: the page says so; the account and rights show.
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        // Play gives no product details for premium_month or premium_year, so the page shows
        // content_empty in place of plans.
        assertEquals(activity.getString(R.string.content_empty), activity.findViewById<TextView>(R.id.tv_error)!!.text.toString())
        assertEquals("ana", activity.binding.tvName.text.toString())
        // One entry for each object in the answer's rights array.
        assertEquals(2, activity.benefitList.size)
        // The second right opens the rights dialog on its page.
        activity.binding.tvBenifits2.performClick()
        // Runs the posted work so the rights dialog exists and is showing before it is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val pager = ShadowDialog.getLatestDialog().findViewById<ViewPager2>(R.id.vp_container)
        // ViewPager2 positions start at zero, so tapping the second right lands on item 1.
        assertEquals(1, pager!!.currentItem)

        // A subscription bought with its order is linked under that order; the server makes the user Premium.
        server.answer(
            SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok","type":1,"timeGoods":1800000000000,""" +
                """"plusIdentity":0,"subStatus":1,"giftBag":[{"giftType":2,"id":"gift-1","type":3,"goods":50}]}}"""
        )
        val purchase = Purchase(
            JSONObject().put("orderId", "GPA.7700-1").put("packageName", "com.elnonix.manga")
                .put("productId", "premium_month").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
                .put("purchaseToken", "sub-tok-1").put("autoRenewing", true).put("acknowledged", false)
                .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", "ord-1").toString(), ""
        )
        // Delivers the purchase as Play's purchase callback would.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase))
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals("ord-1", JSONObject(server.receivedAt(SUBSCRIBE)[0].body).getString("id"))
        // nextStartedActivity pops the first intent the activity started; it must target the
        // success route.
        assertEquals(PaymentRoutes.PREMIUM_SUCCESS, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    private companion object {
        /**
         * Server paths that answer, forget and receivedAt all use as keys.
         */
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val SUBSCRIBE = "api/new/plus/subscribe"
    }
}
