package com.elnonix.manga.payment.premium

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.util.DateTimeUtils
import com.elnonix.manga.payment.premium.model.ModelPremiumFreeComicsReceive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The claim dialog of a free-for-Premium comic (built, not reached: its opener, the free comics
 * fragment's receive callback, is not built): it shows the claimed comic with at most three
 * categories and its expiry, ignores back, and hands "read" to its caller.
 */
@RunWith(RobolectricTestRunner::class)
class PremiumFreeComicsReceiveDialogTest {

    @Test
    fun theClaimedComicShowsAndReadGoesBackToTheCaller() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val answers = ArrayList<String?>()
        val expire = 1_767_225_600_000L
        val data = ModelPremiumFreeComicsReceive(
            id = "b7", name = "Night Garden", category = listOf("Fantasy", "Romance", "Drama", "Comedy"),
            description = "A gardener finds a door.", expireTime = expire
        )
        val dialog = PremiumFreeComicsReceiveDialog(activity, { answers.add(it) }, data)
        dialog.show()
        shadowOf(Looper.getMainLooper()).idle()

        fun text(id: Int) = dialog.findViewById<TextView>(id)!!.text.toString()
        assertEquals("Night Garden", text(R.id.tv_name))
        // Only the first three categories are shown.
        assertEquals("Fantasy / Romance / Drama", text(R.id.tv_category))
        assertEquals("A gardener finds a door.", text(R.id.tv_desc))
        assertEquals(activity.getString(R.string.expired_time, DateTimeUtils.formatDate(expire)), text(R.id.tv_expire_time))

        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.tv_read)!!.performClick()
        assertEquals(listOf<String?>("read"), answers)
        assertFalse(dialog.isShowing)
    }
}
