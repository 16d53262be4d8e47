/*
 * Sits inside a ViewPager2 around a single scrollable child and decides, gesture by gesture,
 * whether the pager or the child gets a drag. On each intercept check it walks up to the nearest
 * ViewPager2 ancestor and only acts if the child can scroll along that pager's axis. It blocks the
 * parents at touch down. On a move past the touch slop it halves the pager-axis distance and
 * releases the parents when the move is perpendicular or when the child cannot continue that way.
 * Its own interception is left to FrameLayout; it only toggles requestDisallowInterceptTouchEvent
 * on its parent.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.absoluteValue
import kotlin.math.sign

class NestedScrollableHost : FrameLayout {

    /**
     * This is the minimum move in pixels before a gesture is judged; smaller moves leave the state
     * set at touch down.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    /**
     * Only the first child is consulted, and with no children every scroll check returns false.
     */
    private val child: View? get() = if (childCount > 0) getChildAt(0) else null
    /**
     * The pager is found again on each access by walking up the parent views. It is null when no
     * ViewPager2 is above, which turns all handling off.
     */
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

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * delta is finger movement, and the scroll direction takes the opposite sign: a finger moving
     * left (delta -1) asks whether the child can scroll right (direction 1). A delta of 0 gives
     * direction 0.
     */
    fun canChildScroll(orientation: Int, delta: Float): Boolean {
        val direction = -delta.sign.toInt()
        return when (orientation) {
            ViewPager2.ORIENTATION_HORIZONTAL -> child?.canScrollHorizontally(direction) ?: false
            ViewPager2.ORIENTATION_VERTICAL -> child?.canScrollVertically(direction) ?: false
            else -> TODO()
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parentViewPager?.apply {
            val orientation = orientation
            // If the child cannot scroll either way along the pager axis, the event is left
            // entirely to the pager.
            if (!canChildScroll(orientation, -1f) && !canChildScroll(orientation, 1f)) return@apply

            when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    downX = ev.x
                    downY = ev.y
                    // Blocking the parents at touch down keeps the pager from claiming the gesture
                    // before the first move is judged.
                    this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val dx = ev.x - downX
                    val dy = ev.y - downY
                    // The comparison uses the raw value 0, which is
                    // ViewPager2.ORIENTATION_HORIZONTAL.
                    val isVpHorizontal = orientation == 0

                    // Halve the movement along the ViewPager2's orientation before comparing
                    val scaledDx = dx.absoluteValue * if (isVpHorizontal) 0.5f else 1f
                    // Example for a horizontal pager: dx 40 and dy 30 give scaledDx 20 and
                    // scaledDy 30, so the move counts as vertical, which is perpendicular to the
                    // pager.
                    val scaledDy = dy.absoluteValue * if (isVpHorizontal) 1f else 0.5f

                    if (scaledDx > touchSlop || scaledDy > touchSlop) {
                        // This is true when the larger scaled distance lies across the pager's
                        // axis.
                        if (isVpHorizontal == (scaledDy > scaledDx)) {
                            // Gesture is perpendicular, allow all parents to intercept
                            this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Gesture is parallel, query child if movement in that direction is possible
                            if (canChildScroll(orientation, if (isVpHorizontal) dx else dy)) {
                                // Child can scroll, disallow all parents to intercept
                                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(true)
                            } else {
                                // Child cannot scroll, allow all parents to intercept
                                this@NestedScrollableHost.parent.requestDisallowInterceptTouchEvent(false)
                            }
                        }
                    }
                }
            }
        }

        return super.onInterceptTouchEvent(ev)
    }
}
