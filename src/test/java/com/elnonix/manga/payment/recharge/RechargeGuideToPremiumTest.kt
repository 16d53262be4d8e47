package com.elnonix.manga.payment.recharge

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.model.pay.ModelOrderSync
import com.elnonix.manga.payment.RechargeActivity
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
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import unnamed.AppContext
import unnamed.AppSettings

/**
 * The Premium offer after a recharge (RechargeGuideToPremiumActivity) as the recharge store opens
 * it once a gem pack bought through an offer was verified. Google Play is not on the test device,
 * so the plan can't be bought here; leaving asks first and ends the offer.
 */
@RunWith(RobolectricTestRunner::class)
class RechargeGuideToPremiumTest {
    private val controllers = mutableListOf<ActivityController<*>>()

    @Before
    fun fresh() {
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    @After
    fun close() {
        controllers.forEach { it.pause().stop().destroy() }
        AppSettings.flashEventTime = 0L
        synchronized(AppContext.viewModelStore) { AppContext.viewModelStore.clear() }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap after the app's one-click-per-500-ms window. */
    private fun tap(view: View) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        view.performClick()
    }

    /** The store verifies a pack bought through its offer and opens the guide as it does. */
    private fun openFromStore(): RechargeGuideToPremiumActivity {
        val store = Robolectric.buildActivity(RechargeActivity::class.java).setup().also { controllers += it }.get()
        store.pendingSource = 1
        store.paySuccess(ModelOrderSync(transactionId = "GPA.2", orderId = "ord-4", goods = 100f, giftGoods = 0f, orderType = 1))
        val next: Intent = shadowOf(store).nextStartedActivity
        val guide = Robolectric.buildActivity(RechargeGuideToPremiumActivity::class.java, next).setup().also { controllers += it }.get()
        idle()
        return guide
    }

    // After the purchase the guide shows what was credited and the offer's gift, and its
    // billing presenter is made for the offer's plan.
    @Test
    fun afterARechargeTheGuideShowsTheGemsAndOffersPremium() {
        val guide = openFromStore()
        assertEquals(guide.getString(R.string.you_have_got, guide.resources.getQuantityString(R.plurals.gems_count, 100, "100")),
            guide.binding.tvPurchaseResult.text.toString())
        assertEquals(View.VISIBLE, guide.binding.tvGiftTotalCountA.visibility)
        assertEquals(View.GONE, guide.binding.tvGiftPriceB.visibility)
        assertTrue(guide.presenter != null)
    }

    // Rule: leaving asks first; staying keeps the offer, leaving moves the offer's two hours into
    // the past and closes the guide.
    @Test
    fun leavingAsksFirstAndEndsTheOffer() {
        val start = System.currentTimeMillis() - 30 * 60 * 1000L
        AppSettings.flashEventTime = start
        val guide = openFromStore()

        tap(guide.binding.ivClose)
        val ask = ShadowDialog.getLatestDialog()
        assertTrue(ask.isShowing)
        tap(ask.findViewById<TextView>(R.id.tv_stay)!!)
        assertFalse(ask.isShowing)
        assertFalse(guide.isFinishing)
        assertEquals(start, AppSettings.flashEventTime)

        tap(guide.binding.ivClose)
        tap(ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tv_leave)!!)
        assertTrue(guide.isFinishing)
        assertEquals(start - 2 * 60 * 60 * 1000L, AppSettings.flashEventTime)
    }
}
