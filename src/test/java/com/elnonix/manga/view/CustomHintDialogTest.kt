package com.elnonix.manga.view

import android.app.Activity
import android.view.KeyEvent
import android.widget.RatingBar
import com.elnonix.manga.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.os.Looper

/**
 * The rate-us prompt (view/CustomHintDialog; built, not reached: the tree names no opener): a
 * rating the user gives goes to its presenter and closes it; one set by code is not an answer.
 */
@RunWith(RobolectricTestRunner::class)
class CustomHintDialogTest {

    @Test
    fun theUsersRatingGoesToThePresenter() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ratings = mutableListOf<Float>()
        val dialog = CustomHintDialog(activity)
        dialog.presenter = unnamed.HintPresenter { ratings += it }
        dialog.show()
        val rate = dialog.findViewById<RatingBar>(R.id.rcRate)!!

        rate.rating = 2f
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ratings.isEmpty())
        assertTrue(dialog.isShowing)

        rate.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, ratings.size)
        assertTrue(ratings[0] > 2f)
        assertFalse(dialog.isShowing)
    }
}
