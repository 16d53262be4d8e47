/*
 * Gives drags to a single child when that child can use them and otherwise to the nearest
 * ViewPager2 ancestor. Handling starts only when a ViewPager2 is above and the child can scroll
 * one way or the other along the pager's axis. At touch down it blocks the parents. Each move is
 * then classed as perpendicular or parallel, with the pager-axis distance weighted by 0.8. A
 * parallel move keeps the block when the child can scroll that way, when the child is a ViewPager2
 * holding more than one page, or when there was no movement. Calls from descendants to its
 * requestDisallowInterceptTouchEvent leave its parent blocked.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHostInRecyclerView : LinearLayout {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
    private val parentViewPager: ViewPager2?
        get() {
            var v: View? = parent as? View
            while (v != null && v !is ViewPager2) {
                v = v.parent as? View
            }
            return v
        }
    private var downX = 0f
    private var downY = 0f

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * delta is finger movement, so the direction has the opposite sign: a delta of -1 asks about
     * scrolling toward positive offsets. Only orientations 0 and 1 are handled.
     */
    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            0 -> child?.canScrollHorizontally(direction) ?: false
            1 -> child?.canScrollVertically(direction) ?: false
            else -> {
                TODO()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        parentViewPager?.apply {
            val orientation = orientation
            // When the child cannot scroll either way on the pager axis, nothing is toggled and
            // the pager keeps its normal interception.
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return@apply

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    // Blocking at touch down keeps the pager from taking the gesture before the
                    // first move is classed.
                    this@NestedScrollableHostInRecyclerView.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    val isVpHorizontal = orientation == 0

                    // Weight the movement along the ViewPager2's orientation by 0.8 before comparing
                    val scaledDx = dx.absoluteValue * if (isVpHorizontal) 0.8f else 1f
                    // Example for a vertical pager: dx 30 and dy 35 give scaledDx 30 and scaledDy
                    // 28, so the horizontal part wins and the move is perpendicular.
                    val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else 0.8f

                    if (isVpHorizontal == scaledDy > scaledDx) {
                        // Gesture is perpendicular, allow all parents to intercept
                        this@NestedScrollableHostInRecyclerView.parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        // Only the movement along the pager axis picks the direction to check; the
                        // other axis is ignored here.
                        var canScroll = canChildScroll(orientation, if (isVpHorizontal) dx else dy)
                        // The page-count fallback is tried only once the finger has actually
                        // moved.
                        if (!canScroll && (dx != 0f || dy != 0f)) {
                            // A child ViewPager2 with more than one page keeps the gesture
                            canScroll = (child as? ViewPager2)?.let {
                                (it.adapter?.itemCount ?: 0) > 1
                            } ?: false
                        }
                        // No movement keeps the block, the same as a scrollable child.
                        if (canScroll || (dx == 0f && dy == 0f)) {
                            this@NestedScrollableHostInRecyclerView.parent?.requestDisallowInterceptTouchEvent(true)
                        } else {
                            this@NestedScrollableHostInRecyclerView.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * ViewGroup's implementation forwards the received flag upward first, and the call after it
     * leaves the parent blocked whichever value arrived.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        parent?.requestDisallowInterceptTouchEvent(true)
    }
}
