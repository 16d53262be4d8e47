/*
 * Shows a paged banner in a list row, with a row of dot views under it that marks the current
 * page. bindValue creates a FeaturedBannerAdapter once and reuses it, rebuilds the dots,
 * re-registers the page callback and jumps to the adapter's first position. changeBannerNext moves
 * the banner forward one page and is meant to be called from outside. The callback is cached in
 * onPageChangeCallback so that register and unregister act on the same object, and recycle
 * discards it only when not continuing. The two init blocks size and pad the pager once and must
 * run in their written order.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2
import com.elnonix.manga.R
import app.core.common.model.explore.CollectionBlock
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.util.StatusBarUtil
import kotlin.math.abs

class FeaturedBannerHolder(
    view: View,
    private val listener: NewFeaturedAdapter.FeaturedItemListener?
) : RecyclerView.ViewHolder(view) {

    val vpBanner: ViewPager2 = view.findViewById(R.id.vp_banner)
    private val llIndicator: LinearLayout = view.findViewById(R.id.ll_indicator)
    private val screenWidth: Int
    private val vpMargin: Int
    /**
     * Cached so that unregister in recycle finds the instance registered earlier, since a new
     * object would not match it.
     */
    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null

    private fun getOnPageCallback(): ViewPager2.OnPageChangeCallback {
        val tempCallback = onPageChangeCallback ?: object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (llIndicator.childCount <= 0) return
                // Pager positions can exceed the dot count, so the index wraps: with 5 dots and
                // currentItem 12, dot 2 is lit.
                val index = vpBanner.currentItem % llIndicator.childCount
                updateBannerIndicator(index)
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                val adapter = vpBanner.adapter ?: return
                // Tells the listener when a drag starts and when the pager comes to rest; SETTLING
                // is ignored, so a fling counts as dragging until the pager is idle.
                if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                    listener?.onBannerDragChanged(true)
                } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    listener?.onBannerDragChanged(false)
                }
            }
        }
        onPageChangeCallback = tempCallback
        return tempCallback
    }

    private fun initIndicator(size: Int) {
        // Clearing first stops repeated binds from stacking dots; with no adapter the row stays
        // empty.
        llIndicator.removeAllViews()
        val adapter = vpBanner.adapter ?: return
        var pos = vpBanner.currentItem
        // Map the pager position to the indicator index
        if (size > 0) {
            pos %= size
        }
        for (i in 0 until size) {
            val view = View(itemView.context).apply {
                if (i == pos) {
                    // selected dot
                    setBackgroundResource(2131230903)
                } else {
                    setBackgroundResource(2131230902)
                }
            }
            // Each dot is 6dp square, rounded to pixels (density 2.75 gives 17px), and every dot
            // after the first gets the same gap on its left.
            val params = LinearLayout.LayoutParams(
                (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            )
            if (i != 0) {
                params.leftMargin =
                    (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            llIndicator.addView(view, params)
        }
    }

    private fun updateBannerIndicator(selected: Int) {
        if (llIndicator.childCount <= 0) return
        val sel = selected % llIndicator.childCount
        for (i in 0..<llIndicator.childCount) {
            if (i == sel) {
                // selected dot
                llIndicator.getChildAt(i).setBackgroundResource(2131230903)
            } else {
                llIndicator.getChildAt(i).setBackgroundResource(2131230902)
            }
        }
    }

    fun bindValue(block: CollectionBlock?, isAuto: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val adapter = vpBanner.adapter as? FeaturedBannerAdapter
            ?: FeaturedBannerAdapter(itemView.context, listener).also {
                vpBanner.adapter = it
            }

        // Dots are rebuilt only when isAuto is true; otherwise the existing dots stay and the
        // index wraps against their count.
        if (isAuto) {
            initIndicator(block?.list?.size ?: 0)
        }

        // Unregisters the cached callback but keeps it, so the registration below never adds a
        // second copy on rebind.
        recycle(true)

        vpBanner.registerOnPageChangeCallback(getOnPageCallback())
        adapter.setData(block?.list ?: emptyList())
        vpBanner.setCurrentItem(adapter.getFirstPos(), false)
        vpBanner.offscreenPageLimit = 1
    }

    /**
     * With isContinue false, the cached callback is dropped after unregistering, so the next
     * getOnPageCallback builds a new one.
     */
    fun recycle(isContinue: Boolean = false) {
        vpBanner.unregisterOnPageChangeCallback(getOnPageCallback())
        if (!isContinue) {
            onPageChangeCallback = null
        }
    }

    fun changeBannerNext() {
        val adapter = vpBanner.adapter as? FeaturedBannerAdapter ?: return
        if (adapter.itemCount < 2) return
        val currentPos = vpBanner.currentItem
        // Moves forward one page with animation; at the last index it jumps to
        // adapter.getLastPos() instead.
        if (currentPos < adapter.itemCount - 1) {
            vpBanner.setCurrentItem(currentPos + 1)
        } else {
            vpBanner.setCurrentItem(adapter.getLastPos())
        }
    }

    /**
     * Must run before the second init block, which reads screenWidth and vpMargin; vpMargin is
     * 8dp, for example 24px at density 3.
     */
    init {
        val activity =
            (itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        val dm = DisplayMetrics()
        activity.defaultDisplay.getMetrics(dm)
        screenWidth = dm.widthPixels
        vpMargin =
            (8f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
    }

    init {
        // Push the item below the status bar and a 56dp bar
        val statusBarHeight = StatusBarUtil.getStatusBarHeight(itemView.context)
        // Assumes itemView already has margin layout params from being inflated into its parent;
        // the cast fails otherwise.
        val headHeight =
            (56f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
        (itemView.layoutParams as MarginLayoutParams).also { params ->
            params.topMargin = params.topMargin + statusBarHeight + headHeight
        }
        val density = itemView.context.resources.displayMetrics.density
        val marginHorizontal = (8f * density + 0.5f).toInt()
        val marginPart =
            ((32f * itemView.context.resources.displayMetrics.density + 0.5f).toInt())
        // Height is half of the screen width minus 32dp: a width of 1080 at density 3 gives (1080
        // - 96) / 2 = 492px.
        val bannerHeight = (screenWidth - marginPart) / 2
        vpBanner.layoutParams =
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bannerHeight)
        var isPadding = false
        try {
            // The pager's first child is its internal RecyclerView; padding it by 8dp plus
            // vpMargin on each side, with clipToPadding off, lets neighbouring pages show in the
            // padding. A null child or a failed cast throws and is caught here.
            val child = vpBanner.getChildAt(0) as RecyclerView
            child.setPadding(
                abs(marginHorizontal) + vpMargin,
                vpBanner.paddingTop,
                vpMargin + abs(marginHorizontal),
                vpBanner.paddingBottom
            )
            child.clipToPadding = false
            isPadding = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Fall back to margins when the inner RecyclerView could not be padded
        if (!isPadding) {
            (vpBanner.layoutParams as MarginLayoutParams).apply {
                leftMargin = vpMargin
                rightMargin = vpMargin
                vpBanner.layoutParams = this
            }
        }
        vpBanner.apply {
            ActivityNavigator.initViewPager(this)
            val compositePageTransformer = androidx.viewpager2.widget.CompositePageTransformer()
            // Puts an 8dp gap between adjacent pages as they scroll.
            compositePageTransformer.addTransformer(MarginPageTransformer(marginHorizontal))
            setPageTransformer(compositePageTransformer)
        }
    }
}
