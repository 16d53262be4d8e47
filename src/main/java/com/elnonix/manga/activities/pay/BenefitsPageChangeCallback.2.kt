package com.elnonix.manga.activities.pay

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

/**
 * Indicator child i is taken to stand for page i.
 */
class BenefitsPageChangeCallback(private val indicatorLayout: LinearLayout) :
    ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        var index = 0
        val size = indicatorLayout.childCount

        // With no indicator views there is nothing to update.
        if (size <= 0) return

        while (index < size) {
            // The selected page is fully opaque and every other indicator drops to 0.3; a position
            // past the child count leaves all of them dimmed.
            if (index == position) {
                indicatorLayout.getChildAt(index).alpha = 1.0F
            } else {
                indicatorLayout.getChildAt(index).alpha = 0.3F
            }

            index++
        }
    }
}
