/*
 * Holds one explore-feed row made of a title, a "more" button, a horizontally paged banner built
 * on ViewPager2 with a ColumnAdapter, and an optional row of dot indicators. The constructor sizes
 * the pager to a 16:9 box inside 16 dp side insets and lets neighbouring pages show at the edges.
 * bindValue fills the title, reuses or creates the adapter, rebuilds the dots, re-registers one
 * cached page-change callback and then hands the list to the adapter, so later page changes
 * recolour the dots and report drags to the listener. changeBannerNext advances the page from
 * outside, and recycle detaches the callback.
 */
package com.elnonix.manga.fragments.explore.featured

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.CompositePageTransformer
import androidx.viewpager2.widget.MarginPageTransformer
import androidx.viewpager2.widget.ViewPager2

import com.elnonix.manga.R

import ja.ClickListenerWrapper
import core.lib.base.view.ScaleHelper
import app.core.common.model.explore.CollectionBlock

import kotlin.math.abs

class FeaturedColumnHolder(
    view: View,
    private val listener: NewFeaturedAdapter.FeaturedItemListener?
) : RecyclerView.ViewHolder(view) {

    val vpBanner: ViewPager2 = view.findViewById(R.id.vp_banner)
    val llIndicator: LinearLayout = view.findViewById(R.id.ll_indicator)
    val tvTitle: TextView = view.findViewById(R.id.tv_title)
    val imgMore: ImageView = view.findViewById(R.id.img_more)

    /**
     * Both are fixed once in init: the display width in pixels, and 16 dp rounded to whole pixels.
     */
    val screenWidth: Int
    val vpMargin: Int

    init {
        val windowManager =
            itemView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)
        screenWidth = metrics.widthPixels
        // dp-to-px with rounding: at density 2.75, 16 * 2.75 + 0.5 = 44.5, truncated to 44 px.
        vpMargin = (itemView.resources.displayMetrics.density * 16 + 0.5f).toInt()
        val pageMargin = (itemView.resources.displayMetrics.density * 16 + 0.5f).toInt()
        val vpRealWidth = screenWidth - (itemView.resources.displayMetrics.density * 32 + 0.5f).toInt()
        // The integer division happens before the multiply, so the remainder is lost: a 1000 px
        // width gives 1000 / 16 = 62, times 9 = 558 px rather than 562.
        val vpRealHeight = vpRealWidth / 16 * 9
        vpBanner.layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            vpRealHeight
        )
        // Pad the inner RecyclerView so neighbouring pages peek in; fall back to margins
        var setting = false
        // ViewPager2's first child is its internal RecyclerView; if that cast throws, setting
        // stays false and the margin branch below runs instead.
        try {
            (vpBanner.getChildAt(0) as RecyclerView).apply {
                setPadding(
                    vpMargin + abs(0), vpBanner.paddingTop, vpMargin + abs(0),
                    vpBanner.paddingBottom
                )
                // Turning off clipping lets pages draw into the padded strips, which is what makes
                // the side pages visible.
                clipToPadding = false
            }
            setting = true
        } catch (e: Exception) {
            e.printStackTrace()
        }
        if (!setting) {
            vpBanner.layoutParams = (vpBanner.layoutParams as ViewGroup.MarginLayoutParams).apply {
                leftMargin = vpMargin
                rightMargin = vpMargin
            }
        }
        ScaleHelper.setScale(vpBanner)
        vpBanner.setPageTransformer(
            CompositePageTransformer().apply {
                // Adds a gap of pageMargin (16 dp) between adjacent pages.
                addTransformer(MarginPageTransformer(pageMargin))
            }
        )
    }

    private var onPageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    /**
     * The callback is built once and cached, so register and unregister receive the same instance;
     * ViewPager2 can only remove a callback by that same object.
     */
    private fun getOnPageCallback() = onPageChangeCallback ?: object :
        ViewPager2.OnPageChangeCallback() {
        override fun onPageScrollStateChanged(state: Int) {
            super.onPageScrollStateChanged(state)
            if (vpBanner.adapter == null) {
                return
            }
            if (state == ViewPager2.SCROLL_STATE_DRAGGING) {
                listener?.onBannerDragging(true)
            } else if (state == ViewPager2.SCROLL_STATE_IDLE) {
                listener?.onBannerDragging(false)
            }
        }

        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            if (llIndicator.childCount <= 0) {
                return
            }
            // Maps the pager position onto the dot count: with 3 dots, item 4 maps to dot 1.
            val newPos = vpBanner.currentItem % llIndicator.childCount
            updateBannerIndicator(newPos)
        }
    }.also {
        onPageChangeCallback = it
    }

    /**
     * padding is the number of dots; each dot is 6 dp square with a 6 dp gap before every dot but
     * the first.
     */
    private fun initIndicator(padding: Int) {
        llIndicator.removeAllViews()
        vpBanner.adapter ?: return
        // With more than one dot, item 0 selects the last dot, the adapter's final item selects
        // dot 0, and any other item n selects dot n - 1: with 3 dots and currentItem 2, dot 1 is
        // selected.
        val selectPos = if (padding > 1) {
            if (vpBanner.currentItem == 0) {
                padding - 1
            } else if (vpBanner.currentItem == (vpBanner.adapter?.itemCount ?: 0) - 1) {
                0
            } else {
                vpBanner.currentItem - 1
            }
        } else {
            vpBanner.currentItem
        }
        for (i in 0 until padding) {
            val v = View(itemView.context)
            if (i == selectPos)
                v.setBackgroundResource(R.drawable.vp_indicator_select)
            else
                v.setBackgroundResource(R.drawable.vp_indicator_normal)
            val mLayoutParams = LinearLayout.LayoutParams(
                (itemView.resources.displayMetrics.density * 6 + 0.5f).toInt(),
                (itemView.resources.displayMetrics.density * 6 + 0.5f).toInt()
            )
            if (i != 0) {
                mLayoutParams.leftMargin =
                    (itemView.resources.displayMetrics.density * 6 + 0.5f).toInt()
            }
            llIndicator.addView(v, mLayoutParams)
        }
    }

    private fun updateBannerIndicator(position: Int) {
        if (llIndicator.childCount <= 0) {
            return
        }
        val newPosition = position % llIndicator.childCount
        for (i in 0 until llIndicator.childCount) {
            if (i == newPosition)
                llIndicator.getChildAt(i).setBackgroundResource(R.drawable.vp_indicator_select)
            else
                llIndicator.getChildAt(i)
                    .setBackgroundResource(R.drawable.vp_indicator_normal)
        }
    }

    /**
     * The callback is detached first, then re-registered before setData and setCurrentItem, so
     * page changes caused by the new data and the jump to adapter.firstPos reach it.
     */
    fun bindValue(block: CollectionBlock?, isShowIndicator: Boolean) {
        tvTitle.text = block?.name

        imgMore.setOnClickListener(ClickListenerWrapper {
            // A null block name is sent as an empty string.
            listener?.onMoreClick(block?.name ?: "", 32, "", 0)
        })

        // A rebind of a recycled holder keeps its existing ColumnAdapter instead of creating
        // another.
        val adapter = if (vpBanner.adapter is ColumnAdapter) {
            vpBanner.adapter as ColumnAdapter
        } else {
            val mAdapter = ColumnAdapter(itemView.context, listener)
            vpBanner.adapter = mAdapter
            mAdapter
        }
        if (isShowIndicator) {
            // A null block or list gives zero dots.
            initIndicator(block?.list?.size ?: 0)
        } else {
            llIndicator.removeAllViews()
        }
        // Clears any drag state reported under the previous binding before the callback is
        // swapped.
        listener?.onBannerDragging(false)
        // force keeps the cached callback, so the registration on the next line reuses the same
        // object.
        recycle(true)
        vpBanner.registerOnPageChangeCallback(getOnPageCallback())
        adapter.setData(block?.list ?: listOf())
        vpBanner.setCurrentItem(adapter.firstPos, false)
        vpBanner.offscreenPageLimit = 1
    }

    fun changeBannerNext() {
        // Returns unless a ColumnAdapter with at least two items is bound.
        val adapter = (vpBanner.adapter as? ColumnAdapter?) ?: return
        val itemCount = adapter.itemCount
        if (itemCount < 2) {
            return
        }
        // Steps one page forward with animation; on the final item it moves to adapter.lastPos
        // instead.
        if (vpBanner.currentItem < itemCount - 1) {
            vpBanner.setCurrentItem(vpBanner.currentItem + 1)
        } else {
            vpBanner.setCurrentItem(adapter.lastPos)
        }
    }

    /**
     * Without force the cached callback is also dropped, so the next getOnPageCallback builds a
     * new object.
     */
    fun recycle(force: Boolean = false) {
        vpBanner.unregisterOnPageChangeCallback(getOnPageCallback())
        if (!force) {
            onPageChangeCallback = null
        }
    }
}
