/*
 * Keeps a row of indicator dots in step with a ViewPager2: on each page selection the dot at the
 * selected index gets full alpha and every other dot 0.3.
 */
package com.elnonix.manga.activities.pay

import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class BenefitsPageChangeCallback(private val llIndicator: LinearLayout) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        val childCount = llIndicator.childCount
        if (childCount > 0) {
            for (i in 0 until childCount) {
                if (i == position) llIndicator.getChildAt(i).alpha =
                    1F else llIndicator.getChildAt(i).alpha = 0.3F
            }
        }
    }
}
