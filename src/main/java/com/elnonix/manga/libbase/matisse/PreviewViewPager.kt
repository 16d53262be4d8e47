/*
 * A ViewPager that, on every intercept check, asks its parent not to intercept touches, so its
 * swipes stay with the pager.
 */
package com.elnonix.manga.libbase.matisse

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.viewpager.widget.ViewPager

class PreviewViewPager(
    context: Context,
    attrs: AttributeSet,
) : ViewPager(context, attrs) {

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.onInterceptTouchEvent(ev)
    }
}
