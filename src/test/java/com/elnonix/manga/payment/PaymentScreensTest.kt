/*
 * Drives the lapsed-subscription notice, the recharge help center and PaymentVM's Premium offer
 * under Robolectric, checking launched screens, result codes and the requests the shared server
 * records. Before each test, fresh() resets the click throttle, drops any queued premium-ad answer
 * and clears the server's received log, so assertions only see that test's requests. Taps go
 * through tap(), which advances the main looper before the click and drains it after. The
 * view-model tests poll with waitUntil instead, because the server's answer arrives
 * asynchronously.
 */
package com.elnonix.manga.payment

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.elnonix.manga.R
import com.elnonix.manga.StandInServer
import com.elnonix.manga.libbase.ViewClickHelper
import com.elnonix.manga.libbase.databinding.DialogWarnBinding
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.waitUntil
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import unnamed.AppSettings

/**
 * The smaller payment screens on the app's own start: the subscription lapsed notice, the
 * recharge help center, and the Premium offer that PaymentVM loads for the purchase screens.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentScreensTest {
    /**
     * Process-wide server shared with the other test classes, so its queued answers and received
     * log are reset in fresh() rather than per instance.
     */
    private val server = StandInServer.server

    /** The tests after these start from a process that never launched a screen too. */
    @After
    fun leaveClickRuleFresh() = freshClickRule()

    @Before
    fun fresh() {
        freshClickRule()
        // Forgets any premium-ad answer an earlier test queued, so each test's own server.answer
        // decides the reply.
        server.forget(PREMIUM_AD)
        // Cleared so that receivedAt(PREMIUM_AD)[0] is the request made by the current test.
        server.received.clear()
    }

    /**
     * Runs every task already due on the paused main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun tap(view: View) {
        // Moves the looper clock 600 ms first, past the 500 ms launch rule described at
        // freshClickRule, so the click is not swallowed; idle() then drains whatever the click
        // posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        idle()
    }

    @Test
    fun theLapsedNoticeSaysSoAndItsHelpLeadsToTheHelpCenterAndClosesWhenThatAnswers() {
        // Started from the application context, so the launch intent must carry
        // FLAG_ACTIVITY_NEW_TASK, as checked below.
        LossSubscriptionActivity.start(RuntimeEnvironment.getApplication())
        val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LossSubscriptionActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        // The recorded intent is only inspected; a separate activity is built and set up to check
        // the notice's content.
        val controller = Robolectric.buildActivity(LossSubscriptionActivity::class.java).setup()
        val activity = controller.get()
        // The notice's layout is the first child of the content frame, so DialogWarnBinding is
        // bound to that view directly.
        val binding = DialogWarnBinding.bind(activity.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })
        assertEquals(activity.getString(R.string.subscription_loss_content), binding.tvDlgContent.text.toString())
        assertEquals(activity.getString(R.string.help), binding.tvConfirm.text.toString())

        tap(binding.tvConfirm)
        // The help button launches the help center for a result with request code 1001.
        val help = shadowOf(activity).nextStartedActivityForResult
        assertEquals(RechargeHelperActivity::class.java.name, help.intent.component!!.className)
        assertEquals(1001, help.requestCode)
        // Another answer leaves the notice up; the help center's 1001 closes it.
        shadowOf(activity).receiveResult(help.intent, Activity.RESULT_OK, null)
        assertTrue(!activity.isFinishing)
        shadowOf(activity).receiveResult(help.intent, 1001, null)
        assertTrue(activity.isFinishing)
    }

    // The lapsed notice (a 1210 answer's screen) closes by a touch on its close key.
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theLapsedNoticeClosesByATouchOnItsCloseKey() {
        val activity = Robolectric.buildActivity(LossSubscriptionActivity::class.java).setup().get()
        val binding = DialogWarnBinding.bind(activity.window.decorView.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) })

        // DetailTestSupport.touch is used instead of tap(), so no looper time is advanced before
        // the close key is hit.
        DetailTestSupport.touch(binding.ivClose)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theHelpCenterOpensTheQuestionInTheUsersLanguageAndAnswers1001WhenLeft() {
        // Saved here and restored in finally, because AppSettings outlives the test.
        val language = AppSettings.language
        AppSettings.language = 7
        try {
            // The qIndex extra of 3 ends up as the q=3 query of the loaded page.
            val intent = Intent(RuntimeEnvironment.getApplication(), RechargeHelperActivity::class.java).putExtra("qIndex", 3)
            val controller = Robolectric.buildActivity(RechargeHelperActivity::class.java, intent).setup()
            val activity = controller.get()
            // webView is nullable because back() releases it, which is asserted at the end.
            val web = activity.webView!!
            assertEquals(
                "https://h5.mangareader.example/public/app/helper/help_center_v2_es.html?q=3",
                shadowOf(web).lastLoadedUrl
            )
            // The feedback row leads to the feedback chat.
            tap(activity.binding.llEmail.llEmail)
            assertEquals(PaymentRoutes.FEEDBACK, shadowOf(activity).nextStartedActivity.component!!.className)

            // back() sets result 1001, finishes the activity and nulls webView; all three are
            // checked below.
            activity.back()
            assertEquals(1001, shadowOf(activity).resultCode)
            assertTrue(activity.isFinishing)
            assertNull(activity.webView)
        } finally {
            AppSettings.language = language
        }
    }

    @Test
    fun thePremiumOfferIsLoadedButItsPricesNeedGooglePlay() {
        server.answer(
            PREMIUM_AD, """{"code":1000,"msg":"ok","data":{"premiumGoods":300,"premiumBookCount":12,""" +
                """"premiumMonthGoodsId":"premium_month","giftId":"gift_pack","giftGoods":50}}"""
        )
        // With false, the request's groupIds array is empty, as asserted below.
        val model = PaymentVM()
        model.loadPremiumAd(false)
        // waitUntil returns whether the condition came true in time, so the assert fails if no
        // answer arrives.
        assertTrue(waitUntil { model.purchaseStatus.value != null })
        val offer = model.purchaseStatus.value!!
        assertEquals("premium_month", offer.premiumMonthGoodsId)
        assertEquals(12, offer.premiumBookCount)
        assertEquals(0, JSONObject(server.receivedAt(PREMIUM_AD)[0].body).getJSONArray("groupIds").length())
        // The store's prices of the month plan and the gift come only from Google Play, which
        // never connects here.
        waitUntil(500) { false }
        assertNull(model.productDetails.value)
        assertTrue(!model.billingClient.isReady)
    }

    @Test
    fun aFailedPremiumOfferReachesItsObserversWithTheCode() {
        // A non-1000 code still gives purchaseStatus a value, which carries the server's code and
        // message.
        server.answer(PREMIUM_AD, """{"code":1201,"msg":"closed"}""")
        val model = PaymentVM()
        model.loadPremiumAd(true)
        assertTrue(waitUntil { model.purchaseStatus.value != null })
        assertEquals(1201, model.purchaseStatus.value!!.code)
        assertEquals("closed", model.purchaseStatus.value!!.msg)
    }

    /**
     * The app's one-launch-per-500-ms rule keeps its last time for the process, while each test's
     * clock starts again: each test starts (and leaves) a process that never launched a screen.
     */
    private fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    /**
     * Key under which the server keeps both its queued answers and the received requests for the
     * Premium offer.
     */
    private companion object {
        const val PREMIUM_AD = "api/new/premium/premiumad"
    }
}
