/*
 * Splits touch gestures between a single child and the nearest ViewPager2 ancestor, with no touch
 * slop check and no skipping of children that cannot scroll. At touch down it blocks its parents
 * from intercepting. On each move it weights the pager-axis distance by 0.8 and classes the move
 * as perpendicular or parallel. Only a parallel move the child can continue, or no movement at
 * all, keeps the block. Its requestDisallowInterceptTouchEvent override sends true to its parent
 * last whatever value arrives, so requests from descendants end with the parent blocked.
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

class NestedScrollableHost4ViewPager2 : LinearLayout {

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

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // A null event skips all handling and goes straight to LinearLayout.
        if (ev == null) {
            return super.onInterceptTouchEvent(ev)
        }
        parentViewPager?.apply {
            val orientation = orientation
            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    this@NestedScrollableHost4ViewPager2.parent?.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    val isVpHorizontal = orientation == 0

                    // Weight the movement along the ViewPager2's orientation by 0.8 before comparing
                    val scaledDx = dx.absoluteValue * if (isVpHorizontal) 0.8f else 1f
                    // Example for a horizontal pager: dx 50 and dy 45 give scaledDx 40 and
                    // scaledDy 45, so the move is treated as perpendicular.
                    val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else 0.8f

                    // A perpendicular move lifts the block set at ACTION_DOWN.
                    if (isVpHorizontal == scaledDy > scaledDx) {
                        // Gesture is perpendicular, allow the parents to intercept
                        this@NestedScrollableHost4ViewPager2.parent?.requestDisallowInterceptTouchEvent(false)
                    } else {
                        val scrollDirection = if (isVpHorizontal) dx else dy
                        // The sign is flipped because finger and content move in opposite
                        // directions: a finger moving down (dy positive) asks whether the child
                        // can scroll up, direction -1.
                        val direction = -sign(scrollDirection).toInt()
                        val canScroll = when (orientation) {
                            0 -> child?.canScrollHorizontally(direction) ?: false
                            1 -> child?.canScrollVertically(direction) ?: false
                            else -> {
                                TODO()
                            }
                        }
                        // Zero movement keeps the block, so a move event at the down position does
                        // not hand the gesture to the pager.
                        if (canScroll || (dx == 0f && dy == 0f)) {
                            this@NestedScrollableHost4ViewPager2.parent?.requestDisallowInterceptTouchEvent(true)
                        } else {
                            this@NestedScrollableHost4ViewPager2.parent?.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }

    /**
     * ViewGroup's implementation forwards the received flag to the parent first. The next call
     * then sets the parent to disallow, so the parent is left blocked whenever a descendant calls
     * this.
     */
    override fun requestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept)
        parent?.requestDisallowInterceptTouchEvent(true)
    }
}
