/*
 * Starts PremiumPayActivity3, and in one test PremiumPayDialogAct3, under Robolectric. Billing is
 * reported ready by calling BillingServiceListener.onBillingSetupFinished by hand, and purchase
 * results go straight into the presenter's purchasesUpdatedListener. Each test then checks the
 * requests the shared server recorded for the pay list, order id, subscribe and order-status
 * endpoints, along with any dialogs, toasts and started activities. fresh() and close() reset the
 * click throttle, the scripted answers, the view model store and the AppSettings account fields
 * around every test, so a signed-in non-member is the starting state. The remaining tests call the
 * presenter's static buildGiftBags and the page's comic openers directly.
 */
package com.elnonix.manga.payment.premium.pay3

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.model.pay.ModelPremiumFreeComics
import com.elnonix.manga.model.pay.ModelPremiumPayGiftBag
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.payment.PaymentRoutes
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import unnamed.AppContext
import unnamed.AppSettings
import unnamed.ComicHistory

/**
 * The third Premium page (pay3/PremiumPayActivity3 on PremiumPayPresenter3; nothing in the tree
 * opens it, so the test starts it). Google Play is not on the test device: billing connects only
 * when the test reports it, Play knows no plan and pays for nothing; a subscription reaches the page
 * only through the test's own call into the PurchasesUpdatedListener.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumPay3Test {
    /**
     * Shared across test classes; fresh() forgets this class's four paths and clears the request
     * log before each test.
     */
    private val server = StandInServer.server
    /**
     * Set only by openConnected(); close() checks isInitialized because the sheet test never
     * assigns it.
     */
    private lateinit var controller: ActivityController<PremiumPayActivity3>
    private lateinit var activity: PremiumPayActivity3

    @Before
    fun fresh() {
        // Reset before each test so no click from an earlier test can throttle the first click
        // here.
        freshClickRule()
        // Drops any answers left for these paths, so each test scripts its own.
        listOf(PAY_LIST, GET_ID, SUBSCRIBE, STATUS).forEach { server.forget(it) }
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        // A signed-in user, u-ana, with coinType 0, which the member-notice test treats as a
        // non-member.
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        AppSettings.coinType = 0
    }

    @After
    fun close() {
        freshClickRule()
        // Walks the page through pause, stop and destroy only when a test built it.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinType = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * Sets ViewClickHelper's static lastClickTime through reflection (null receiver, because the
     * field is static) to Long.MIN_VALUE, the smallest Long.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    /**
     * Builds a billing result with only the response code set and an empty debug message.
     */
    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    /**
     * Parses the body of the index-th request recorded for path; it throws if that request was
     * never made.
     */
    private fun body(path: String, index: Int = 0) = JSONObject(server.receivedAt(path)[index].body)

    /**
     * Runs every task now due on the main looper, so dialogs posted by a click are shown before
     * the checks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the page and reports billing connected; the plans are then asked for. */
    private fun openConnected(): PremiumPayPresenter3 {
        // Two plans: premium_month of type 3 and premium_year of type 2.
        server.answer(
            PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,""" +
                """"list":[{"id":"premium_month","type":3,"name":"Monthly","price":4.99,"notes":"","button":""},""" +
                """{"id":"premium_year","type":2,"name":"Yearly","price":39.99,"notes":"","button":""}]}}"""
        )
        controller = Robolectric.buildActivity(PremiumPayActivity3::class.java).setup()
        activity = controller.get()
        // The presenter appears only after setup, so the test waits for it instead of reading it
        // at once.
        assertTrue(waitUntil { activity.presenter != null })
        val presenter = activity.presenter!!
        // A fresh listener wraps the presenter and reports OK; the test then expects the pay list
        // to be asked for.
        BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).isNotEmpty() })
        return presenter
    }

    private fun subscription(orderId: String) = Purchase(
        JSONObject().put("orderId", "GPA.7700-1").put("packageName", "com.elnonix.manga")
            .put("productId", "premium_month").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "sub-tok-1").put("autoRenewing", true).put("acknowledged", false)
            .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", orderId).toString(), ""
    )

    /**
     * The outer code is always 1000, while the inner code and msg carry the verdict; the one gift,
     * gift-1, is later expected to reach the success page in its gift_bag extra.
     */
    private fun verdict(code: Int = 1000, msg: String = "ok") =
        """{"code":1000,"msg":"ok","data":{"code":$code,"msg":"$msg","type":1,"timeGoods":1800000000000,""" +
            """"plusIdentity":0,"subStatus":1,"giftBag":[{"giftType":2,"id":"gift-1","type":3,"goods":50}]}}"""

    /**
     * True when any shown dialog's text equals text, read from the platform message view or,
     * failing that, from the app's tv_dlg_content.
     */
    private fun showing(text: String): Boolean = ShadowDialog.getShownDialogs().any { dialog: Dialog ->
        dialog.isShowing && (dialog.findViewById<TextView>(android.R.id.message) ?: dialog.findViewById(R.id.tv_dlg_content))?.text?.toString() == text
    }

    /**
     * The id is set after construction through apply.
     */
    private fun plan(id: String) = ModelPremiumPayProduct(notes = "", button = "", extraGiftBag = null).apply { this.id = id }

    @Test
    fun thePlansLoadAnUnpaidAttemptClosesItsOrderAndABoughtSubscriptionIsLinked() {
        val presenter = openConnected()
        val asked = body(PAY_LIST)
        // The plans are asked for with an empty subscriptionId and isPremiumBookCfg set to true.
        assertEquals("", asked.getString("subscriptionId"))
        assertTrue(asked.getBoolean("isPremiumBookCfg"))
        // Play knows neither plan here, so none is offered; the page says so.
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        assertEquals(activity.getString(R.string.content_empty), activity.findViewById<TextView>(R.id.tv_error)!!.text.toString())

        // Subscribing creates the order, but Play takes no payment: the cancelled flow closes the order.
        server.answer(GET_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-9"}}""")
        // Empty data is enough for the status call the cancelled flow makes.
        server.answer(STATUS, """{"code":1000,"msg":"ok","data":{}}""")
        activity.clickSub(plan("premium_month"))
        assertTrue(waitUntil { presenter.orderId == "ord-9" })
        assertEquals("premium_month", body(GET_ID).getString("id"))
        // The order request for premium_month is sent with isSub false.
        assertFalse(body(GET_ID).getBoolean("isSub"))
        // USER_CANCELED with a null purchase list must close ord-9 through STATUS and must not
        // call SUBSCRIBE.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.USER_CANCELED), null)
        assertTrue(waitUntil { server.receivedAt(STATUS).isNotEmpty() })
        assertEquals("ord-9", body(STATUS).getString("id"))
        assertTrue(server.receivedAt(SUBSCRIBE).isEmpty())

        // A subscription that the test hands to billing is linked under its own order.
        server.answer(SUBSCRIBE, verdict())
        // An OK result with one purchase; its profile id ord-1 becomes the subscribe id, even
        // though the presenter's last order was ord-9.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(subscription("ord-1")))
        assertTrue(waitUntil { activity.isFinishing })
        val linked = body(SUBSCRIBE)
        assertEquals("ord-1", linked.getString("id"))
        assertEquals("sub-tok-1", linked.getString("purchaseToken"))
        // nextStartedActivity takes the intent off the queue, so it can be read only once.
        val success = shadowOf(activity).nextStartedActivity
        assertEquals(PaymentRoutes.PREMIUM_SUCCESS, success.component!!.className)
        assertEquals("gift-1", JSONArray(success.getStringExtra("gift_bag")).getJSONObject(0).getString("id"))
        // The page finishes with RESULT_OK after starting the success screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun theSheetOnTheSamePresenterLinksABoughtSubscriptionAndClosesWithOk() {
        server.answer(
            PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,""" +
                """"list":[{"id":"premium_month","type":3,"name":"Monthly","price":4.99,"notes":"","button":""}]}}"""
        )
        // The sheet is built on its own controller, so close() leaves it alone and the finally
        // block destroys it.
        val sheetController = Robolectric.buildActivity(PremiumPayDialogAct3::class.java).setup()
        val sheet = sheetController.get()
        try {
            assertTrue(waitUntil { sheet.presenter != null })
            val presenter = sheet.presenter!!
            BillingServiceListener(presenter).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
            // The error text being shown means the pay list has been handled, since Play offers
            // none of its plans.
            assertTrue(waitUntil { sheet.findViewById<TextView>(R.id.tv_error)?.isShown == true })
            server.answer(SUBSCRIBE, verdict())
            presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(subscription("ord-3")))
            assertTrue(waitUntil { sheet.isFinishing })
            assertEquals("ord-3", body(SUBSCRIBE).getString("id"))
            assertEquals(PaymentRoutes.PREMIUM_SUCCESS, shadowOf(sheet).nextStartedActivity.component!!.className)
            assertEquals(Activity.RESULT_OK, shadowOf(sheet).resultCode)
        } finally {
            sheetController.pause().stop().destroy()
        }
    }

    @Test
    fun membersGetNoticesInsteadOfAnOrderAndARefusedLinkLeavesThePageOpen() {
        val presenter = openConnected()
        // A Premium type of 1 only gets the notice.
        AppSettings.coinType = 1
        activity.clickSub(plan("premium_month"))
        // The notice dialog is posted, so the looper must run before showing() can find it.
        idle()
        assertTrue(showing(activity.getString(R.string.plus_old_content)))
        // A higher type without a held subscription is asked to look for it on Play.
        AppSettings.coinType = 3
        activity.clickSub(plan("premium_year"))
        idle()
        assertTrue(showing(activity.getString(R.string.premium_restore_message)))
        // The condition never holds, so this waits out the whole 300 timeout, giving a late GET_ID
        // request time to arrive before the check below.
        waitUntil(300) { false }
        assertTrue(server.receivedAt(GET_ID).isEmpty())

        // The server refuses the subscription: its word is shown and the page stays.
        AppSettings.coinType = 0
        // The inner code 1605 and msg refused form the verdict; the test expects the msg as a
        // toast and the page left open.
        server.answer(SUBSCRIBE, verdict(code = 1605, msg = "refused"))
        presenter.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(subscription("ord-2")))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "refused" })
        assertEquals("ord-2", body(SUBSCRIBE).getString("id"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun aPlansPerksCountItsMonthlyBonusOverThePlansPeriod() {
        // A type 2 plan with one giftBag entry of 30 and two firstGiftBag entries, 5 of type 3 and
        // 9 of type 4.
        val yearly = plan("premium_year").apply {
            type = 2
            giftBag = listOf(ModelPremiumPayGiftBag("g1", 3, 30f, null))
            firstGiftBag = listOf(ModelPremiumPayGiftBag("g2", 3, 5f, null), ModelPremiumPayGiftBag("g3", 4, 9f, null))
        }
        // Static, so no page or presenter is needed.
        val perks = PremiumPayPresenter3.buildGiftBags(yearly)
        // Two perks come out, with showType 1 and then 3.
        assertEquals(listOf(1, 3), perks.map { it.showType })
        // A yearly plan pays its monthly bonus 52 times; the plan's own bag is left unchanged.
        assertEquals(260f, perks[1].totalAmount)
        assertEquals(0f, yearly.firstGiftBag!![0].totalAmount)
    }

    // The page's comic openers (PremiumPayActivity3ItemClick; nothing in the tree calls them, so
    // the test does): a comic opens in the reader at the chapter its reading history holds, a comic
    // without history at the first chapter.
    @Test
    fun aComicOpensInTheReaderAtItsLastReadChapterOrElseAtTheFirst() {
        // Opened only so there is a page to start the reader from.
        openConnected()
        runBlocking {
            // History row for m-read-3 at chapter c-55 with readSpeed 5; the reader is expected to
            // get 5 as chapter_index.
            AppDatabase.historyDao().insert(ComicHistory(comicId = "m-read-3", chapterId = "c-55", readSpeed = 5, isShow = false, language = 99))
            // Suspending, so it runs inside runBlocking, and the started intent is read once it
            // returns.
            activity.openMangaComics("m-read-3")
        }
        val read = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("m-read-3", 5, "c-55"), listOf(read.getStringExtra("manga_id"), read.getIntExtra("chapter_index", 0), read.getStringExtra("chapter_id")))
        // m-new-3 has no history row, so the expected intent is chapter_index 1 and chapter_id
        // "0".
        runBlocking { activity.openFreeComics(ModelPremiumFreeComics("m-new-3", "", "New")) }
        val fresh = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("m-new-3", 1, "0"), listOf(fresh.getStringExtra("manga_id"), fresh.getIntExtra("chapter_index", 0), fresh.getStringExtra("chapter_id")))
    }

    /**
     * Endpoint paths as the server records them.
     */
    private companion object {
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val GET_ID = "api/new/plus/getId"
        const val SUBSCRIBE = "api/new/plus/subscribe"
        const val STATUS = "api/new/order/status"
    }
}
