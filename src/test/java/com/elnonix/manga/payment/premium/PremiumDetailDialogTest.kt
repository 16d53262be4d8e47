/*
 * Opens PremiumDetailDialog over a bare Activity themed dlg_transparent, with a listener whose
 * onAction forwards to a counting lambda. The discount form and the free form are each checked for
 * their title, first-month text, struck-through total and hidden views. A tap on subscribe or
 * close must count exactly one action and dismiss the dialog. ViewClickHelper's static
 * lastClickTime is reset by reflection before and after each test.
 */
package com.elnonix.manga.payment.premium

import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.ViewClickHelper
import java.time.Duration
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

/**
 * The Premium privileges dialog that the recharge discount offers open: the discount form shows
 * the first-month price with the full price struck through, the free form only the privileges;
 * subscribe and close both report to the caller and close the dialog.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumDetailDialogTest {
    /**
     * One function serves as both setup and teardown, setting lastClickTime to Long.MIN_VALUE so
     * no earlier click counts as the last.
     */
    @Before
    @After
    fun freshClickRule() =
        ViewClickHelper::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }
            .setLong(null, Long.MIN_VALUE)

    /**
     * The remaining constructor arguments are the same in both forms; only discount and
     * showPremium vary.
     */
    private fun open(discount: Boolean, showPremium: Boolean, onAction: () -> Unit): PremiumDetailDialog {
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        activity.setTheme(R.style.dlg_transparent)
        val dialog = PremiumDetailDialog(activity, discount, showPremium, 2, "2.15", "b1", object : PremiumDetailDialog.ActionListener {
            override fun onAction() = onAction()
        })
        // Idling after show runs the work posted while the dialog opened, before its views are
        // read.
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()
        return dialog
    }

    /**
     * 600 ms of looper time passes before the click, then idling runs what the click posted.
     */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theDiscountFormOffersTheFirstMonthAndSubscribingReportsAndCloses() {
        var actions = 0
        val dialog = open(discount = true, showPremium = true) { actions++ }
        val context = dialog.context
        assertEquals(context.getString(R.string.premium_privileges_discount), dialog.requireViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals(context.getString(R.string.premium_discount_fist_mon), dialog.requireViewById<TextView>(R.id.tv_fist_month).text.toString())
        val total = dialog.requireViewById<TextView>(R.id.tv_total)
        assertEquals(View.VISIBLE, total.visibility)
        // The total's paint carries STRIKE_THRU_TEXT_FLAG, so the full price is drawn struck
        // through.
        assertTrue(total.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG != 0)

        tap(dialog.requireViewById<View>(R.id.tv_subscribe))
        // Exactly one report, so subscribing reports once and closing the dialog adds no second
        // action.
        assertEquals(1, actions)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun theFreeFormHidesSubscribingAndClosingReportsToo() {
        var actions = 0
        val dialog = open(discount = false, showPremium = false) { actions++ }
        assertEquals(dialog.context.getString(R.string.premium_privileges_free), dialog.requireViewById<TextView>(R.id.tv_title).text.toString())
        // With showPremium false, both the subscribe key and tv_des are gone.
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.tv_subscribe).visibility)
        assertEquals(View.GONE, dialog.requireViewById<View>(R.id.tv_des).visibility)

        // Close reports to the listener just as subscribe does, then dismisses.
        tap(dialog.requireViewById<View>(R.id.iv_close))
        assertEquals(1, actions)
        assertFalse(dialog.isShowing)
    }
}
