/*
 * Shows ReceiveCoinsDialog and ReceiveGoodsDialog on a plain AppCompatActivity, setting their
 * public fields before show() and reading the bound views afterwards. The coins test shows the
 * same dialog a second time with zero count and zero expiry. It reuses the view references it read
 * the first time, which shows that each show() applies the current fields again.
 */
package com.elnonix.manga.view

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.elnonix.manga.R
import com.elnonix.manga.libbase.view.ReceiveGoodsDialog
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
 * The reward-received popups (no built screen shows them yet, so they are shown on a plain
 * activity): the coins popup with its count, expiry and self-closing, and the goods popup's texts.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiveDialogsTest {

    /**
     * JUnit makes a new test instance for every test method, so each test gets its own host
     * activity.
     */
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun coinsPopupShowsTheRewardAndClosesItself() {
        val dialog = ReceiveCoinsDialog(host, R.style.dlg_transparent).apply {
            message = "Task done"
            // 1000f is shown with grouping as "+1,000 tickets".
            coinCount = 1000f
            rewardType = 1
            // The expiry is 86,400,000 ms. The check for a "1970-01-0" date shows it is formatted
            // as a point in time after the epoch, which falls on 1 or 2 January depending on the
            // time zone.
            expireTime = 86_400_000L
            sourcePage = "task"
        }
        dialog.show()
        val coins = dialog.findViewById<TextView>(R.id.tv_coins)!!
        assertEquals("+1,000 tickets", coins.text.toString())
        assertEquals("Task done", dialog.findViewById<TextView>(R.id.tv_label)!!.text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.tv_expire_time)!!.visibility)
        assertTrue(dialog.findViewById<TextView>(R.id.tv_expire_time)!!.text.contains("1970-01-0"))

        // Idling the main looper 1.6 s ahead runs the dialog's delayed close.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600))
        assertFalse(dialog.isShowing)

        // No count and no expiry: both lines stay hidden.
        dialog.coinCount = 0f
        dialog.expireTime = 0L
        // Showing the dialog again applies the zero values.
        dialog.show()
        // coins was found during the first show and still belongs to the same dialog.
        assertEquals(View.GONE, coins.visibility)
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_expire_time)!!.visibility)
    }

    @Test
    fun goodsPopupShowsItsTextsAndCloses() {
        val dialog = ReceiveGoodsDialog(host, R.style.dlg_transparent).apply {
            title = "Reward received"
            description = "3 gems"
            bonusText = "OK"
            // rewardType is set, but no assert below reads it.
            rewardType = 3
        }
        dialog.show()
        assertEquals("Reward received", dialog.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        assertEquals("3 gems", dialog.findViewById<TextView>(R.id.tv_label)!!.text.toString())
        val ok = dialog.findViewById<TextView>(R.id.tv_ok)!!
        assertEquals("OK", ok.text.toString())
        // The click only posts the dismissal, so the looper is idled before isShowing is checked.
        ok.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
