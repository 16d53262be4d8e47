/*
 * Wraps a ViewPager2 and, while touches pass through, tells its parent whether it may take the
 * gesture, so swipes reach the pager except at its ends. onFinishInflate finds the first
 * ViewPager2 among the direct children and requires one. onInterceptTouchEvent records the down
 * point, then on each move lets the parent intercept for cross-axis drags and for drags past the
 * first or last page, and blocks it otherwise; up and cancel release the parent. The container
 * returns RelativeLayout's own interception result rather than deciding itself.
 */
package com.elnonix.manga.libbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs

class ViewPager2Container @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    private var viewPager: ViewPager2? = null
    private var downX: Int = 0
    private var downY: Int = 0
    /**
     * Always true, so a down event never blocks the parent; blocking can only start on a move.
     */
    private val allowParentIntercept: Boolean = true

    override fun onFinishInflate() {
        super.onFinishInflate()
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is ViewPager2) {
                viewPager = child as ViewPager2?
                break
            }
        }

        if (null == viewPager) {
            throw IllegalStateException("The root child of ViewPager2Container must contains a ViewPager2")
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (null != viewPager) {
            // With user input off or at most one page, the parent's interception is left
            // untouched.
            if (!viewPager!!.isUserInputEnabled) {
                return super.onInterceptTouchEvent(ev)
            }
        }
        if (viewPager?.adapter != null) {
            val count = viewPager?.adapter?.itemCount ?: 0
            if (count <= 1) {
                return super.onInterceptTouchEvent(ev)
            }
        }
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x.toInt()
                downY = ev.y.toInt()
                parent.requestDisallowInterceptTouchEvent(!allowParentIntercept)
            }
            MotionEvent.ACTION_MOVE -> {
                val moveX = ev.x.toInt()
                val moveY = ev.y.toInt()
                val disX = abs(moveX - downX)
                val disY = abs(moveY - downY)
                if (viewPager!!.orientation == ViewPager2.ORIENTATION_VERTICAL) {
                    if (null == viewPager?.adapter) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    val currentItem = viewPager?.currentItem
                    val itemCount = viewPager?.adapter?.itemCount ?: 0
                    if (disY > disX) {
                        if (currentItem == 0 && moveY - downY > 0) { // 处理拉到顶部继续向下拉的情况
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Blocks the parent unless on the last page and dragging up: with 5
                            // pages at item 4 and a move of -30 the argument is false, so the
                            // parent may take the drag; at item 2 it is true.
                            parent.requestDisallowInterceptTouchEvent(currentItem != itemCount - 1 || moveY - downY >= 0)
                        }
                    } else if (disX > disY) {
                        // A mostly horizontal drag on a vertical pager is left for the parent.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                } else if (viewPager!!.orientation == ViewPager2.ORIENTATION_HORIZONTAL) {
                    if (null == viewPager?.adapter) {
                        return super.onInterceptTouchEvent(ev)
                    }
                    if (disX > disY) {
                        val currentItem = viewPager?.currentItem
                        val itemCount = viewPager?.adapter?.itemCount ?: 0
                        if (currentItem == 0 && moveX - downX > 0) { // 处理拉到左边继续向右拉的情况
                            parent.requestDisallowInterceptTouchEvent(false)
                        } else {
                            // Same rule on the horizontal axis: on the last page a leftward drag
                            // is handed to the parent.
                            parent.requestDisallowInterceptTouchEvent(currentItem != itemCount - 1 || moveX - downX >= 0)
                        }
                    } else if (disY > disX) {
                        // A mostly vertical drag on a horizontal pager is left for the parent.
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Clears any block set during the gesture so the next one starts with the parent
                // free to intercept.
                parent.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
