/*
 * Keeps the detail screen's cover banner and its dot indicator in step, and pauses the automatic
 * cover rotation while the user scrolls. Selecting a page fully shows one indicator child and dims
 * the rest, while scroll-state changes cancel or relaunch the activity's bannerJob.
 */
package com.elnonix.manga.detail

import androidx.viewpager2.widget.ViewPager2

class BannerPageChangeListener(private val activity: DetailActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        activity.apply {
            if (binding.llIndicator.childCount > 0) {
                // The modulo maps an unbounded pager position onto the dots, so position 7 with 3
                // dots lights dot 1; the childCount check above keeps this from dividing by zero.
                val index = position % binding.llIndicator.childCount
                for (i in 0 until binding.llIndicator.childCount) {
                    if (index == i)
                        binding.llIndicator.getChildAt(i).alpha = 1f
                    else
                        binding.llIndicator.getChildAt(i).alpha = 0.42f
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        activity.apply {
            if (binding.vpDetailCover.adapter != null) {
                // Idle: restart the automatic banner change
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // Cancelling first means only one rotation job runs after several idle
                    // callbacks in a row.
                    bannerJob?.cancel()
                    bannerJob = launch {
                        startChangeBanner(activity)
                    }
                } else if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    // Dragging: stop the automatic banner change
                    bannerJob?.cancel()
                }
            }
        }
    }
}
