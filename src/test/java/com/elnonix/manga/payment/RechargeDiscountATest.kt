/*
 * Exercises RechargeDiscountActivityA by first driving RechargeActivity through a purchase from
 * its discount offer, then building the page from the intent the store started. fresh() resets the
 * click throttle, the server's answers and log, the app-wide view-model store and the user. It
 * also pins experiment 100123 to 13; close() tears down both activities and undoes each setting.
 * The option under test is JSON in AppConstants.discountOptionA, whose type chooses the path: type
 * 2 spins to a discount offered for sale, while type 1 asks the server to grant a Premium prize of
 * num. Animations run on the paused main looper, so tests advance its clock to reach the wheel's
 * stop.
 */
package com.elnonix.manga.payment

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.ProductDetails
import com.beldelio.libra.net.ExperimentRepository
import com.beldelio.libra.net.LibraGlobals
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.model.GsonUtil
import com.elnonix.manga.model.pay.ModelOrderSync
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
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppPrefs
import unnamed.AppSettings
import java.time.Duration

/**
 * The limited-time recharge discount page of Plan A (variation ending in 3), opened by the recharge
 * store after a purchase from its discount offer: a lucky wheel whose prize is a discount or, for
 * Premium prizes, what the server grants.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeDiscountATest {
    private val server = StandInServer.server
    /**
     * Nullable so that close() destroys only the activities a test actually built.
     */
    private var store: ActivityController<RechargeActivity>? = null
    private var page: ActivityController<RechargeDiscountActivityA>? = null
    /**
     * Fetched through a ViewModelProvider on the same owner and factory each time, so every access
     * returns the same stored repository instance.
     */
    private val experiments: ExperimentRepository
        get() = ViewModelProvider(
            LibraGlobals.lock,
            ViewModelProvider.AndroidViewModelFactory.getInstance(RuntimeEnvironment.getApplication() as Application)
        )[ExperimentRepository::class.java]

    @Before
    fun fresh() {
        freshClickRule()
        listOf(PRIZE, ORDER_ID).forEach { server.forget(it) }
        server.received.clear()
        // Clears the app-wide view models so that no user or wallet state carries over between
        // tests.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        // Starts at 0 so the store's purchase can be seen counting exactly once.
        AppPrefs.rechargeCount = 0
        // postValue does nothing, so the value stays 13 even if a fetched experiment result is
        // posted later.
        val pinned = object : MutableLiveData<Int>(13) {
            override fun postValue(value: Int?) {}
        }
        // Written under the map's own lock, since experimentValues is shared with the code that
        // reads it.
        experiments.experimentValues.let { synchronized(it) { it.put(100123, pinned) } }
    }

    @After
    fun close() {
        freshClickRule()
        // The page is torn down first, then the store that started it.
        page?.pause()?.stop()?.destroy()
        store?.pause()?.stop()?.destroy()
        // Removing the pinned value leaves the experiment unpinned for other test classes.
        experiments.experimentValues.let { synchronized(it) { it.remove(100123) } }
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppConstants.discountOptionA = ""
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The store's purchase from its discount offer (source 2) opens the page of the user's plan. */
    private fun openFromStore(goods: Int = 100): RechargeDiscountActivityA {
        // The store is set up and idled before its handlers are called, so its start-up work has
        // finished first.
        val s = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        store = s
        idle()
        // Source 2 marks the purchase as coming from the discount offer, which is what routes
        // paySuccess to the discount page.
        s.get().pendingSource = 2
        // As the store's presenter reports it: the product bought, then the order synced.
        s.get().onProductPurchased("gems_5")
        // goods is the credited amount shown in the page's title; the default of 100 gives "100
        // gems", and goods = 0 stands for a purchase that credited nothing.
        s.get().paySuccess(GsonUtil.fromJson<ModelOrderSync>("""{"goods":$goods,"giftGoods":0,"orderType":1}"""))
        // The page is built from the intent the store started, so it receives exactly the extras
        // the store passed.
        val next = shadowOf(s.get()).nextStartedActivity
        assertEquals(PaymentRoutes.RECHARGE_DISCOUNT_A, next.component?.className)
        val p = Robolectric.buildActivity(RechargeDiscountActivityA::class.java, next).setup()
        page = p
        idle()
        return p.get()
    }

    @Test
    fun aPurchaseFromTheOfferOpensTheWheelWhoseDiscountPrizeIsOfferedForSale() {
        AppConstants.discountOptionA = """{"id":"gems-1","type":2,"num":2,"skuId":"gems_discount"}"""
        val page = openFromStore()
        val b = page.binding
        assertEquals(page.getString(R.string.some_for_a_special_discount, "100 gems"), b.tvTitle.text.toString())
        // The purchase counts once towards the offer's two.
        assertEquals(1, AppPrefs.rechargeCount)

        // tvGo reveals the wheel. The click rule is reset before ivPlay, because both clicks fall
        // within 500 ms of looper time.
        b.tvGo.performClick()
        idle()
        assertEquals(View.VISIBLE, b.clLottery.visibility)
        freshClickRule()
        b.ivPlay.performClick()
        // Five seconds of looper time lets the spin animation run to its stop.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Option 2 stops on slot 1, the 25 % discount, then the page offers it for sale.
        assertEquals(View.VISIBLE, b.layoutUp.root.visibility)
        assertEquals("19.99", b.layoutUp.tvPriceUp.text.toString())
    }

    @Test
    fun aPremiumPrizeTheServerRefusesGrantsNothing() {
        // Code 1605: the page toasts the server's msg and shows no reward.
        server.answer(PRIZE, """{"code":1605,"msg":"prize gone","data":{}}""")
        AppConstants.discountOptionA = """{"id":"prem-1","type":1,"num":5,"skuId":"sku-prem"}"""
        val page = openFromStore()
        page.binding.tvGo.performClick()
        idle()
        freshClickRule()
        page.binding.ivPlay.performClick()

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "prize gone" })
        // The prize request carries the option's num of 5, compared as a string so that its JSON
        // type does not matter.
        assertEquals("5", server.receivedAt(PRIZE)[0].let { org.json.JSONObject(it.body).get("num").toString() })
        assertEquals(View.GONE, page.binding.layoutReward.root.visibility)
    }

    @Test
    fun aPremiumPrizeTheServerGrantsOpensTheDiscountsPremiumPageInThisOnesPlace() {
        server.answer(PRIZE, """{"code":1000,"msg":"ok","data":{}}""")
        AppConstants.discountOptionA = """{"id":"prem-1","type":1,"num":5,"skuId":"sku-prem"}"""
        val page = openFromStore()
        page.binding.tvGo.performClick()
        idle()
        freshClickRule()
        page.binding.ivPlay.performClick()

        // The wheel stops on the Premium prize; 3 s later the page gives way to the Premium page.
        assertTrue(waitUntil {
            // Each poll advances the looper 500 ms, so the 3 s delay after the wheel stops elapses
            // within a few polls while the prize request completes.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            page.isFinishing
        })
        val next = shadowOf(page).nextStartedActivity
        assertEquals(RechargeDiscountPremiumAActivity::class.java.name, next.component?.className)
        // The option's num and skuId are passed on as the Premium page's num and sku_id extras.
        assertEquals(5, next.getIntExtra("num", 0))
        assertEquals("sku-prem", next.getStringExtra("sku_id"))
    }

    @Test
    fun theOffersBuyAsksForTheOrderAndOpensThePlaySheet() {
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-9"}}""")
        AppConstants.discountOptionA = """{"id":"gems_discount","type":2,"num":2}"""
        // A purchase that credited nothing opens the page on its offer.
        val page = openFromStore(goods = 0)
        // Play knows the offer's product (without Play the presenter is handed none).
        val details = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
            .newInstance("""{"productId":"gems_discount","type":"inapp","title":"Gems","oneTimePurchaseOfferDetails":{"priceAmountMicros":19990000,"priceCurrencyCode":"USD"}}""")
        // The ProductDetails built by reflection above is added to presenter.optionList under the
        // offer's id, standing in for the product Play would otherwise supply.
        page.presenter!!.optionList.add(ModelOption(2, details).apply { id = "gems_discount" })
        freshClickRule()
        page.binding.layoutUp.clBuyUp.performClick()
        assertTrue(waitUntil { server.receivedAt(ORDER_ID).isNotEmpty() })
        assertEquals("gems_discount", org.json.JSONObject(server.receivedAt(ORDER_ID)[0].body).getString("id"))
        // The order goes to Play's purchase flow, whose answer here is "not connected" (no Play on the test device).
        val answer = page.getString(R.string.billing_error_message, -1)
        // Reads the message of every shown dialog, since other dialogs may be up too; waitUntil
        // re-evaluates this on each poll.
        val shown = { ShadowDialog.getShownDialogs().map { it.findViewById<TextView>(android.R.id.message)?.text?.toString() } }
        assertTrue(waitUntil { answer in shown() })
    }

    /**
     * Sets ViewClickHelper's private static lastClickTime to Long.MIN_VALUE by reflection, so the
     * next click counts as the first.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        // Path keys under which the server stores its answers and received requests for the prize
        // grant and order creation.
        const val PRIZE = "api/new/order/prize/receive"
        const val ORDER_ID = "api/new/order/orderId"
    }
}
