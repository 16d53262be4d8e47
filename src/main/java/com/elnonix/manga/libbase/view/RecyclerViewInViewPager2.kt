package com.elnonix.manga.libbase.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A vertical list that sits in a page of a horizontal ViewPager2 (the Discover tabs): once a drag
 * turns out more vertical than horizontal, the pager is asked not to take it, so a list scroll
 * that drifts sideways does not flip the tab. Mostly horizontal drags are left to the pager.
 */
class RecyclerViewInViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    override fun onInterceptTouchEvent(e: MotionEvent): Boolean {
        updateParentDisallow(e)
        return super.onInterceptTouchEvent(e)
    }

    override fun onTouchEvent(e: MotionEvent): Boolean {
        updateParentDisallow(e)
        return super.onTouchEvent(e)
    }

    private fun updateParentDisallow(e: MotionEvent) {
        when (e.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = e.x
                downY = e.y
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(e.x - downX)
                val dy = abs(e.y - downY)
                if (dx > touchSlop || dy > touchSlop) {
                    // Vertical drags stay with the list; horizontal ones go back to the pager.
                    parent?.requestDisallowInterceptTouchEvent(dy >= dx)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> parent?.requestDisallowInterceptTouchEvent(false)
        }
    }
}
