package unnamed

import androidx.viewpager2.widget.ViewPager2

/**
 * Follows the banner pager: the dots mark the real item of the page shown, and auto-scroll pauses
 * while the user drags and starts again once the pager settles.
 */
class BannerPageCallback(
    private val adapter: BannerSectionAdapter,
    private val binding: BannerBinding,
) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        val size = adapter.items.size
        if (size > 0) {
            BannerSectionAdapter.updateIndicator(binding.indicatorLayout, position % size, size)
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (state) {
            ViewPager2.SCROLL_STATE_DRAGGING -> adapter.stopAutoScroll()
            ViewPager2.SCROLL_STATE_IDLE -> adapter.startAutoScroll()
        }
    }
}
