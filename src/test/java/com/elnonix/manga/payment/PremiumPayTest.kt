package com.elnonix.manga.payment

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.FavoriteComics
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.payment.premium.PayConfig
import com.elnonix.manga.payment.premium.PremiumPayPresenter
import com.elnonix.manga.payment.premium.PremiumSubsPresenter
import com.elnonix.manga.waitUntil
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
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
import unnamed.UiUtils
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel

/**
 * The Premium subscription page (PremiumPayActivity2 with PremiumSubsPresenter) on the app's own
 * start. Google Play is not on the test device: billing connects only when the test reports it,
 * Play knows no plan, and a subscription reaches the page only through the test's own call into
 * the PurchasesUpdatedListener; the page then links it with the stand-in server as it does a real
 * one, and only the server's verdict makes the user Premium.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPayTest {
    private val server = StandInServer.server
    private lateinit var controller: ActivityController<PremiumPayActivity2>
    private lateinit var activity: PremiumPayActivity2

    @Before
    fun fresh() {
        freshClickRule()
        listOf(PAY_LIST, GET_ID, SUBSCRIBE, STATUS, GP_CHECK).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.userName = "ana"
        AppSettings.coinType = 0
        AppSettings.rechargeDiscountGiftDialogVersion = 0
    }

    @After
    fun close() {
        freshClickRule()
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinType = 0
        // The app-wide store (the user and the wallet) outlives the test: later tests start without ana.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /** Opens the page and reports billing connected; the plans are then asked for. */
    private fun openConnected(user: String = """{"type":0,"timeGoods":0}""", discountGift: Boolean = false): PremiumSubsPresenter {
        server.answer(
            PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":$user,"isSubed":false,"discountgift":{"show":$discountGift},""" +
                """"list":[{"id":"premium_month","name":"Monthly","price":4.99,"notes":"","button":""}],""" +
                """"rights":[{"title":"Free comics","contents":"Read the Premium list free","cover":""}]}}"""
        )
        controller = Robolectric.buildActivity(PremiumPayActivity2::class.java).setup()
        activity = controller.get()
        assertTrue(waitUntil { activity.billingClient != null })
        val presenter = activity.billingClient!!
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).isNotEmpty() })
        return presenter
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    private fun subscription(orderId: String?, token: String = "sub-tok-1"): Purchase {
        val json = JSONObject()
            .put("orderId", "GPA.7700-$token")
            .put("packageName", "com.elnonix.manga")
            .put("productId", "premium_month")
            .put("purchaseTime", 1_700_000_000_000L)
            .put("purchaseState", 0)
            .put("purchaseToken", token)
            .put("autoRenewing", true)
            .put("acknowledged", false)
        if (orderId != null) {
            json.put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", orderId)
        }
        return Purchase(json.toString(), "")
    }

    private fun buy(presenter: PremiumSubsPresenter, purchase: Purchase) =
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(purchase))

    private fun body(path: String, index: Int = 0) = JSONObject(server.receivedAt(path)[index].body)

    private fun verdict(subStatus: Int, type: Int = 0, code: Int = 1000, msg: String = "ok") =
        """{"code":1000,"msg":"ok","data":{"code":$code,"msg":"$msg","type":$type,"timeGoods":1800000000000,""" +
            """"plusIdentity":0,"subStatus":$subStatus,"giftBag":[{"giftType":2,"id":"gift-1","type":3,"goods":50}]}}"""

    private fun coinType() = AppContext.viewModel(UserViewModel::class.java).coinInfo.value!!.coinType

    /** The showing dialog with [text] (Play's own error dialogs may show beside it). */
    private fun dialogWith(text: String): Dialog? = ShadowDialog.getShownDialogs().firstOrNull { dialog ->
        dialog.isShowing && (dialog.findViewById<TextView>(android.R.id.message) ?: dialog.findViewById(R.id.tv_dlg_content))
            ?.text?.toString() == text
    }

    private fun showing(text: String): Boolean = dialogWith(text) != null

    private fun dismissAll() = ShadowDialog.getShownDialogs().forEach { it.dismiss() }

    // Step: opened from a comic's read-ahead tip (the reader's intent), the page shows the user's
    // own favourites with early chapters first and asks the server only for the rest.
    @Test
    fun theReadAheadPageTakesLocalFavouritesFirstAndAsksTheServerForTheRest() {
        val fav = "fav-ahead-1"
        runBlocking { AppDatabase.favoriteComicsDao().insert(FavoriteComics(mangaId = fav, cover = "c/1.jpg", userId = "u-ana", lastChapterCount = 3, lastPlusChapterCount = 5)) }
        try {
            server.forget(BOOK_LIST).answer(BOOK_LIST, """{"code":1000,"msg":"ok","data":{"list":[]}}""")
            val intent = Intent(RuntimeEnvironment.getApplication(), PremiumPayActivity2::class.java).putExtra("source_type", 8)
                .putExtra("aheadComicsId", "b-9").putExtra("aheadComicsCover", "").putExtra("aheadChapterCount", 2)
            controller = Robolectric.buildActivity(PremiumPayActivity2::class.java, intent).setup()
            activity = controller.get()
            assertTrue(waitUntil { server.receivedAt(BOOK_LIST).isNotEmpty() })
            val asked = body(BOOK_LIST)
            assertEquals(listOf("b-9", fav), (0 until 2).map { asked.getJSONArray("mangaIds").getString(it) })
            assertEquals(2, asked.getInt("size"))
        } finally {
            runBlocking { AppDatabase.favoriteComicsDao().deleteFavorite(fav, "u-ana") }
        }
    }

    @Test
    fun thePlansLoadAndABoughtSubscriptionIsLinkedAndMakesTheUserPremiumOnTheServersWord() {
        val presenter = openConnected()
        val asked = body(PAY_LIST)
        // No subscription is held, so none is named; the discount gift and Premium books are asked for.
        assertEquals("", asked.getString("subscriptionId"))
        assertTrue(asked.getBoolean("isDiscountgift"))
        // Play knows no plan here, so none is offered; the page says so under the account.
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        assertEquals(activity.getString(R.string.content_empty), activity.findViewById<TextView>(R.id.tv_error)!!.text.toString())
        assertEquals(0, activity.adapter.itemCount)
        assertEquals("ana", activity.binding.tvName.text.toString())
        assertEquals(View.VISIBLE, activity.binding.tvSub.visibility)
        assertEquals(1, activity.benefitsList.size)

        // A subscription bought with its order: it is linked under that order.
        server.answer(SUBSCRIBE, verdict(subStatus = 1, type = 1))
        buy(presenter, subscription("ord-1"))
        assertTrue(waitUntil { activity.isFinishing })
        val linked = body(SUBSCRIBE)
        assertEquals("ord-1", linked.getString("id"))
        assertEquals("premium_month", linked.getString("subscriptionId"))
        assertEquals("sub-tok-1", linked.getString("purchaseToken"))
        assertEquals("GPA.7700-sub-tok-1", linked.getString("transactionId"))
        assertTrue(server.receivedAt(GET_ID).isEmpty())
        assertEquals(1, coinType())
        // The success screen claims the gifts; the caller hears of the purchase.
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentRoutes.PREMIUM_SUCCESS, success.component!!.className)
        assertEquals("gift-1", JSONArray(success.getStringExtra("gift_bag")).getJSONObject(0).getString("id"))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun aSubscriptionWithoutOrderGetsOneForItsTransactionBeforeItIsLinked() {
        val presenter = openConnected()
        server.answer(GET_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-new"}}""")
        server.answer(SUBSCRIBE, verdict(subStatus = 1, type = 1))
        buy(presenter, subscription(null, token = "sub-tok-2"))

        assertTrue(waitUntil { server.receivedAt(SUBSCRIBE).isNotEmpty() })
        val order = body(GET_ID)
        assertEquals("premium_month", order.getString("id"))
        assertEquals("GPA.7700-sub-tok-2", order.getString("transactionId"))
        assertFalse(order.getBoolean("isSub"))
        assertEquals("ord-new", body(SUBSCRIBE).getString("id"))
    }

    @Test
    fun verdictsOtherThanSuccessLeaveTheUserWithoutPremium() {
        val presenter = openConnected()
        // The payment method could not pay.
        server.answer(SUBSCRIBE, verdict(subStatus = 5))
        buy(presenter, subscription("ord-1"))
        assertTrue(waitUntil { showing(activity.getString(R.string.subscription_insufficient_balance)) })
        // Play still holds the payment (grace period).
        dismissAll()
        server.forget(SUBSCRIBE).answer(SUBSCRIBE, verdict(subStatus = 3))
        buy(presenter, subscription("ord-1"))
        assertTrue(waitUntil { showing(activity.getString(R.string.tips_grace_period_gone)) })
        // The server refuses the subscription.
        server.forget(SUBSCRIBE).answer(SUBSCRIBE, verdict(subStatus = 1, type = 1, code = 1605, msg = "refused"))
        buy(presenter, subscription("ord-1"))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "refused" })

        assertEquals(3, server.receivedAt(SUBSCRIBE).size)
        assertEquals(0, coinType())
        assertFalse(activity.isFinishing)
    }

    @Test
    fun membersAreSentOnAndPlusMembersToTheirSubscriptionPage() {
        openConnected(user = """{"type":2,"timeGoods":1800000000000}""")
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(PaymentRoutes.SUBSCRIPTION, shadowOf(activity).nextStartedActivity.component!!.className)
        controller.pause().stop().destroy()

        server.forget(PAY_LIST)
        server.received.clear()
        openConnected(user = """{"type":1,"timeGoods":1800000000000}""")
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun subscribingCreatesAnOrderOnlyWithoutAPremiumTypeAndACancelledFlowClosesIt() {
        val presenter = openConnected()
        val plan = ModelPremiumPayProduct(notes = "", button = "", extraGiftBag = null).apply { id = "premium_month" }
        // A Premium type of 1 only gets the notice.
        AppSettings.coinType = 1
        activity.clickSub(plan)
        idle()
        assertTrue(showing(activity.getString(R.string.plus_old_content)))
        dismissAll()
        waitUntil(300) { false }
        assertTrue(server.receivedAt(GET_ID).isEmpty())

        // Without a type or a held subscription the order is created; Play knows no plan, so no
        // purchase screen opens, and a cancelled flow reports the order closed.
        AppSettings.coinType = 0
        server.answer(GET_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-9"}}""")
        server.answer(STATUS, """{"code":1000,"msg":"ok","data":{}}""")
        activity.clickSub(plan)
        assertTrue(waitUntil { presenter.orderId == "ord-9" })
        assertEquals("premium_month", body(GET_ID).getString("id"))
        assertFalse(body(GET_ID).getBoolean("isSub"))
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        assertTrue(waitUntil { server.receivedAt(STATUS).isNotEmpty() })
        assertEquals("ord-9", body(STATUS).getString("id"))
        assertTrue(server.receivedAt(SUBSCRIBE).isEmpty())
    }

    // The unconfirmed-order re-check (PremiumPayPresenter): an order that Play closed abnormally
    // is kept in the local order store and sent for checking when billing connects, again on each
    // connection until the server has it.
    @Test
    fun anOrderLeftUnconfirmedIsSentForCheckingWhenBillingConnectsUntilTheServerHasIt() {
        val presenter = openConnected()
        val plan = ModelPremiumPayProduct(notes = "", button = "", extraGiftBag = null).apply { id = "premium_month" }
        server.answer(GET_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-7"}}""")
        server.answer(STATUS, """{"code":1000,"msg":"ok","data":{}}""")
        activity.clickSub(plan)
        assertTrue(waitUntil { presenter.orderId == "ord-7" })
        // Play says the plan is owned already: the order closes abnormally and is kept.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED)
                .setDebugMessage("owned-tok").build(), null
        )
        assertTrue(waitUntil { server.receivedAt(STATUS).isNotEmpty() })
        val before = server.receivedAt(GP_CHECK).size
        // The first check is not taken by the server; the next connection sends the order again.
        server.forget(GP_CHECK).answer(GP_CHECK, """{"code":1500,"msg":"busy","data":{}}""")
            .answer(GP_CHECK, """{"code":1000,"msg":"ok","data":{}}""")
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { server.receivedAt(GP_CHECK).size == before + 1 && !PayConfig.payFlag })
        val check = JSONObject(server.receivedAt(GP_CHECK)[before].body)
        assertTrue(check.getJSONArray("purchaseTokens").toString().contains("\"owned-tok\""))
        assertTrue(check.getJSONArray("productIds").toString().contains("\"premium_month\""))
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { server.receivedAt(GP_CHECK).size == before + 2 && !PayConfig.payFlag })
        // Now confirmed: a further connection has nothing to send (its plan list comes after the check).
        val lists = server.receivedAt(PAY_LIST).size
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).size > lists })
        waitUntil(300) { false }
        assertEquals(before + 2, server.receivedAt(GP_CHECK).size)
    }

    /**
     * The app's one-launch-per-500-ms rule keeps its last time for the process, while each test's
     * clock starts again: each test starts (and leaves) a process that never launched a screen.
     */
    private fun freshClickRule() {
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)
        UiUtils.lastClickTime = Long.MIN_VALUE
    }

    @Test
    fun leavingOffersTheDiscountGiftOnceAndAfterwardsThePageShowsItsEntryInstead() {
        openConnected(discountGift = true)
        assertTrue(waitUntil { activity.mainPopup?.show == true })
        activity.back()
        idle()
        val offer = dialogWith(activity.getString(R.string.premium_retain_content, ""))
        assertFalse(activity.isFinishing)
        assertEquals(3970, AppSettings.rechargeDiscountGiftDialogVersion)
        // Taking it opens the discount gifts and leaves the page.
        (offer as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(PaymentRoutes.DISCOUNT_GIFT, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
        controller.pause().stop().destroy()

        // The next visit shows the entry and leaves at once.
        server.forget(PAY_LIST)
        dismissAll()
        openConnected(discountGift = true)
        assertTrue(waitUntil { activity.binding.ivDiscount.visibility == View.VISIBLE })
        activity.back()
        assertTrue(activity.isFinishing)
    }

    // The page's taps (PremiumClickAction): the login link and the discount entry open their
    // screens with the tap's event, a member's account row opens nothing, and closing the entry hides it.
    @Test
    fun theLoginLinkAndTheDiscountEntryOpenTheirScreensAndClosingTheEntryHidesIt() {
        openConnected(discountGift = true)
        assertTrue(waitUntil { activity.mainPopup?.show == true })
        activity.back()
        idle()
        dismissAll()
        controller.pause().stop().destroy()
        server.forget(PAY_LIST)
        openConnected(discountGift = true)
        assertTrue(waitUntil { activity.binding.ivDiscount.hasOnClickListeners() && activity.binding.tvName.text.toString() == "ana" })
        assertEquals(View.VISIBLE, activity.binding.ivDiscount.visibility)

        activity.binding.clUserInfo.performClick()
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        freshClickRule()
        activity.binding.tvLogin.performClick()
        val login = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentRoutes.LOGIN, login.component!!.className)
        assertEquals("2.20.2", login.getStringExtra("extras_mdl"))

        freshClickRule()
        activity.binding.ivDiscount.performClick()
        val gifts = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentRoutes.DISCOUNT_GIFT, gifts.component!!.className)
        assertEquals("2.20.7", gifts.getStringExtra("extras_mdl"))

        freshClickRule()
        activity.binding.ivCloseDiscount.performClick()
        assertEquals(View.GONE, activity.binding.ivDiscount.visibility)
        assertEquals(View.GONE, activity.binding.ivCloseDiscount.visibility)
        assertTrue(AppContext.viewModel(NewDeviceViewModel::class.java).popupShowing)
    }

    private companion object {
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val BOOK_LIST = "api/new/premium/book/list"
        const val GET_ID = "api/new/plus/getId"
        const val SUBSCRIBE = "api/new/plus/subscribe"
        const val STATUS = "api/new/order/status"
        const val GP_CHECK = PremiumPayPresenter.GP_CHECK
    }
}
