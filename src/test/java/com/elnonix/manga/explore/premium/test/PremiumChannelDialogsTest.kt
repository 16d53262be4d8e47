package com.elnonix.manga.explore.premium.test

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.comment.CommentReplyAdapter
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
 * The Premium channel's guide and reward dialogs (job 4.2). The tree names no opener of the
 * channel fragment that shows them, so they are shown on a plain host activity.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumChannelDialogsTest {
    private val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun guideShowsTwoCoverRowsAndItsButtonAsksForThePaySheet() {
        var payClicks = 0
        val dialog = PremiumChannelGuideDialog(object : CommentReplyAdapter.ClickListener {
            override fun onClick() { payClicks++ }
        }, host)
        // The rows scroll without end while the dialog shows, so the looper is not run until the
        // dialog is gone (a running scroll never lets Robolectric's clock settle).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        dialog.show()
        val left = dialog.findViewById<RecyclerView>(R.id.re_left)!!
        assertTrue(left.adapter!!.itemCount > 8)
        assertTrue(dialog.findViewById<RecyclerView>(R.id.re_right)!!.adapter!!.itemCount > 8)

        dialog.findViewById<View>(R.id.tv_premium)!!.performClick()
        assertEquals(1, payClicks)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun rewardDialogNamesTheGiftAndAFreeComicWaitsForItsClaim() {
        val gems = PremiumChannelSuccessDialog(3, 60, 7, "", null, host, true)
        gems.show()
        assertEquals("You received 60 gems, valid for 7 days", gems.findViewById<TextView>(R.id.tv_num)!!.text.toString())
        assertEquals(View.GONE, gems.findViewById<View>(R.id.iv_close)!!.visibility)
        tap(gems.findViewById(R.id.tv_ok)!!)
        assertFalse(gems.isShowing)

        // A free Premium comic (type 901): OK hands over to the caller and leaves the dialog open;
        // only its close button closes it.
        var claims = 0
        val comic = PremiumChannelSuccessDialog(901, 2, 8, "p14=b1", { claims++ }, host, true)
        comic.show()
        assertEquals(View.VISIBLE, comic.findViewById<View>(R.id.tv_msg)!!.visibility)
        tap(comic.findViewById(R.id.tv_ok)!!)
        assertEquals(1, claims)
        assertTrue(comic.isShowing)
        tap(comic.findViewById(R.id.iv_close)!!)
        assertFalse(comic.isShowing)
    }
}
