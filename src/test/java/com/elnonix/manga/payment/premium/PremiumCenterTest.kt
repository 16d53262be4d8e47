/*
 * Drives the Premium center in Robolectric against a scripted server. open queues a payList answer
 * built from a user JSON and an optional gift bag, builds PremiumActivity from the profile route
 * with source_type 1, and waits for paymentHelper. It then reports an OK billing setup through
 * BillingServiceListener and waits for the payList request. Tests then touch views and check the
 * views, dialogs, started intents, request bodies and the UserViewModel balance. The controller
 * and activity fields, AppSettings' login and coinType, and ViewClickHelper's static lastClickTime
 * are reset around each test.
 */
package com.elnonix.manga.payment.premium

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.viewpager2.widget.ViewPager2
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.explore.premium.PremiumBookshelfActivity
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.payment.BillingServiceListener
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.payment.PaymentRoutes
import com.elnonix.manga.profile.ProfileRoutes
import com.elnonix.manga.waitUntil
import java.time.Duration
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
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The Premium center as the profile's Premium row opens it: the membership and benefits come from
 * the server's plan list once Google Play is connected (the test reports it; Play knows no plan,
 * so none is for sale), and subscribing goes to the subscription page.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class PremiumCenterTest {
    private val server = StandInServer.server
    /**
     * Kept so close can take the activity through pause, stop and destroy; open reassigns it each
     * time.
     */
    private lateinit var controller: ActivityController<PremiumActivity>
    private lateinit var activity: PremiumActivity

    @Before
    fun fresh() {
        // Sets ViewClickHelper's lastClickTime to Long.MIN_VALUE, so no click from an earlier test
        // counts as the last one.
        freshClickRule()
        server.forget(PAY_LIST)
        server.received.clear()
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
        AppSettings.token = "token-ana"
        AppSettings.userId = "u-ana"
        // Type 0 by default; the membership test switches to 1 to reach the notice path.
        AppSettings.coinType = 0
    }

    @After
    fun close() {
        freshClickRule()
        // The membership test destroys its first activity itself, so this destroys only the one
        // its second open made.
        if (::controller.isInitialized) controller.pause().stop().destroy()
        AppSettings.token = ""
        AppSettings.userId = "0"
        AppSettings.coinType = 0
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    /**
     * giftBag is spliced in just before "list" and must end with a comma when given; with the
     * default "" the data reads {"user":…,"isSubed":false,"list":…}.
     */
    private fun open(user: String, giftBag: String = "") {
        server.answer(
            PAY_LIST, """{"code":1000,"msg":"ok","data":{"user":$user,"isSubed":false,$giftBag""" +
                """"list":[{"id":"premium_month","name":"Monthly","price":4.99,"notes":"","button":""}],""" +
                """"rights":[{"title":"Free comics","contents":"Read the Premium list free","cover":""},""" +
                """{"title":"No ads","contents":"Read without ads","cover":""}]}}"""
        )
        // source_type 1 is later expected on the intent for PremiumPayActivity.
        val intent = ProfileRoutes.intent(RuntimeEnvironment.getApplication(), ProfileRoutes.PREMIUM).putExtra("source_type", 1)
        controller = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()
        activity = controller.get()
        // paymentHelper appears only after setup, so wait for it before wrapping it in the
        // listener.
        assertTrue(waitUntil { activity.paymentHelper != null })
        BillingServiceListener(activity.paymentHelper!!).onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()
        )
        // Waiting for the request confirms the plan list was asked for once the connection was
        // reported.
        assertTrue(waitUntil { server.receivedAt(PAY_LIST).isNotEmpty() })
    }

    /**
     * 600 ms of looper time passes before the click; idling after it runs the work the click
     * posted.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theCenterShowsTheServersBenefitsAndSubscribingOpensTheSubscriptionPage() {
        open("""{"type":0,"timeGoods":0}""")
        // Two benefits, one for each right in the answer.
        assertTrue(waitUntil { activity.benefitList.size == 2 })
        assertEquals("Free comics", activity.binding.tvBenifits1.text.toString())
        assertEquals("No ads", activity.binding.tvBenifits2.text.toString())
        // Only two rights are given, so the third benefit slot stays hidden.
        assertEquals(View.GONE, activity.binding.tvBenifits3.visibility)
        assertEquals(View.VISIBLE, activity.binding.tvSub.visibility)
        assertEquals(View.GONE, activity.binding.tvSubManager.visibility)
        // The server gives no gift bag here, so none is shown.
        assertTrue(waitUntil { activity.binding.clGift.visibility == View.GONE })

        // A finger on a benefit opens the benefits pages at its own page; only their close key
        // closes them.
        DetailTestSupport.touch(activity.binding.tvBenifits2)
        val benefits = ShadowDialog.getLatestDialog()
        assertTrue(benefits?.isShowing == true)
        // The second benefit was touched, and pages count from 0, so the pager opens at 1.
        assertEquals(1, benefits.findViewById<ViewPager2>(R.id.vp_container)!!.currentItem)
        DetailTestSupport.touch(benefits.findViewById<View>(R.id.iv_close)!!)
        assertFalse(benefits.isShowing)

        DetailTestSupport.touch(activity.binding.tvSub)
        // Subscribing starts PremiumPayActivity for a result with request code 1 and passes
        // source_type 1 on.
        val pay = shadowOf(activity).nextStartedActivityForResult
        assertEquals(PremiumPayActivity::class.java.name, pay.intent.component!!.className)
        assertEquals(1, pay.requestCode)
        assertEquals(1, pay.intent.getIntExtra("source_type", -1))
    }

    @Test
    fun membersSeeTheirStateAndPlusMembersAreSentToTheirSubscriptionPage() {
        // coinType 1 together with user type 1 is the case that only shows the notice.
        AppSettings.coinType = 1
        open("""{"type":1,"timeGoods":1800000000000}""")
        assertTrue(waitUntil { activity.binding.tvLabel.text.toString() == activity.getString(R.string.you_are_premium_now) })
        assertEquals(View.GONE, activity.binding.tvSub.visibility)
        assertEquals(View.VISIBLE, activity.binding.clPremiumBenefits.visibility)
        // No purchase is held on this device, so the member may manage it.
        assertEquals(activity.getString(R.string.manage_premium), activity.binding.tvSubManager.text.toString())
        // A Premium type of 1 only gets the notice, never the subscription page.
        activity.startPayment("", "")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowDialog.getShownDialogs().any { it.isShowing })
        assertEquals(null, shadowOf(activity).nextStartedActivity)
        controller.pause().stop().destroy()

        // Forgetting and clearing makes the second open's wait see a fresh payList request.
        server.forget(PAY_LIST)
        server.received.clear()
        open("""{"type":2,"timeGoods":1800000000000}""")
        // A type 2 user makes the center finish and start the SUBSCRIPTION route.
        assertTrue(waitUntil { activity.isFinishing })
        assertEquals(PaymentRoutes.SUBSCRIPTION, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFailedLoadShowsTheErrorInPlaceOfThePage() {
        // No answer is queued when the activity is built; the failure is queued before the
        // connection is reported, so the payList request made after it gets code 1201.
        server.forget(PAY_LIST)
        val intent = ProfileRoutes.intent(RuntimeEnvironment.getApplication(), ProfileRoutes.PREMIUM)
        controller = Robolectric.buildActivity(PremiumActivity::class.java, intent).setup()
        activity = controller.get()
        assertTrue(waitUntil { activity.paymentHelper != null })
        server.answer(PAY_LIST, """{"code":1201,"msg":"closed"}""")
        BillingServiceListener(activity.paymentHelper!!).onBillingSetupFinished(
            BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).setDebugMessage("").build()
        )
        // errorView exists only once a load has failed; it replaces llData and shows the server's
        // msg.
        assertTrue(waitUntil { activity.errorView != null })
        assertEquals(View.GONE, activity.binding.llData.visibility)
        assertEquals("closed", activity.errorView!!.root.findViewById<android.widget.TextView>(R.id.tv_error)!!.text.toString())
    }

    // Step: a subscription that Google Play holds for this device is linked, not bought again:
    // subscribe asks to authorize it, and confirm sends it to the server.
    @Test
    fun aHeldSubscriptionIsOfferedForLinkingInsteadOfTheSubscriptionPage() {
        open("""{"type":0,"timeGoods":0}""")
        assertTrue(waitUntil { activity.benefitList.size == 2 })
        // Subscribe answers with a failure; only the request and its body are checked.
        server.forget(SUBSCRIBE).answer(SUBSCRIBE, """{"code":1201,"msg":"closed"}""")
        activity.paymentHelper!!.purchase = Purchase(
            JSONObject().put("orderId", "GPA.1-c").put("packageName", "com.elnonix.manga").put("productId", "premium_month")
                .put("purchaseTime", 1_700_000_000_000L).put("purchaseState", 0).put("purchaseToken", "tok-c")
                .put("autoRenewing", true).put("obfuscatedAccountId", "u-ana").put("obfuscatedProfileId", "ord-c").toString(), ""
        )
        DetailTestSupport.touch(activity.binding.tvSub)
        // With a held purchase, subscribing must not start the pay page.
        assertEquals(null, shadowOf(activity).nextStartedActivityForResult)
        // Finds the authorize dialog by its message text among the shown AlertDialogs.
        val ask = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().first { it.isShowing &&
            it.findViewById<TextView>(android.R.id.message)?.text?.toString() == activity.getString(R.string.premium_authorize) }
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(waitUntil { server.receivedAt(SUBSCRIBE).isNotEmpty() })
        // The id sent is ord-c from the profile id, not the Play orderId GPA.1-c.
        assertEquals("ord-c", JSONObject(server.receivedAt(SUBSCRIBE)[0].body).getString("id"))
    }

    // Step: the center's taps are its own (PremiumClickHandler): the free comics' "more" opens the Premium bookshelf.
    @Test
    fun theFreeComicsMoreOpensThePremiumBookshelf() {
        open("""{"type":0,"timeGoods":0}""")
        // The page's rows are laid out once its answer is shown.
        assertTrue(waitUntil { activity.benefitList.size == 2 })
        // tvFreeComicsMore must start PremiumBookshelfActivity.
        DetailTestSupport.touch(activity.binding.tvFreeComicsMore)
        assertEquals(PremiumBookshelfActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    // Step: the center's gift bag lists the gifts Premium brings; a gift's claim receives it (the
    // gems reach the balance) and its row then shows it claimed.
    @Test
    fun aGiftOfTheGiftBagIsClaimedFromItsRow() {
        // The claim answer nests a 1000 code inside a 1000 answer.
        server.forget(GIFT).answer(GIFT, """{"code":1000,"msg":"ok","data":{"code":1000,"msg":"ok"}}""")
        // One gems gift worth 30 goods; the fragment ends with the comma open needs.
        open("""{"type":0,"timeGoods":0}""", """"giftBag":[{"giftType":1,"id":"g-gems","type":3,"goods":30,"notes":"Monthly"}],""")
        assertTrue(waitUntil { activity.binding.rvGift.adapter?.itemCount == 1 })
        assertEquals(View.VISIBLE, activity.binding.clGift.visibility)
        // Balance read before the claim: if offsetX is 10, it must reach 40 after the 30-goods
        // gift.
        val gems = AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetX
        tap(row().findViewById<View>(R.id.tvGet)!!)
        assertTrue(waitUntil { server.receivedAt(GIFT).isNotEmpty() })
        val sent = JSONObject(server.receivedAt(GIFT)[0].body)
        // The claim sends giftType 1 and type 3, copied from the gift entry.
        assertEquals(1, sent.getInt("giftType"))
        assertEquals(3, sent.getInt("type"))
        assertTrue(waitUntil { AppContext.viewModel(UserViewModel::class.java).offset.value!!.offsetX == gems + 30f })
        assertTrue(waitUntil { row().findViewById<TextView>(R.id.tvTime)!!.text.toString() == activity.getString(R.string.claimed) })
        // A claimed row shows claimed and hides its get key.
        assertEquals(View.INVISIBLE, row().findViewById<View>(R.id.tvGet)!!.visibility)
    }

    /** The first row of the gift bag, laid out. */
    private fun row(): View {
        // Idles, measures at an exact 1080 width and at most 1920 height, and lays out so position
        // 0 has a bound holder; the !! fails if it does not.
        shadowOf(Looper.getMainLooper()).idle()
        val list = activity.binding.rvGift
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(0)!!.itemView
    }

    /**
     * Writes the private static lastClickTime through reflection; the null receiver works because
     * the field is static.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    private companion object {
        const val PAY_LIST = "api/new/premium/v2/payList"
        const val SUBSCRIBE = "api/new/plus/subscribe"
        const val GIFT = "api/excitationsys/premium/gift/receive"
    }
}
