package unnamed

import android.view.View
import androidx.viewpager2.widget.ViewPager2

/**
 * Pulls the neighbouring pages of a banner in by offsetPx each, so they peek in beside the page
 * in the middle (page -1 moves right, page 1 moves left).
 */
class PagePeekTransformer(private val offsetPx: Int) : ViewPager2.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = -offsetPx * position
    }
}
