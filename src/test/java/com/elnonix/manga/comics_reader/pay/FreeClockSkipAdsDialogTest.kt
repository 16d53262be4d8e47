/*
 * Drives the ad-free purchase dialog over a running ComicsReaderActivity, backed by the shared
 * StandInServer. The test first seeds a book and a chapter, starts the reader and waits for its
 * book detail. Then it opens the dialog and shows that a buy tap under unpaid billing creates no
 * order. The test reads the dialog's private presenter by reflection and delivers a purchase
 * straight to its purchasesUpdatedListener twice. The first delivery gets a refused verify answer
 * and the second an accepted one. On acceptance, the confirmation replaces the dialog, and its
 * button posts the card usage and runs the dialog's callback.
 */
package com.elnonix.manga.comics_reader.pay

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * The ad-free purchase (FreeClockSkipAdsDialog with its billing presenter GoodsCardPayPresenter;
 * built, not reached: no file of the tree opens it, so the test shows it over a running reader).
 * Billing answers unpaid; the purchase is the test's own call.
 */
@RunWith(RobolectricTestRunner::class)
class FreeClockSkipAdsDialogTest {

    /**
     * The server object is shared by every test class, so answers and received requests left by
     * earlier tests are still there.
     */
    private val server = StandInServer.server
    /**
     * Null until setup builds the activity, so tearDown does nothing if the test failed before
     * that.
     */
    private var controller: ActivityController<ComicsReaderActivity>? = null

    @After
    fun tearDown() {
        // Ends the reader's lifecycle so it stops talking to the shared server before the next
        // test.
        controller?.pause()?.stop()?.destroy()
    }

    // A bought ad-free card is verified with the server and used from the confirmation.
    @Test
    fun aBoughtCardIsVerifiedAndUsedFromTheConfirmation() {
        val sync = "api/new/order/verify/sync"
        val usage = "api/store/goods/usage"
        // Forgetting each path before answering it drops whatever earlier tests left queued for
        // it; forget returns the server, so the calls chain.
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3").forget(sync).forget(usage)
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{
            "mangaId":"8701","mangaName":"Quiet Harbour","isComics":true,"allowRead":true,"state":true}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{
            "_id":"a-1","chapterIndex":1,"chapterName":"Moorings","pages":[{"src":"https://img.example/p1.jpg","w":800,"h":1200}]}}""")
        // The extras pick book 8701, chapter 1, id a-1, matching the answers seeded above.
        val intent = Intent().setClassName("com.elnonix.manga", ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8701").putExtra("chapter_index", 1).putExtra("chapter_id", "a-1")
        // setup() takes the activity through create, start and resume, which starts its loading.
        controller = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent).setup()
        val activity = controller!!.get()
        // waitUntil polls until the reader's presenter holds the book detail, so the dialog opens
        // over a loaded reader.
        assertTrue(waitUntil { activity.presenter?.bookDetail != null })
        // Counts taken now are baselines; the asserts below compare against them because the
        // shared server also holds earlier tests' requests.
        val orders = server.receivedAt("api/new/order/orderId").size
        val syncs = server.receivedAt(sync).size

        // Raised by the dialog's callback; the test expects exactly one call after the
        // confirmation.
        var finished = 0
        val dialog = FreeClockSkipAdsDialog(activity, "ad_free_90", "goods-3") { finished++ }
        dialog.show()
        // Unpaid billing: no product details came, so the buy button starts no order.
        dialog.findViewById<View>(R.id.btn_buy)!!.performClick()
        // Idling the main looper runs anything the click posted before the order count is
        // compared.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(orders, server.receivedAt("api/new/order/orderId").size)

        val field = FreeClockSkipAdsDialog::class.java.getDeclaredField("presenter").apply { isAccessible = true }
        val presenter = field.get(dialog) as GoodsCardPayPresenter
        // Billing OK is what lets the listener go on to the purchase list.
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()
        // The profile id ord-77 carried by this purchase is what the test later expects as orderId
        // in the verify body and as cardBagId in the usage body.
        val purchase = Purchase(JSONObject().put("orderId", "GPA.3300-1").put("packageName", "com.elnonix.manga")
            .put("productId", "ad_free_90").put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0)
            .put("purchaseToken", "tok-ad-1").put("obfuscatedProfileId", "ord-77").toString(), "")

        // The server refuses the order: its message shows and the dialog stays.
        server.answer(sync, """{"code":1000,"msg":"ok","data":{"code":1605,"msg":"Order not found"}}""")
        // The outer answer is 1000 but the inner data code is 1605, and the inner msg is the text
        // the toast must show.
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(purchase))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == "Order not found" })
        assertTrue(dialog.isShowing)

        // Verified: the confirmation replaces the dialog; its button uses the card.
        server.forget(sync).answer(sync, """{"code":1000,"msg":"ok","data":{"code":1000,"orderId":"ord-77","transactionId":"GPA.3300-1"}}""")
            .answer(usage, """{"code":1000,"msg":"ok","data":{}}""")
        presenter.purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(purchase))
        // The confirmation is found as Robolectric's latest shown dialog, while the purchase
        // dialog must be gone.
        assertTrue(waitUntil { !dialog.isShowing && ShadowDialog.getLatestDialog()?.isShowing == true })
        // Two more than the baseline: one verify request per delivery of the same purchase.
        assertEquals(syncs + 2, server.receivedAt(sync).size)
        assertEquals("ord-77", JSONObject(server.receivedAt(sync).last().body).getString("orderId"))
        val confirmation = ShadowDialog.getLatestDialog()
        assertEquals("Ready to use", confirmation.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        confirmation.findViewById<View>(R.id.tv_confirm)!!.performClick()
        // The callback runs only after the confirmation's button, not on verification.
        assertTrue(waitUntil { finished == 1 })
        assertEquals("ord-77", JSONObject(server.receivedAt(usage).last().body).getString("cardBagId"))
        assertFalse(dialog.isShowing)
    }
}
