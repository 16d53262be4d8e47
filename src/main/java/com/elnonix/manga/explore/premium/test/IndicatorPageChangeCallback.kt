package com.elnonix.manga.explore.premium.test

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/** Marks the dot of the shown page in [indicator]: the current dot is opaque, the others 0.3. */
class IndicatorPageChangeCallback(private val indicator: LinearLayout) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        for (i in 0 until indicator.childCount) {
            indicator.getChildAt(i).alpha = if (i == position) 1f else 0.3f
        }
    }
}
