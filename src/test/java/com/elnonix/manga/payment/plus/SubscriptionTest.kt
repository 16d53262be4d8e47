package com.elnonix.manga.payment.plus

import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.payment.premium.PremiumActivity
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.profile.setting.AccountEditActivity
import com.elnonix.manga.waitUntil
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
import org.robolectric.annotation.Config
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The subscription (Plus) page as the Premium center opens it for a Plus member: the plan state
 * comes from api/new/plus/list once Google Play is connected (the test reports it; Play sells no
 * plan here, so the page says so); the member's manage key opens their plan in the Play Store and
 * the avatar frames' settings key their account editor.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SubscriptionTest {
    private val server = StandInServer.server

    @Before
    fun fresh() {
        server.forget(PLUS_LIST).forget(PAY_LIST)
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.coinType = 2
    }

    @After
    fun close() {
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinType = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /** The center sends a Plus member (type 2) on to the subscription page; that page opens. */
    private fun openFromCenter(): SubscriptionActivity {
        server.answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":2,"timeGoods":1800000000000},"isSubed":true,"list":[],"rights":[]}}""")
        val center = Robolectric.buildActivity(
            PremiumActivity::class.java, ProfileRoutes.intent(RuntimeEnvironment.getApplication(), ProfileRoutes.PREMIUM)
        ).setup().get()
        assertTrue(waitUntil { center.paymentHelper != null })
        connect(center.paymentHelper!!)
        assertTrue(waitUntil { center.isFinishing })
        val intent = shadowOf(center).nextStartedActivity
        assertEquals(PaymentRoutes.SUBSCRIPTION, intent.component!!.className)
        val page = Robolectric.buildActivity(SubscriptionActivity::class.java, intent).setup().get()
        assertTrue(waitUntil { page.presenter != null })
        connect(page.presenter!!)
        return page
    }

    private fun connect(presenter: com.elnonix.manga.libbase.payment.BillingPresenter) =
        BillingServiceListener(presenter).onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()
        )

    @Test
    fun aPlusMemberSeesTheirPlanAndThePlansPlayDoesNotSellAndManagesItInThePlayStore() {
        server.answer(
            PLUS_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":2,"timeGoods":1800000000000},"isSubed":true,""" +
                """"contents":{"description":["Free comics","No ads"]},""" +
                """"list":[{"id":"plus_month","name":"Plus monthly","button":"Subscribe"}]}}"""
        )
        val page = openFromCenter()
        assertTrue(waitUntil { page.binding.tvDescription.text.toString() == "Free comics\nNo ads\n" })
        assertEquals(View.VISIBLE, page.binding.rlPlusAccount.visibility)
        assertEquals(page.getString(R.string.subscription_is_plus), page.binding.tvSubscriptionStatus.text.toString())
        assertEquals(View.VISIBLE, page.binding.tvPlusManage.visibility)
        // Google Play knows no plan here, so the page shows its empty state.
        assertTrue(waitUntil { page.binding.llData.visibility == View.GONE })
        assertEquals(page.getString(R.string.content_empty), page.findViewById<TextView>(R.id.tv_error)!!.text.toString())

        // Manage Premium takes the member to their subscriptions in the Play Store.
        DetailTestSupport.touch(page.binding.tvPlusManage)
        val store = shadowOf(page).nextStartedActivity
        assertEquals("com.android.vending", store?.`package`)
        assertTrue(store!!.data.toString().startsWith("https://play.google.com/store/account/subscriptions?"))
        // Settings above the member's avatar frames opens their account editor.
        DetailTestSupport.touch(page.binding.tvAvatarSetting)
        val account = shadowOf(page).nextStartedActivity
        assertEquals(AccountEditActivity::class.java.name, account?.component?.className)
        assertTrue(account!!.getBooleanExtra("is_from_subscription", false))
    }

    @Test
    fun aFailedListShowsTheServersMessageAndAnOldAccountNeverPays() {
        server.answer(PLUS_LIST, """{"code":1201,"msg":"closed"}""")
        val page = openFromCenter()
        assertTrue(waitUntil { page.binding.llData.visibility == View.GONE })
        assertEquals("closed", page.findViewById<TextView>(R.id.tv_error)!!.text.toString())

        // Accounts of the old plan (type 1) only get the notice; no order is asked for.
        AppSettings.coinType = 1
        val orders = server.receivedAt("api/new/plus/getId").size
        page.clickSub(com.elnonix.manga.libbase.payment.ModelProduct(name = "Plus monthly").apply { id = "plus_month" })
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true)
        assertEquals(orders, server.receivedAt("api/new/plus/getId").size)
    }

    private companion object {
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val PLUS_LIST = "api/new/plus/list"
    }
}
