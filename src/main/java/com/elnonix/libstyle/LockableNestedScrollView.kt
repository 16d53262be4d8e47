/*
 * Nested scroll view whose touch handling can be switched off, so the user cannot scroll it while
 * it is locked.
 */
package com.elnonix.libstyle

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class LockableNestedScrollView : NestedScrollView {
    private var scrollingEnabled: Boolean = true

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // While disabled, every touch event is refused, so child views get no touches either.
        return scrollingEnabled && super.dispatchTouchEvent(ev)
    }

    fun setScrollingEnabled(enabled: Boolean) {
        scrollingEnabled = enabled
        if (!scrollingEnabled) {
            // Replaces any ongoing fling with one of zero velocity.
            fling(0)
        }
    }
}
