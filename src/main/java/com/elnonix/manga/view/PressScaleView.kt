package com.elnonix.manga.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A frame that shrinks a little while it is pressed and springs back on release or cancel, so a
 * card feels pressed. Touches still reach its children and its own click listener.
 */
class PressScaleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** The scale while pressed. */
    var pressedScale = 0.96f

    @SuppressLint("ClickableViewAccessibility")
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> animate().scaleX(pressedScale).scaleY(pressedScale).setDuration(100).start()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                animate().scaleX(1f).scaleY(1f).setDuration(100).start()
        }
        return super.dispatchTouchEvent(ev)
    }
}
