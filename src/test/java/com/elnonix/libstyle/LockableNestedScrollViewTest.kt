/*
 * Checks that a LockableNestedScrollView with scrolling disabled drops a touch: dispatchTouchEvent
 * returns false and the child's listener never runs, while after re-enabling the same touch is
 * handled. The view sits in a real activity with an explicit 200 by 400 layout, so the 2000 px
 * tall child overflows and a touch at (50, 50) lands on it.
 */
package com.elnonix.libstyle

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockableNestedScrollViewTest {

    @Test
    fun lockedViewDropsTouchesUntilUnlocked() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val scroll = LockableNestedScrollView(activity)
        var touches = 0
        val content = View(activity).apply {
            layoutParams = FrameLayout.LayoutParams(200, 2000)
            setOnTouchListener { _, _ -> touches++; true }
        }
        scroll.addView(content)
        activity.setContentView(scroll)
        scroll.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
        scroll.layout(0, 0, 200, 400)
        // Each call obtains a new ACTION_DOWN at (50, 50) with down and event time 0.
        fun touch() = scroll.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50f, 50f, 0))

        scroll.setScrollingEnabled(false)
        assertFalse(touch())
        assertEquals(0, touches)

        scroll.setScrollingEnabled(true)
        assertTrue(touch())
    }
}
