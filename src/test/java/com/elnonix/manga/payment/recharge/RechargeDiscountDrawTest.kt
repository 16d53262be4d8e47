/*
 * Drives RechargeDiscountActivity under Robolectric along two routes: started directly with a gem
 * count, or reached through the recharge store's banner after a goods answer and a billing setup.
 * Each test sets AppConstants.discountOptionA before the page opens, and the asserts follow what
 * the wheel then shows and sends. The server's answers and request log, the view-model store, the
 * signed-in user, the discount option and the discount_end_time pref are all global. They are
 * reset around every test so nothing carries from one test to the next.
 */
package com.elnonix.manga.payment.recharge

import org.robolectric.annotation.Config
import com.elnonix.manga.detail.DetailTestSupport
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.constant.PrefsStore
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
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import java.time.Duration

/**
 * The recharge store's limited-time draw page, started with the gems just bought, or from the A/B
 * store's discount banner (SetBannerCoroutine): the gift opens an award wheel whose prize is
 * a discount offered for sale or a Premium prize that the server grants.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class RechargeDiscountDrawTest {
    /**
     * The same server object is used by the other recharge tests, so an answer stays registered
     * until forget() drops it.
     */
    private val server = StandInServer.server
    /**
     * Each controller stays null until a test builds it, and close() uses safe calls so a test
     * that built only one still tears it down.
     */
    private var page: ActivityController<RechargeDiscountActivity>? = null
    private var store: ActivityController<RechargeActivity>? = null

    @Before
    fun fresh() {
        // Drops answers and logged requests left by earlier tests, so receivedAt(PRIZE)[0] can
        // only be this test's own request.
        server.forget(PRIZE)
        server.forget(GOODS)
        server.received.clear()
        // The store is cleared under its own lock, the same way close() does it, so no view model
        // kept from an earlier test reaches this test's activities.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
    }

    @After
    fun close() {
        // Dialogs are dismissed before the activities that showed them are destroyed.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        page?.pause()?.stop()?.destroy()
        store?.pause()?.stop()?.destroy()
        // Undoes the one-hour discount end that openFromStoreBanner writes, putting it at 0, long
        // before now.
        PrefsStore.write { it.putLong("discount_end_time", 0L) }
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppConstants.discountOptionA = ""
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Runs the main looper's due tasks; it is called after each setup or touch so the asserts see
     * the queued work done.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(goods: Float): RechargeDiscountActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RechargeDiscountActivity::class.java).putExtra("goods", goods)
        // setup() takes the page through create, start and resume with the gem count as the Float
        // extra "goods".
        page = Robolectric.buildActivity(RechargeDiscountActivity::class.java, intent).setup()
        idle()
        return page!!.get()
    }

    @Test
    fun theGiftOpensTheWheelWhoseDiscountIsOfferedAndItsBuyButtonOpensThePremiumPage() {
        // The global option the page reads: with type 2 the test expects a discount offer, and its
        // num of 2 must reach the Premium page.
        AppConstants.discountOptionA = """{"id":"gems-1","type":2,"num":2,"skuId":"gems_discount"}"""
        val page = open(100f)
        val b = page.binding
        assertTrue(b.tvTitle.text.toString().contains("100"))

        DetailTestSupport.touch(b.tvGet)
        idle()
        assertEquals(View.VISIBLE, b.clGiftContainer.visibility)
        DetailTestSupport.touch(b.ivStartGuide)
        // Moves the looper clock on five seconds so the spin started by the touch has time to end
        // before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Option 2 stops on segment 1, a discount: the page then offers it for sale.
        assertEquals(View.VISIBLE, b.clAwardUp.root.visibility)
        assertEquals("19.99", b.clAwardUp.tvAwardPriceUp.text.toString())
        // The stop flashed the chosen segment 1 (MultiModeAnimatorListener) in its own colour.
        assertEquals(page.getColor(R.color.orange_fff5), b.vExtra.highlightState)

        DetailTestSupport.touch(b.clAwardUp.btnAwardPremiumUp)
        // nextStartedActivity removes the intent it returns, so it can be read only once.
        val next = shadowOf(page).nextStartedActivity
        assertEquals(RechargeDiscountPremiumActivity::class.java.name, next.component?.className)
        // The 0 default makes a missing "num" extra fail this assert.
        assertEquals(2, next.getIntExtra("num", 0))
    }

    /** The A/B store shows its discount banner while the scheme's discount runs; a tap opens the page. */
    private fun openFromStoreBanner(): RechargeDiscountActivity {
        // One pack and a scheme with premiumDiscountEnable true; together with the future
        // discount_end_time below, these are what the test gives the store to show its discount
        // banner.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_100","goods":100,"price":0.99}],"myCoins":{"goods":0,"giftGoods":0},"num":1,"inclusiveScheme":{"premiumDiscountEnable":true}}}""")
        // 3,600,000 ms puts the discount's end one hour after now.
        PrefsStore.write { it.putLong("discount_end_time", System.currentTimeMillis() + 3600_000L) }
        store = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        val shop = store!!.get()
        shop.loginSuccess()
        // Reports a successful billing setup straight to the presenter's listener. The presenter
        // must already exist here, hence the !!.
        BillingServiceListener(shop.presenter!!).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        // waitUntil polls until the trial layout shows, which the test takes as the sign that the
        // goods answer was applied.
        assertTrue(waitUntil { shop.binding.premiumTrialLayout.visibility == View.VISIBLE })
        // Sets the private static lastClickTime to its lowest value through reflection, so no
        // click time from an earlier test carries into this click.
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(null, Long.MIN_VALUE)
        shop.binding.ivBanner.performClick()
        // peek leaves the intent in place for nextStartedActivity below to take.
        assertTrue(waitUntil { shadowOf(shop).peekNextStartedActivity() != null })
        val next = shadowOf(shop).nextStartedActivity
        assertEquals(RechargeDiscountActivity::class.java.name, next.component?.className)
        // Replays the store's own intent, so the page gets exactly the extras the banner sent.
        page = Robolectric.buildActivity(RechargeDiscountActivity::class.java, next).setup()
        idle()
        return page!!.get()
    }

    @Test
    fun aPremiumPrizeTheServerRefusesGrantsNothingAndLeavingIsAskedFirst() {
        // A refusal code with a message; the test expects that message back as a toast.
        server.answer(PRIZE, """{"code":1605,"msg":"prize gone","data":{}}""")
        AppConstants.discountOptionA = """{"id":"prem-1","type":1,"num":5,"skuId":"sku-prem"}"""
        val page = openFromStoreBanner()
        // Without new gems the page opens on the offer of the option kept from before.
        assertEquals(View.VISIBLE, page.binding.clAwardUp.root.visibility)
        page.binding.tvGet.performClick()
        idle()
        page.binding.ivStartGuide.performClick()

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "prize gone" })
        // The prize request carries the option's num, 5; get().toString() accepts it whether it
        // was sent as a number or a string.
        assertEquals("5", JSONObject(server.receivedAt(PRIZE)[0].body).get("num").toString())
        // The refused prize leaves the award layout hidden: nothing was granted.
        assertEquals(View.GONE, page.binding.clAward.root.visibility)

        // With a prize drawn, leaving asks first; "leave" ends the page.
        page.binding.clAwardUp.ivCloseUp.performClick()
        idle()
        // The shown-dialog list can still hold earlier dialogs, so the last one still showing is
        // taken as the question.
        val ask = ShadowDialog.getShownDialogs().last { it.isShowing }
        assertFalse(page.isFinishing)
        // tv_cancel is the leave button here: it ends the page.
        ask.findViewById<TextView>(R.id.tv_cancel)!!.performClick()
        assertTrue(page.isFinishing)
    }

    private companion object {
        /**
         * Each path both registers an answer and selects the logged requests for it.
         */
        const val PRIZE = "api/new/order/prize/receive"
        const val GOODS = "api/new/order/goods/list"
    }
}
