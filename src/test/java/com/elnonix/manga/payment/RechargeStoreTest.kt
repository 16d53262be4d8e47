package com.elnonix.manga.payment

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport.touch
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The recharge store (RechargeActivity with RechargePresenter) on the app's own start: Google Play
 * is not on the test device, so billing never connects and nothing is ever bought; a purchase
 * reaches the store only through the test's own call into the PurchasesUpdatedListener that the
 * presenter registers with Play Billing, and the store then creates and verifies its order with
 * the stand-in server as it does with a real purchase.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeStoreTest {
    private val server = StandInServer.server
    private lateinit var controller: ActivityController<RechargeActivity>
    private lateinit var activity: RechargeActivity

    @Before
    fun fresh() {
        freshClickRule()
        listOf(GOODS, ORDER_ID, VERIFY, STATUS).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.userName = "ana"
        AppSettings.coinGoods = 0f
        AppSettings.coinGiftGoods = 0f
    }

    @After
    fun close() {
        freshClickRule()
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppConstants.rechargeDiscountGiftDialogVersion = 0
        // The app-wide store (the user and the wallet) outlives the test: later tests start without ana.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun open() {
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        activity = controller.get()
        idle()
    }

    /** Open, with Google Play services made available (the error dialog's success path). */
    private fun openWithServices(): RechargePresenter {
        open()
        activity.initPresenter()
        idle()
        return activity.presenter!!
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun purchase(orderId: String?, token: String = "tok-1", product: String = "gems_100"): Purchase {
        val json = JSONObject()
            .put("orderId", "GPA.3301-$token")
            .put("packageName", "com.elnonix.manga")
            .put("productId", product)
            .put("purchaseTime", 1_700_000_000_000L)
            .put("purchaseState", 0)
            .put("purchaseToken", token)
            .put("quantity", 1)
            .put("acknowledged", false)
        if (orderId != null) {
            json.put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", orderId)
        }
        return Purchase(json.toString(), "")
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    private fun body(path: String, index: Int = 0) = JSONObject(server.receivedAt(path)[index].body)

    private fun dialogText(dialog: Dialog): String =
        (dialog.findViewById<TextView>(android.R.id.message)?.text ?: "").toString()

    /** What the store's recharge success dialog says was credited. */
    private fun credited(dialog: Dialog): String =
        (dialog.findViewById<TextView>(R.id.tv_money_detail)?.text ?: "").toString()

    private fun verified(goods: Float, giftGoods: Float) =
        """{"code":1000,"msg":"ok","data":{"transactionId":"GPA.3301-tok-1","orderId":"ord-7","goods":$goods,"giftGoods":$giftGoods,"orderType":1}}"""

    @Test
    fun theStoreLoadsItsGoodsOnceBillingConnectsAndSellsNothingThatPlayDoesNotKnow() {
        server.answer(
            GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_100","goods":100,"price":0.99},""" +
                """{"id":"gems_500","goods":500,"price":4.99}],"num":1,"originalNum":0,"myCoins":{"goods":12,"giftGoods":3}}}"""
        )
        val presenter = openWithServices()
        // Without Google Play the client never connects, so the goods are not loaded yet.
        assertFalse(presenter.billingClient.isReady)
        assertTrue(server.receivedAt(GOODS).isEmpty())

        // The connection listener reports billing ready: the goods are asked for.
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        assertEquals(0, body(GOODS).getInt("type"))
        // The balance of the answer reaches the user.
        val offset = AppContext.viewModel(UserViewModel::class.java).offset.value!!
        assertEquals(12f, offset.offsetY)
        assertEquals(3f, offset.offsetX)
        // Play gives no details of either pack, so none is offered.
        assertEquals(0, activity.adapter.itemCount)
        assertEquals(activity.getString(R.string.product_list_empty), activity.findViewById<TextView>(R.id.tv_error)!!.text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theToolbarAtTheTopNamesTheStoreAndItsBackKeyLeavesIt() {
        open()
        val toolbar = activity.toolbar!!
        assertEquals(0, toolbar.top)
        assertEquals(activity.getString(R.string.recharge), toolbar.title.toString())
        touch((0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { it is ImageButton })
        assertTrue(activity.isFinishing)
    }

    @Test
    fun withoutGooglePlayServicesTheStoreStartsNoBilling() {
        open()
        // Google's own dialog asks for the services, and nothing is loaded or sold meanwhile.
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("GooglePlayServicesErrorDialog"))
        assertNull(activity.presenter)
        waitUntil(500) { false }
        assertTrue(server.receivedAt(GOODS).isEmpty())
        assertTrue(server.receivedAt(ORDER_ID).isEmpty())
    }

    @Test
    fun aBoughtPurchaseIsVerifiedWithItsOrderAndCreditedOnlyOnTheServersWord() {
        server.answer(VERIFY, verified(100f, 20f))
        val presenter = openWithServices()
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase("ord-7")))

        val success = activity.resources.getQuantityString(R.plurals.gems_count, 100, "100")
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.let { it.isShowing && credited(it) == success } == true })
        val sent = body(VERIFY)
        assertEquals("tok-1", sent.getString("purchaseToken"))
        assertEquals("gems_100", sent.getString("productId"))
        assertEquals("GPA.3301-tok-1", sent.getString("transactionId"))
        assertEquals("ord-7", sent.getString("orderId"))
        // The order carried the id, so none was created.
        assertTrue(server.receivedAt(ORDER_ID).isEmpty())
        val offset = AppContext.viewModel(UserViewModel::class.java).offset.value!!
        assertEquals(100f, offset.offsetY)
        assertEquals(20f, offset.offsetX)
    }

    @Test
    fun aPurchaseWithoutOrderGetsOneCreatedForItsTransactionAndIsThenVerifiedUnderIt() {
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-new"}}""")
        server.answer(VERIFY, verified(500f, 0f))
        val presenter = openWithServices()
        presenter.purchasesUpdatedListener.onPurchasesUpdated(
            result(BillingClient.BillingResponseCode.OK), listOf(purchase(null, token = "tok-2", product = "gems_500"))
        )

        assertTrue(waitUntil { server.receivedAt(VERIFY).isNotEmpty() })
        val order = body(ORDER_ID)
        assertEquals("gems_500", order.getString("id"))
        assertEquals("GPA.3301-tok-2", order.getString("transactionId"))
        assertEquals(1, order.getInt("pType"))
        val verify = body(VERIFY)
        assertEquals("ord-new", verify.getString("orderId"))
        assertEquals("tok-2", verify.getString("purchaseToken"))
    }

    @Test
    fun anOrderIsCreatedForTheChosenPackButWithoutPlayNoPurchaseStartsAndACancelClosesIt() {
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-9"}}""")
        server.answer(STATUS, """{"code":1000,"msg":"ok","data":{}}""")
        val presenter = openWithServices()
        activity.startRecharge(ModelProduct().apply { id = "gems_100"; goods = 100f })

        assertTrue(waitUntil { presenter.orderId == "ord-9" })
        val order = body(ORDER_ID)
        assertEquals("gems_100", order.getString("id"))
        assertEquals(1, order.getInt("pType"))
        // Play has no details of the pack, so no purchase screen opens and nothing is verified.
        waitUntil(300) { false }
        assertTrue(server.receivedAt(VERIFY).isEmpty())

        // The purchase flow ends cancelled: the open order is reported closed.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        assertTrue(waitUntil { server.receivedAt(STATUS).isNotEmpty() })
        val status = body(STATUS)
        assertEquals("ord-9", status.getString("id"))
        assertEquals(BillingClient.BillingResponseCode.USER_CANCELED, status.getInt("code"))
        assertTrue(server.receivedAt(VERIFY).isEmpty())
    }

    @Test
    fun aRefusedVerificationCreditsNothingAndItsRetryFindsNoPurchaseWithoutPlay() {
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"code":1605,"msg":"refused"}}""")
        val presenter = openWithServices()
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase("ord-7")))

        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.isShowing == true &&
                dialogText(ShadowDialog.getLatestDialog()) == activity.getString(R.string.recharge_sync_failed)
        })
        assertEquals(0f, AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetY)

        // Retrying looks for the purchases Play still holds; without Play there are none to send.
        val retry = (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE)
        touch(retry)
        waitUntil(500) { false }
        assertEquals(1, server.receivedAt(VERIFY).size)
    }

    @Test
    fun anAlreadyCreditedPurchaseIsNotCreditedAgain() {
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"code":1606,"goods":900,"giftGoods":90}}""")
        val presenter = openWithServices()
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase("ord-7")))

        assertTrue(waitUntil(2000) { server.receivedAt(VERIFY).isNotEmpty() })
        waitUntil(300) { false }
        assertEquals(0f, AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetY)
        assertFalse(ShadowDialog.getLatestDialog()?.let { credited(it) == activity.resources.getQuantityString(R.plurals.gems_count, 900, "900") } ?: false)
    }

    @Test
    fun leavingTheStoreOffersItsDiscountGiftOncePerVersionAndTheOfferOpensTheGiftPacks() {
        server.answer(
            GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[],"num":0,"originalNum":0,""" +
                """"myCoins":{"goods":0,"giftGoods":0},"discountgift":{"show":true,"type":3,"button":"Half price"}}}"""
        )
        // an installed version (the test package has none) that hasn't made the offer yet
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).longVersionCode = 3970
        val presenter = openWithServices()
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        // The gift is kept for the leave offer, not shown in the store.
        assertTrue(waitUntil { activity.mainPopup != null })
        assertFalse(activity.binding.ivDiscount.hasOnClickListeners())

        activity.onBackPressedDispatcher.onBackPressed()
        val offer = ShadowDialog.getLatestDialog()
        assertTrue(offer.isShowing)
        assertEquals("Half price", offer.findViewById<TextView>(R.id.tv_btn)!!.text.toString())
        assertEquals(3970, AppConstants.rechargeDiscountGiftDialogVersion)
        assertFalse(activity.isFinishing)
        offer.findViewById<View>(R.id.v_click)!!.performClick()
        assertEquals(DiscountGiftActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    /**
     * The app's one-launch-per-500-ms rule keeps its last time for the process, while each test's
     * clock starts again: each test starts (and leaves) a process that never launched a screen.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        const val GOODS = "api/new/order/goods/list"
        const val ORDER_ID = "api/new/order/orderId"
        const val VERIFY = "api/new/order/verify/sync"
        const val STATUS = "api/new/order/status"
    }
}
