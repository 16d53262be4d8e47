/*
 * Drives the Premium channel's guide dialog, reward dialog and pay sheet on Robolectric's main
 * looper, with StandInServer.server answering the plan-list and subscribe paths. The pay sheet
 * tests build PremiumChannelPayDialogAct from an explicit intent and wait for its presenter. Most
 * of them then hand a billing listener an OK setup result, which makes the sheet ask the server
 * for plans. Each test forgets a path before answering it, so it never gets a reply that an
 * earlier test registered. Each sheet test closes its controller at its end.
 */
package com.elnonix.manga.explore.premium.test

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.libbase.view.CustomWaitDialog
import org.json.JSONObject
import org.robolectric.shadows.ShadowDialog
import com.elnonix.manga.StandInServer
import com.elnonix.manga.model.pay.ModelPremiumPayProduct
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.waitUntil
import unnamed.AppContext
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Premium channel's guide and reward dialogs and its purchase sheet. The tree names no opener of the
 * channel fragment that shows them, so they are shown on a plain host activity.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumChannelDialogsTest {
    private val server = StandInServer.server
    /**
     * JUnit makes a new instance for each test method, so each test gets its own host activity,
     * already set up.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /**
     * The 600 ms advance clears the app's 500 ms click rule before the click. The idle afterward
     * runs whatever the click posted.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun guideShowsTwoCoverRowsAndItsButtonOpensTheChannelsPaySheet() {
        val dialog = PremiumChannelGuideDialog(PayDialogCallback(host), host)
        // The rows scroll without end while the dialog shows, so the looper is not run until the
        // dialog is gone (a running scroll never lets Robolectric's clock settle).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dialog.show()
        val left = dialog.findViewById<RecyclerView>(R.id.re_left)!!
        assertTrue(left.adapter!!.itemCount > 8)
        assertTrue(dialog.findViewById<RecyclerView>(R.id.re_right)!!.adapter!!.itemCount > 8)

        // The click is called directly rather than through tap, so the looper never runs while the
        // rows scroll. The dismissal and the started sheet are therefore what the click itself
        // did.
        dialog.findViewById<View>(R.id.tv_premium)!!.performClick()
        assertFalse(dialog.isShowing)
        val sheet = shadowOf(host).nextStartedActivity
        assertEquals(PremiumChannelPayDialogAct::class.java.name, sheet.component!!.className)
    }

    @Test
    fun paySheetAsksForThePlansAndShowsWhyNoneCanBeBought() {
        // The store is cleared under its own lock so that the sheet gets a new view model, not one
        // an earlier test left behind.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        server.forget(PAY_LIST)
        server.answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"isSubed":false,"list":[{"id":"premium_month","name":"Monthly","price":4.99,"notes":"","button":""}]}}""")
        // Clearing the received requests makes the count checked below cover only this sheet's
        // plan request.
        server.received.clear()
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), PremiumChannelPayDialogAct::class.java.name)
        val controller = Robolectric.buildActivity(PremiumChannelPayDialogAct::class.java, intent).setup()
        val sheet = controller.get()
        assertTrue(waitUntil { sheet.presenter != null })
        // Reporting a successful billing setup to the presenter is what starts the plan load.
        BillingServiceListener(sheet.presenter!!).onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        )
        // Play (the stand-in) sells none of the server's plans: the sheet has nothing to offer.
        assertTrue(waitUntil { sheet.findViewById<TextView>(R.id.tv_error)?.isShown == true })
        // The server lists premium_month, but no plan comes back from the billing side, so the
        // sheet's list stays empty and it shows the generic load error.
        assertEquals(sheet.getString(R.string.load_error), sheet.findViewById<TextView>(R.id.tv_error)!!.text.toString())
        assertEquals(0, sheet.productAdapter.itemCount)
        assertEquals(1, server.receivedAt(PAY_LIST).size)

        // A refused load shows the server's message.
        server.forget(PAY_LIST)
        server.answer(PAY_LIST, """{"code":1201,"msg":"closed"}""")
        // Code 1201 is not 1000, so the reload fails and shows the server's msg text instead of
        // the generic error.
        sheet.refreshAfterNetworkRestore()
        assertTrue(waitUntil { sheet.findViewById<TextView>(R.id.tv_error)?.text?.toString() == "closed" })
        controller.pause().stop().destroy()
        // The store is cleared again so that later tests don't get this sheet's view model.
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    // Step: while a bought plan is being linked, the sheet shows its own wait dialog.
    @Test
    fun linkingABoughtPlanShowsTheSheetsWaitDialog() {
        server.forget(PAY_LIST).forget(SUBSCRIBE)
        server.answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"isSubed":false,"list":[]}}""")
        // Subscribe is answered with a refusal; the test only checks what is shown while the link
        // request is in flight.
        server.answer(SUBSCRIBE, """{"code":1201,"msg":"closed"}""")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), PremiumChannelPayDialogAct::class.java.name)
        val controller = Robolectric.buildActivity(PremiumChannelPayDialogAct::class.java, intent).setup()
        val sheet = controller.get()
        assertTrue(waitUntil { sheet.presenter != null })
        val ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build()
        BillingServiceListener(sheet.presenter!!).onBillingSetupFinished(ok)
        // Waiting for the plan request ensures that the setup has taken effect before the purchase
        // is delivered.
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).isNotEmpty() })
        // A purchase is built from its JSON fields with an empty signature and delivered to the
        // presenter's listener. The presenter should then post it to SUBSCRIBE.
        sheet.presenter!!.purchasesUpdatedListener.onPurchasesUpdated(ok, listOf(Purchase(
            JSONObject().put("orderId", "GPA.1-ch").put("packageName", "com.elnonix.manga").put("productId", "premium_month")
                .put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0).put("purchaseToken", "tok-ch")
                .put("autoRenewing", true).put("obfuscatedProfileId", "ord-ch").toString(), "")))
        assertTrue(waitUntil { server.receivedAt(SUBSCRIBE).isNotEmpty() })
        // Other dialogs may have been shown too, so the test only asks whether any shown dialog is
        // the sheet's wait dialog.
        assertTrue(ShadowDialog.getShownDialogs().any { it is CustomWaitDialog })
        controller.pause().stop().destroy()
    }

    @Test
    fun aTappedPlanOfThePaySheetBecomesTheSelectedOne() {
        server.forget(PAY_LIST)
        server.answer(PAY_LIST, """{"code":1000,"msg":"ok","data":{"isSubed":false,"list":[]}}""")
        val intent = Intent().setClassName(RuntimeEnvironment.getApplication(), PremiumChannelPayDialogAct::class.java.name)
        val controller = Robolectric.buildActivity(PremiumChannelPayDialogAct::class.java, intent).setup()
        val sheet = controller.get()
        // Play's answer: two plans, the first selected.
        sheet.onProductsLoaded(listOf(
            ModelPremiumPayProduct("Monthly", 4.99f, "", "", extraGiftBag = null),
            ModelPremiumPayProduct("Yearly", 39.99f, "best", "", extraGiftBag = null)))
        shadowOf(Looper.getMainLooper()).idle()
        val list = sheet.binding.rvContainer
        assertEquals(2, list.adapter!!.itemCount)
        // The plans stand side by side: the list scrolls to the one tapped.
        fun row(i: Int): View {
            // Scrolling to the row and then measuring and laying out at 1080 by 600 makes its view
            // holder exist before it is looked up.
            list.scrollToPosition(i)
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 600)
            return list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.ll_content)!!
        }
        tap(row(1))
        assertEquals(1, sheet.productAdapter.selectedPosition)
        assertEquals("Yearly", sheet.productAdapter.getSelectedItem()!!.name)
        // Tapping the selected plan again keeps it.
        tap(row(1))
        assertEquals(1, sheet.productAdapter.selectedPosition)
        tap(row(0))
        assertEquals(0, sheet.productAdapter.selectedPosition)
        controller.pause().stop().destroy()
    }

    @Test
    fun rewardDialogNamesTheGiftAndAFreeComicWaitsForItsClaim() {
        // Type 3 with 60 and 7 gives the gems text "60 gems, valid for 7 days"; its close button
        // is gone, so only OK dismisses it.
        val gems = PremiumChannelSuccessDialog(3, 60, 7, "", null, host, true)
        gems.show()
        assertEquals("You received 60 gems, valid for 7 days", gems.findViewById<TextView>(R.id.tv_num)!!.text.toString())
        assertEquals(View.GONE, gems.findViewById<View>(R.id.iv_close)!!.visibility)
        tap(gems.findViewById(R.id.tv_ok)!!)
        assertFalse(gems.isShowing)

        // A free Premium comic (type 901): OK hands over to the caller and leaves the dialog open;
        // only its close button closes it.
        var claims = 0
        // Type 901 shows the extra message and calls the given lambda on OK. The lambda counts its
        // calls in claims, so 1 means the claim ran once.
        val comic = PremiumChannelSuccessDialog(901, 2, 8, "p14=b1", { claims++ }, host, true)
        comic.show()
        assertEquals(View.VISIBLE, comic.findViewById<View>(R.id.tv_msg)!!.visibility)
        tap(comic.findViewById(R.id.tv_ok)!!)
        assertEquals(1, claims)
        assertTrue(comic.isShowing)
        tap(comic.findViewById(R.id.iv_close)!!)
        assertFalse(comic.isShowing)
    }

    companion object {
        /**
         * Each path is used both to register answers and to count requests with receivedAt.
         */
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val SUBSCRIBE = "api/new/plus/subscribe"
    }
}
