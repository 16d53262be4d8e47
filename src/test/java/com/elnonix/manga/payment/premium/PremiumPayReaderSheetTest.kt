package com.elnonix.manga.payment.premium

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.comics_reader.ComicsReaderActivity
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.waitUntil
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppSettings

/**
 * The reader's Premium sheet: a guest out of Premium free reads on a paid chapter of a Premium
 * book is led to it (PremiumGuide); it loads the plans and closes with success only when the
 * server says the user is a member.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class PremiumPayReaderSheetTest {
    private val server = StandInServer.server
    private var reader: ActivityController<ComicsReaderActivity>? = null
    private var sheet: ActivityController<PremiumPayReaderDialogAct>? = null

    @After
    fun close() {
        sheet?.pause()?.stop()?.destroy()
        reader?.pause()?.stop()?.destroy()
    }

    private fun result(code: Int) = BillingResult.newBuilder().setResponseCode(code).setDebugMessage("").build()

    /** The reader opens the sheet; the sheet is started from that intent. */
    private fun openFromTheReader(): PremiumPayReaderDialogAct {
        server.forget("api/new/book/detail").forget("api/new/book/chapterDetailV3")
            .answer("api/new/book/detail", """{"code":1000,"msg":"ok","data":{"mangaId":"8803","mangaName":"Moon Gate",
            "isComics":true,"allowRead":true,"state":true,"isFavorites":true,
            "premiumBook":{"isOwn":false,"count":0,"freeDays":7,"nextReceiveTime":0}}}""")
            .answer("api/new/book/chapterDetailV3", """{"code":1000,"msg":"ok","data":{"_id":"m-5","chapterIndex":5,
            "chapterName":"The Toll","isPay":true,"isPaid":false,"priceGoods":30,"goods":0}}""")
        val intent0 = Intent().setClassName(RuntimeEnvironment.getApplication(), ComicsReaderActivity::class.java.name)
            .putExtra("manga_id", "8803").putExtra("chapter_index", 5).putExtra("chapter_id", "m-5")
        reader = Robolectric.buildActivity(ComicsReaderActivity::class.java, intent0).setup()
        val readerActivity = reader!!.get()
        assertTrue("the reader never led to the sheet", waitUntil {
            shadowOf(readerActivity).peekNextStartedActivity()?.component?.className == PremiumPayReaderDialogAct::class.java.name
        })
        val intent = shadowOf(readerActivity).nextStartedActivity
        assertEquals(8, intent.getIntExtra("source_type", 0))
        sheet = Robolectric.buildActivity(PremiumPayReaderDialogAct::class.java, intent).setup()
        val activity = sheet!!.get()
        assertTrue(waitUntil { activity.presenter != null })
        BillingServiceListener(activity.presenter!!).onBillingSetupFinished(result(BillingClient.BillingResponseCode.OK))
        return activity
    }

    // The reader's Premium sheet loads the plans; the server's member answer closes it with success.
    @Test
    fun theReaderLeadsAGuestToTheSheetAndAMemberAnswerClosesIt() {
        server.forget(PAY_LIST)
            .answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":2,"timeGoods":1800000000000},"isSubed":true,"list":[]}}""")
        val activity = openFromTheReader()
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    // Error path: a failed plan list shows the server's message and the sheet stays open, unpaid.
    @Test
    fun aFailedPlanListShowsItsMessage() {
        server.forget(PAY_LIST).answer(PAY_LIST, """{"code":1201,"msg":"closed"}""")
        val activity = openFromTheReader()
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "closed" })
        assertTrue(!activity.isFinishing)
    }

    // Step: a payment method that Play can't charge gets the sheet's own payment-methods dialog,
    // whose Settings opens Google Play's payment methods.
    @Test
    fun aPaymentMethodThatCannotPayShowsTheSheetsPaymentMethodsDialog() {
        server.forget(PAY_LIST).forget(SUBSCRIBE)
            .answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,"list":[]}}""")
            .answer(SUBSCRIBE, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok","type":0,"subStatus":5,"giftBag":[]}}""")
        val activity = openFromTheReader()
        activity.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(result(BillingClient.BillingResponseCode.OK), listOf(
            Purchase(JSONObject().put("orderId", "GPA.1-r").put("packageName", "com.elnonix.manga").put("productId", "premium_month")
                .put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0).put("purchaseToken", "tok-r").put("autoRenewing", true)
                .put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", "ord-r").toString(), "")))
        val text = activity.getString(R.string.un_payment_methods)
        fun dialog() = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
            .firstOrNull { it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text?.toString() == text }
        assertTrue(waitUntil { dialog() != null })
        dialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val play = shadowOf(activity).nextStartedActivity
        assertEquals("https://play.google.com/store/paymentmethods", play.dataString)
        assertTrue(!activity.isFinishing)
    }

    // A plan tap on the sheet subscribes to that plan: its order is asked for (Play, which
    // opens its purchase screen with the plan's details once the order comes, sells none here, so
    // the test hands the plan to the sheet).
    @Test
    fun aPlanTapAsksForTheOrderOfThatPlan() {
        AppSettings.coinType = 0
        server.forget(PAY_LIST).forget(GET_ID).answer(GET_ID, """{"code":1000,"msg":"ok","data":{"id":"ord-r"}}""")
            .answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":{"type":0,"timeGoods":0},"isSubed":false,"list":[]}}""")
        val activity = openFromTheReader()
        assertTrue(waitUntil { activity.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        activity.onProductsLoaded(listOf(ModelPremiumPayProduct(notes = "", button = "", extraGiftBag = null).apply { id = "premium_year" }))
        shadowOf(Looper.getMainLooper()).idle()
        DetailTestSupport.touch(activity.findViewById<View>(R.id.ll_content)!!)
        assertTrue(waitUntil { activity.presenter!!.orderId == "ord-r" })
        assertEquals("premium_year", JSONObject(server.receivedAt(GET_ID)[0].body).getString("id"))
    }

    private companion object {
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val SUBSCRIBE = "api/new/plus/subscribe"
        const val GET_ID = "api/new/plus/getId"
    }
}
