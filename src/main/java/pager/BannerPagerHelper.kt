package pager

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

/**
 * Settings of a banner ViewPager2 that reach its inner RecyclerView (the pager's only child).
 */
object BannerPagerHelper {

    /**
     * Lets the neighbouring pages peek in: the inner list gets [left] and [right] (and [top])
     * padding and draws into it. Returns false when the pager has no inner list, and then nothing
     * is changed.
     */
    @JvmStatic
    fun applyPeek(pager: ViewPager2, left: Int, right: Int, top: Int): Boolean {
        val list = innerList(pager) ?: return false
        list.setPadding(left, top, right, 0)
        list.clipToPadding = false
        return true
    }

    /** No over-scroll glow at the ends of the pager. */
    @JvmStatic
    fun disableOverScroll(pager: ViewPager2) {
        innerList(pager)?.overScrollMode = View.OVER_SCROLL_NEVER
    }

    private fun innerList(pager: ViewPager2): RecyclerView? =
        (0 until pager.childCount).map { pager.getChildAt(it) }.firstOrNull { it is RecyclerView } as? RecyclerView
}
