package com.jalralin.libstyle

import android.os.Looper
import android.view.MotionEvent
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Native graphics: with it a dialog's window becomes visible under Robolectric, so Lottie plays. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProgressDialogTest {

    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    /** Runs the main looper until Lottie has handed over the animation it loads in the background. */
    private fun showAndLoad(): ProgressDialog {
        val dialog = ProgressDialog(activity)
        dialog.show()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (dialog.animationView?.composition != null) return dialog
            Thread.sleep(10)
        }
        return dialog
    }

    @Test
    fun loadingDialogShowsItsAnimation() {
        val dialog = showAndLoad()

        assertTrue(dialog.isShowing)
        val animation = dialog.animationView
        assertNotNull(animation)
        assertEquals(R.id.lav_anim, animation!!.id)
        assertTrue(animation.isShown)
        assertNotNull(animation.composition)
        // Started when the window was attached (Robolectric cuts the endless loop short).
        assertTrue(animation.isAnimating || animation.progress > 0f)
    }

    @Test
    fun touchOutsideKeepsItOpenButBackClosesIt() {
        val dialog = showAndLoad()
        val outside = MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, -10f, -10f, 0)

        assertFalse(dialog.onTouchEvent(outside))
        assertTrue(dialog.isShowing)

        dialog.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
