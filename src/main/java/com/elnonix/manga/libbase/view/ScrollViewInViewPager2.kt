package com.elnonix.manga.libbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.ScrollView

/**
 * A vertical ScrollView on a page of a vertical ViewPager2 (a novel chapter): it keeps the drag
 * while it can still scroll that way and hands it to the pager at its top or bottom edge. The
 * listener hears when a drag starts and when the text has been scrolled to its end.
 * gestureState is the pager's drag direction of the running gesture (0 none, 1 back, 2 forward).
 */
class ScrollViewInViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ScrollView(context, attrs, defStyleAttr) {

    interface OnScrollListener {
        fun onScrollStart()
        fun onScrollEnd()
    }

    @JvmField
    var gestureState = 0

    private var listener: OnScrollListener? = null
    private var lastY = 0f

    fun setOnScrollListener(listener: OnScrollListener?) {
        this.listener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastY = ev.y
                parent?.requestDisallowInterceptTouchEvent(true)
                listener?.onScrollStart()
            }
            MotionEvent.ACTION_MOVE -> {
                val dy = ev.y - lastY
                lastY = ev.y
                // Dragging down at the top or up at the bottom moves the pager instead.
                val canScroll = if (dy > 0) canScrollVertically(-1) else canScrollVertically(1)
                parent?.requestDisallowInterceptTouchEvent(canScroll || dy == 0f)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                parent?.requestDisallowInterceptTouchEvent(false)
                if (!canScrollVertically(1)) {
                    listener?.onScrollEnd()
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
