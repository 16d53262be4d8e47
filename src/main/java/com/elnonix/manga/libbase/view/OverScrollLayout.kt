/*
 * Records the first child's laid-out bounds and, while enabled, watches every touch before the
 * children see it. An upward drag while a RecyclerView child shows its last item fully moves the
 * child by 30% of the drag and cancels the event for the children. Releasing after such a drag
 * calls the listener and animates the child back to the bounds saved in onLayout. A move that no
 * longer qualifies, or a touch outside the saved vertical bounds, also restores it. touchStartY,
 * dragDistance and overScrolling carry state from one event of a gesture to the next.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.animation.TranslateAnimation
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import unnamed.OnOverScrollListener

/**
 * Lets the first child, a RecyclerView, be dragged up past its last item. On release after such a
 * drag, the listener is told (the fast reader moves to the next chapter or the detail page), and
 * the child springs back.
 */
class OverScrollLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * Set from the child's position on each layout pass; both the hit test and the reset use it.
     */
    private val originalRect = Rect()
    /**
     * Example: a 100 px upward drag moves the child up by 30 px.
     */
    private val dragFactor = 0.3f
    private val animDuration = 400L
    private var overScrolling: Boolean = false
    private var touchStartY = 0f
    private var dragDistance = 0f
    /**
     * When false, touches pass straight to LinearLayout with no hit test and no over-scroll.
     */
    var isEnablePullTorefresh = true
    private var scrollListener: OnOverScrollListener? = null

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (!isEnablePullTorefresh) {
            return super.dispatchTouchEvent(ev)
        }
        ev?.let {
            // 点击区域
            val y = it.y
            // Touches on or beyond the child's top or bottom edge are consumed without reaching
            // the children, after any over-scroll is undone. Before the first layout the rect is
            // all zeros, so every event is caught here.
            if (y >= originalRect.bottom || y <= originalRect.top) {
                if (overScrolling) {
                    animateBack()
                }
                return true
            }
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    touchStartY = it.y
                }

                MotionEvent.ACTION_MOVE -> {
                    // Measured from the last down or the last move that did not over-scroll, so a
                    // negative value means the finger has moved up.
                    dragDistance = it.y - touchStartY
                    if (dragDistance < 0) {
                        val child = getChildAt(0)
                        if (child != null && child is RecyclerView) {
                            val recyclerView = child
                            val itemCount = recyclerView.adapter?.itemCount ?: 0
                            val layoutManager = recyclerView.layoutManager
                            var lastVisibleItemPosition = 0
                            if (layoutManager is LinearLayoutManager) {
                                lastVisibleItemPosition =
                                    layoutManager.findLastCompletelyVisibleItemPosition()
                            }
                            // Needs at least two items with the last one fully visible. Other
                            // layout managers leave the position at 0, which cannot meet both
                            // conditions, so they never over-scroll.
                            if (itemCount > 1 && lastVisibleItemPosition >= itemCount - 1) {
                                // The event object itself is rewritten to cancel, which makes the
                                // RecyclerView drop the gesture it was tracking so it does not
                                // scroll while the child is moved directly.
                                it.action = MotionEvent.ACTION_CANCEL
                                super.dispatchTouchEvent(it)
                                val s = dragDistance * dragFactor
                                val v = getChildAt(0)
                                if (v != null) {
                                    // Shifts the child's bounds directly without a layout pass, by
                                    // the 30% offset truncated to whole pixels.
                                    v.layout(
                                        originalRect.left,
                                        originalRect.top + s.toInt(),
                                        originalRect.right,
                                        originalRect.bottom + s.toInt()
                                    )
                                }
                                overScrolling = true
                                return true
                            }
                        }
                    }
                    // Resetting the start point makes a later upward drag count from here.
                    touchStartY = it.y
                    if (overScrolling) {
                        animateBack()
                    }
                    overScrolling = false
                }

                MotionEvent.ACTION_UP -> {
                    if (overScrolling) {
                        // The listener (the fast reader's FastReaderScrollListener) decides where a
                        // released over-scroll leads.
                        scrollListener?.onOverScrolled()
                        // The listener is called before the reset; animateBack also clears
                        // overScrolling.
                        animateBack()
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Reads the child's bounds after LinearLayout has placed it, so offsets always start from
        // the latest layout.
        super.onLayout(changed, l, t, r, b)
        getChildAt(0)?.let {
            originalRect.set(it.left, it.top, it.right, it.bottom)
        }
    }

    /**
     * 将布局复位动画
     */
    private fun animateBack() {
        // The child is laid back at the saved bounds at once, while the animation starts at its
        // old offset and runs to zero over 400 ms. Example: a child 30 px above the saved top
        // starts at -30, so it appears to slide back.
        getChildAt(0)?.let { v ->
            val anim = TranslateAnimation(
                0f, 0f, v.top.toFloat() - originalRect.top, 0f
            ).apply {
                duration = animDuration
            }
            v.startAnimation(anim)
            v.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom)
            overScrolling = false
        }
    }

    /**
     * Only one listener is held, and a new call replaces the old one.
     */
    fun setScrollListener(listener: OnOverScrollListener) {
        this.scrollListener = listener
    }
}
