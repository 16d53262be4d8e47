/*
 * Drives RechargeActivity2 under Robolectric against the shared StandInServer, which answers the
 * goods, order-id and verify paths with canned JSON and records what was posted to them. Each test
 * builds the activity and calls initPresenter by hand. It then feeds BillingServiceListener an OK
 * setup result, which sends the goods request. Purchases are pushed straight into the presenter's
 * purchasesUpdatedListener. Tests poll with waitUntil on server records or presenter fields. The
 * server, AppSettings and the app-wide view model store outlive a test, so each test forgets its
 * paths first and close resets the token, user id and store afterwards.
 */
package com.elnonix.manga.payment.recharge.recharge2

import org.robolectric.annotation.Config
import android.content.Intent
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import android.os.Looper
import android.view.View
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.new_device.NewDeviceViewModel
import com.elnonix.manga.payment.discount_gift.DiscountGiftActivity
import com.elnonix.manga.payment.premium.PremiumPayActivity2
import com.elnonix.manga.payment.recharge.RechargeDiscountActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The A/B store with the web-pay row (recharge2/RechargeActivity2), started directly as no built
 * screen names it, on the built store presenter: Google Play is absent, so nothing is paid.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class RechargeActivity2Test {
    /**
     * Shared by every test of the run: answers and received requests stay until forget clears that
     * path.
     */
    private val server = StandInServer.server
    /**
     * Set only once a test builds the activity; close checks isInitialized so a test that fails
     * earlier does not throw again in teardown.
     */
    private lateinit var controller: ActivityController<RechargeActivity2>

    @After
    fun close() {
        // Takes the activity down to destroy so neither it nor its presenter stays live for the
        // next test.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        // Drops app-wide view models, such as the NewDeviceViewModel whose popupShowing the gift
        // test leaves true, under the store's own lock.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @Test
    fun theStoreAsksForItsGoodsForTheChapterAndAPackTapCreatesItsOrderWithoutPaying() {
        // Earlier tests may have answered or hit these paths; forgetting both makes receivedAt
        // start empty and the answers below the only ones.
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
        // The deep link's action parameter is JSON whose val joins the manga_id and chapter_id
        // extras with a comma: m7 and c3 give m7,c3.
        assertEquals("""{"type":1,"val":"m7,c3"}""", android.net.Uri.parse(presenter.deepLink).getQueryParameter("action"))
        // The OK setup result is what sends the goods request; without it receivedAt(GOODS) stays
        // empty and the wait below fails.
        BillingServiceListener(presenter).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        assertTrue(waitUntil { server.receivedAt(GOODS).isNotEmpty() })

        // Calls the adapter's click callback directly with a product built here and a module tag,
        // without going through the list's views.
        activity.adapter.onItemClickListener!!.invoke(ModelProduct(price = 2.99f).apply { id = "gems_300"; goods = 300f }, "2.15.2")
        assertTrue(waitUntil { presenter.orderId == "ord-r2" })
        // The order request's body must name the clicked pack's id, gems_300.
        assertTrue(server.receivedAt(ORDER_ID).any { JSONObject(it.body).optString("id") == "gems_300" })
        // No purchase is reported, so the gem balance in AppSettings stays at zero.
        assertEquals(0f, AppSettings.coinGoods)
    }

    // Step: in the store, a first pay of the 5.99 pack while the discount is on ends on the discount page.
    @Test
    fun aFirstPayOfTheDiscountedPackOpensTheDiscountPage() {
        // VERIFY is reset too, because this test reports a purchase that the presenter then checks
        // with the server.
        listOf(GOODS, ORDER_ID, VERIFY).forEach { server.forget(it) }
        AppSettings.token = "token-rita"
        AppSettings.userId = "u-rita"
        // No packs, but newPremiumDiscountEnable is true; the wait below makes sure the presenter
        // holds this scheme before the pack is clicked.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[],"num":0,"myCoins":{"goods":0,"giftGoods":0},"inclusiveScheme":{"newPremiumDiscountEnable":true}}}""")
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-3"}}""")
        server.answer(VERIFY, """{"code":1000,"msg":"ok","data":{"orderId":"ord-3","goods":600,"giftGoods":5,"type":1}}""")
        controller = Robolectric.buildActivity(RechargeActivity2::class.java, Intent(AppContext.get(), RechargeActivity2::class.java)).setup()
        val activity = controller.get()
        activity.initPresenter()
        val presenter = activity.presenter!!
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingServiceListener(presenter).onBillingSetupFinished(ok)
        assertTrue(waitUntil { presenter.inclusiveScheme != null })
        // A 5.99 pack id that is not in the answered list; only its id and price reach the order.
        activity.adapter.onItemClickListener!!.invoke(ModelProduct(price = 5.99f).apply { id = "gems_599" }, "2.15.2")
        assertTrue(waitUntil { presenter.orderId == "ord-3" })
        // Google Play reports the pack bought (the test's own purchase: Play sells nothing here).
        val purchase = JSONObject().put("orderId", "GPA.1-tok").put("packageName", "com.elnonix.manga").put("productId", "gems_599")
            .put("purchaseTime", 1L).put("purchaseState", 0).put("purchaseToken", "tok").put("quantity", 1)
            .put("obfuscatedAccountId", "u-rita").put("obfuscatedProfileId", "ord-3")
        // The account and profile fields of the purchase carry the user id and the order id set
        // above, which ties it to ord-3; the verify answer then reports type 1 for that order.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(Purchase(purchase.toString(), "")))
        // peek leaves the started intent queued; the wait passes once the next started screen is
        // RechargeDiscountActivity.
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity()?.component?.className == RechargeDiscountActivity::class.java.name })
    }

    /** Starts the store with billing connected, on two packs whose discount gift [show]s or not. */
    private fun openStore(show: Boolean): RechargeActivity2 {
        // Only GOODS is reset: these tests never order or verify.
        listOf(GOODS).forEach { server.forget(it) }
        AppSettings.token = "token-rita"
        // Two packs and a discountgift block whose show flag comes from the argument.
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_300","goods":300,"price":2.99},""" +
            """{"id":"gems_600","goods":600,"price":5.99}],"num":1,"myCoins":{"goods":0,"giftGoods":0},"discountgift":{"show":$show,"button":"Take the gift"}}}""")
        controller = Robolectric.buildActivity(RechargeActivity2::class.java, Intent(AppContext.get(), RechargeActivity2::class.java)).setup()
        val activity = controller.get()
        activity.initPresenter()
        BillingServiceListener(activity.presenter!!).onBillingSetupFinished(BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build())
        // The goods answered: the gift stays an offer of the back press, not an icon.
        assertTrue(waitUntil { server.receivedAt(GOODS).isNotEmpty() && activity.binding.ivGift.visibility == View.GONE })
        return activity
    }

    @Test
    fun afterTheBackPressOfferTheGiftIconOpensTheGiftAndItsCloseHidesItForTheVisit() {
        // show is true, so the back press has a gift to offer.
        val activity = openStore(true)
        val binding = activity.binding
        // The first back press offers the gift in a dialog; from then on the list shows it as an icon.
        activity.onBackPressedDispatcher.onBackPressed()
        // Showing the dialog stores this exact value in AppSettings.
        assertEquals(3921, AppSettings.rechargeDiscountGiftDialogVersion)
        // Goods requests so far; the refresh must add at least one more.
        val asked = server.receivedAt(GOODS).size
        // A refresh asked while the layout still settles from the first load is dropped: ask again until it goes out.
        assertTrue(waitUntil {
            // Refreshes again only while no new request has gone out, so the loop neither stops
            // early nor keeps piling up refreshes.
            if (server.receivedAt(GOODS).size <= asked) binding.refreshLayout.autoRefresh()
            // Each round moves the main looper 100 ms so the refresh and its answer can run; the
            // icon shows only after a reload answered with show true.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); server.receivedAt(GOODS).size > asked && binding.ivGift.visibility == View.VISIBLE
        })

        // A touch at the icon's laid-out position, so the view's bounds and touch handling count,
        // not just its click listener.
        DetailTestSupport.touch(binding.ivGift)
        // nextStartedActivity also removes the intent from the queue.
        assertEquals(DiscountGiftActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        DetailTestSupport.touch(binding.ivGiftClose)
        assertEquals(View.GONE, binding.ivGift.visibility)
        assertEquals(View.GONE, binding.ivGiftClose.visibility)
        // The close leaves the app-wide popupShowing flag true, which the cleanup in close clears
        // before the next test.
        assertTrue(AppContext.viewModel(NewDeviceViewModel::class.java).popupShowing)
    }

    @Test
    fun thePremiumBannerOpensThePremiumPageFromTheStore() {
        // show is false, so no gift is offered alongside the banner.
        val activity = openStore(false)
        assertEquals(2, activity.premiumBannerState)
        activity.binding.ivPremiumBanner.performClick()
        // Yields both the intent and the request code the store started the premium page with.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumPayActivity2::class.java.name, started.intent.component!!.className)
        assertEquals(7, started.intent.getIntExtra("source_type", 0))
        assertEquals(112, started.requestCode)
        assertFalse(activity.presenter!!.loggingEnabled)
    }

    // Step: the server refuses the check of a bought pack; the failed-pay dialog, which only its keys close, offers Retry.
    @Test
    fun aRefusedPaymentCheckShowsTheFailedPayDialogWhoseRetryTouchReloadsThePacks() {
        listOf(GOODS, ORDER_ID, VERIFY).forEach { server.forget(it) }
        AppSettings.token = "token-rita"
        AppSettings.userId = "u-rita"
        server.answer(GOODS, """{"code":1000,"msg":"ok","data":{"rechargeList":[{"id":"gems_300","goods":300,"price":2.99}],"num":1,"myCoins":{"goods":0,"giftGoods":0}}}""")
        server.answer(ORDER_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-5"}}""")
        // Code 1001 instead of 1000 makes the server refuse the purchase check.
        server.answer(VERIFY, """{"code":1001,"msg":"refused","data":{}}""")
        controller = Robolectric.buildActivity(RechargeActivity2::class.java, Intent(AppContext.get(), RechargeActivity2::class.java)).setup()
        val activity = controller.get()
        activity.initPresenter()
        val presenter = activity.presenter!!
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingServiceListener(presenter).onBillingSetupFinished(ok)
        assertTrue(waitUntil { server.receivedAt(GOODS).isNotEmpty() })
        activity.adapter.onItemClickListener!!.invoke(ModelProduct(price = 2.99f).apply { id = "gems_300"; goods = 300f }, "2.15.2")
        assertTrue(waitUntil { presenter.orderId == "ord-5" })
        val purchase = JSONObject().put("orderId", "GPA.2-tok").put("packageName", "com.elnonix.manga").put("productId", "gems_300")
            .put("purchaseTime", 1L).put("purchaseState", 0).put("purchaseToken", "tok2").put("quantity", 1)
            .put("obfuscatedAccountId", "u-rita").put("obfuscatedProfileId", "ord-5")
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(Purchase(purchase.toString(), "")))

        // The failed-pay dialog is told apart from any other shown dialog by its tv_feedback view.
        assertTrue(waitUntil { ShadowDialog.getShownDialogs().any { it.isShowing && it.findViewById<View>(R.id.tv_feedback) != null } })
        // last takes the newest such dialog in case an earlier one is still in the shown list.
        val dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(R.id.tv_feedback) != null }
        val decor = dialog.window!!.decorView
        // Runs 600 ms of posted main-looper work before the dialog's texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        assertEquals(listOf("Cancel", "Retry", "Feedback"), DetailTestSupport.texts(decor))

        // A finger on Retry's centre: the dialog closes and the store asks for its packs again.
        val asked = server.receivedAt(GOODS).size
        // tv_confirm is the Retry button.
        DetailTestSupport.touch(dialog.findViewById<View>(R.id.tv_confirm)!!)
        // Both must hold: the dialog has closed and a goods request went out after the count taken
        // before the touch.
        assertTrue(waitUntil { !dialog.isShowing && server.receivedAt(GOODS).size > asked })
    }

    /**
     * Request paths the StandInServer answers and records, matched against the paths the store
     * calls.
     */
    private companion object {
        const val GOODS = "api/new/order/goods/list"
        const val ORDER_ID = "api/new/order/orderId"
        const val VERIFY = "api/new/order/verify/sync"
    }
}
