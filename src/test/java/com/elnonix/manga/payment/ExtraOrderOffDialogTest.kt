/*
 * Robolectric tests for the extra-gems offer dialog, shown over a real RechargeActivity built for
 * each test with a fixed scheme and product. When isPending is true the dialog opens on its guide,
 * and touching the start control reveals the offer. When false it shows the offer at once. The
 * countdown start is kept in AppPrefs.countdownStart, so a window begun before the dialog opens
 * keeps running. close() tears the activity down and zeroes that value for the next test. The
 * callback appends event names to a list the tests compare against.
 */
package com.elnonix.manga.payment

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailTestSupport
import com.elnonix.manga.libbase.payment.ModelProduct
import com.elnonix.manga.model.pay.ModelGems
import com.elnonix.manga.model.pay.ModelInclusiveScheme
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.android.controller.ActivityController
import unnamed.AppPrefs

/**
 * The extra-gems offer wheel (payment/ExtraOrderOffDialog) shown over the recharge store: the guide's
 * spin reveals the offer (the pack's gems, price, discount and the scheme's gift gems) under a
 * two-hour countdown; continuing hands the purchase back to the store's listener.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class ExtraOrderOffDialogTest {
    /**
     * Built anew in each show(); close() only tears it down when a test actually got that far.
     */
    private lateinit var controller: ActivityController<RechargeActivity>
    /**
     * Discount 0.75 is shown as "25% off".
     */
    private val scheme = ModelInclusiveScheme(
        regularGiftBag = ModelGems(30f), preferentialGiftBag = ModelGems(20f), discountVal = 0.75f
    )
    /**
     * Price 9.99 is shown as "US$9.99".
     */
    private val product = ModelProduct(price = 9.99f, firstGift = 50f).apply { id = "gems_1000"; goods = 100f }

    @After
    fun close() {
        if (::controller.isInitialized) controller.pause().stop().destroy()
        // Zero means no window has started, so the next test begins without a running countdown
        // unless it sets one itself.
        AppPrefs.countdownStart = 0L
    }

    private fun show(isPending: Boolean, events: MutableList<String>): ExtraOrderOffDialog {
        controller = Robolectric.buildActivity(RechargeActivity::class.java).setup()
        return ExtraOrderOffDialog(controller.get(), scheme, product, "store", "pack", isPending).apply {
            listener = object : ExtraOrderOffDialog.ExtraOrderOffCallback {
                override fun onContinue() { events.add("continue") }
                // Closing is recorded as "rules". The first test expects only "continue", so
                // Continue doesn't also fire onClose.
                override fun onClose() { events.add("rules") }
            }
            show()
            // Runs work the dialog posted while showing, so its views have their starting
            // visibility when read.
            idle()
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun ExtraOrderOffDialog.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    @Test
    fun theGuidesSpinRevealsTheOfferAndContinueHandsThePurchaseBack() {
        val events = ArrayList<String>()
        val dialog = show(isPending = true, events)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cl_guide)!!.visibility)
        assertEquals(View.INVISIBLE, dialog.findViewById<View>(R.id.cl_main)!!.visibility)
        // Back does not close the offer.
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)

        DetailTestSupport.touch(dialog.findViewById<View>(R.id.iv_start_guide)!!)
        // Advances the main looper five seconds so the spin finishes and the offer replaces the
        // guide.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.cl_guide)!!.visibility)
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.cl_main)!!.visibility)
        assertEquals("150 gems", dialog.text(R.id.tv_product))
        assertEquals("US$9.99", dialog.text(R.id.tv_price))
        assertEquals("25% off", dialog.text(R.id.tv_offer))
        assertEquals("50 gems", dialog.text(R.id.tv_gift_count))
        // A window started just now shows just under two hours: 01:59 and some seconds.
        assertTrue(dialog.text(R.id.tv_timer).startsWith("01:59:"))

        DetailTestSupport.touch(dialog.findViewById<View>(R.id.tv_continue)!!)
        assertEquals(listOf("continue"), events)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theTwoHourWindowRunsOnFromItsStartAndAnExpiredOneStartsAgain() {
        // Started 30 minutes ago: 2h minus 30m leaves 1h30m, which shows as 01:29 and counting
        // down, not 01:59.
        AppPrefs.countdownStart = System.currentTimeMillis() - 30 * 60 * 1000L
        val first = show(isPending = false, ArrayList())
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.cl_main)!!.visibility)
        assertTrue(first.text(R.id.tv_timer), first.text(R.id.tv_timer).startsWith("01:29:"))
        DetailTestSupport.touch(first.findViewById<View>(R.id.iv_close)!!)
        assertFalse(first.isShowing)
        // The first activity is torn down before show() builds a second one into the same field.
        controller.pause().stop().destroy()

        // Started three hours ago, past the two-hour window, so a new window starts and shows
        // 01:59 again.
        AppPrefs.countdownStart = System.currentTimeMillis() - 3 * 60 * 60 * 1000L
        val second = show(isPending = false, ArrayList())
        assertTrue(second.text(R.id.tv_timer), second.text(R.id.tv_timer).startsWith("01:59:"))
    }
}
