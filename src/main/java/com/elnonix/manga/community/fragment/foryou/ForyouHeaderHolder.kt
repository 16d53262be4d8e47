/*
 * Binds the header row of the for-you list: a looping banner pager with one indicator dot per real
 * banner, and a horizontal list of sub entries. bindView reuses or creates both adapters and
 * reloads data and dots when isSame is true. It then replaces the pager's page listener, which
 * moves the selected dot, reports drag start and stop, and on idle jumps from a padded edge page
 * to its real page. changeBannerNext steps the pager forward for an outside caller, and recycle
 * removes the listener.
 */
package com.elnonix.manga.community.fragment.foryou

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelHomePart1 as ForyouPart

class ForyouHeaderHolder(
    itemView: View,
    val listener: ForyouAdapter.ForyouListener?
) : RecyclerView.ViewHolder(itemView) {

    private val rlBanner: View = itemView.findViewById<View>(R.id.rl_banner)!!
    private val vpBanner = itemView.findViewById<ViewPager>(R.id.vp_banner)!!
    private val llIndicator = itemView.findViewById<LinearLayout>(R.id.ll_indicator)!!
    private val rvContainer: RecyclerView = itemView.findViewById<RecyclerView>(R.id.rv_container)!!

    // The names ForyouAdapter binds the header through.
    val pager: ViewPager get() = vpBanner
    val subList: RecyclerView get() = rvContainer
    val divider: View get() = rlBanner
    val indicators: LinearLayout get() = llIndicator

    /**
     * Rebuilds the dots from scratch, one per banner in part, and highlights the real index of the
     * current page. Nothing is drawn while the pager has no adapter.
     */
    private fun initIndicator(part: ForyouPart?) {
        llIndicator.removeAllViews()
        if (vpBanner.adapter == null) return
        var index = 0
        val size = part?.banner?.size ?: 0
        var finish = vpBanner.currentItem
        // Padded positions map back to real ones. With [C, A, B, C, A], page 0 gives 2, page 4
        // gives 0 and page 2 gives 1. With one banner, the page is used unchanged.
        if (size > 1) {
            finish = if (finish == 0) {
                size - 1
            } else if (finish == (vpBanner.adapter?.count ?: 0) - 1) {
                0
            } else {
                finish - 1
            }
        }
        while (index < size) {
            val dot = View(itemView.context).apply {
                if (index == finish) {
                    setBackgroundResource(R.drawable.bg_corners_dot_selected)
                } else {
                    setBackgroundResource(R.drawable.bg_corners_dot_normal)
                }
            }
            // Each dot is 6 dp square, rounded to pixels, and every dot but the first gets a 6 dp
            // left gap.
            val layoutParams = LinearLayout.LayoutParams(
                (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt(),
                (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            )
            if (index != 0) {
                layoutParams.leftMargin =
                    (6f * itemView.context.resources.displayMetrics.density + 0.5f).toInt()
            }
            llIndicator.addView(dot, layoutParams)
            index += 1
        }
    }

    private fun updateBannerIndicator(finish: Int) {
        for (i in 0 until llIndicator.childCount) {
            if (i == finish) {
                llIndicator.getChildAt(i).setBackgroundResource(R.drawable.bg_corners_dot_selected)
            } else {
                llIndicator.getChildAt(i).setBackgroundResource(R.drawable.bg_corners_dot_normal)
            }
        }
    }

    fun bindView(part: ForyouPart?, isSame: Boolean) {
        // The as? casts reuse the adapters already on a recycled holder, and create and attach new
        // ones only when none is there.
        val bannerAdapter = vpBanner.adapter as? ForyouBannerAdapter
            ?: ForyouBannerAdapter(itemView.context, listener).apply { vpBanner.adapter = this }
        val subAdapter = rvContainer.adapter as? ForyouSubAdapter
            ?: ForyouSubAdapter(itemView.context, listener).apply {
                rvContainer.layoutManager =
                    LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
                rvContainer.adapter = this
            }
        // Data, visibility and dots are reloaded only when isSame is true. Otherwise only the page
        // listener below is replaced, now capturing the new part.
        if (isSame) {
            val subPartBanner = part?.banner
            if (subPartBanner.isNullOrEmpty()) {
                rlBanner.visibility = View.GONE
            } else {
                rlBanner.visibility = View.VISIBLE
                bannerAdapter.setData(subPartBanner)
                // Position 1 is the first real banner, after the padding copy at 0.
                vpBanner.setCurrentItem(1)
                // Banner count plus the two padding pages, so the pager keeps every page alive
                // rather than recreating them while looping.
                vpBanner.offscreenPageLimit = subPartBanner.size + 2
            }
            val subPartContainer = part?.reSubs
            if (subPartContainer.isNullOrEmpty()) {
                rvContainer.visibility = View.GONE
            } else {
                rvContainer.visibility = View.VISIBLE
                subAdapter.setData(subPartContainer)
            }
            initIndicator(part)
        }
        // Clearing first leaves only the listener added next, so a rebind does not stack listeners
        // that still hold an older part.
        recycle()
        vpBanner.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                vpBanner.adapter ?: return
                val subPart = part?.banner ?: return
                // Uses the pager's current item rather than the callback's position, and maps it
                // to a real index the same way as initIndicator.
                var diff = vpBanner.currentItem
                val itemCount = subPart.size
                if (itemCount > 1) {
                    diff = if (diff == 0) {
                        itemCount - 1
                    } else if (diff == (vpBanner.adapter?.count ?: 0) - 1) {
                        0
                    } else {
                        diff - 1
                    }
                }
                if (diff == -1) return
                updateBannerIndicator(diff)
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
                vpBanner.adapter ?: return
                when (state) {
                    ViewPager.SCROLL_STATE_IDLE -> listener?.onBannerDragging(false)
                    ViewPager.SCROLL_STATE_DRAGGING -> listener?.onBannerDragging(true)
                    else -> {
                    }
                }
                // The edge jump waits for idle, so it never interrupts a drag or an animated
                // scroll.
                if (state != ViewPager.SCROLL_STATE_IDLE) return
                // Jump from a padded edge page to the matching real page
                var current = vpBanner.currentItem
                val itemCount = vpBanner.adapter?.count ?: 0
                // With a count of 5, page 0 (the copy of the last banner) jumps to 3, and page 4
                // (the copy of the first) jumps to 1. The jump is not animated, so the loop looks
                // seamless.
                if (current == 0 && itemCount >= 2) {
                    current = itemCount - 2
                } else if (current == itemCount - 1) {
                    if (itemCount < 2) return
                    current = 1
                }
                if (current != vpBanner.currentItem) {
                    vpBanner.setCurrentItem(current, false)
                }
            }
        })
    }

    /**
     * Advances one page with animation, wrapping to 0 from the last page. Landing on a padded page
     * is then corrected by the idle jump in the page listener.
     */
    fun changeBannerNext() {
        val adapter = vpBanner.adapter ?: return
        val itemCount = adapter.count
        val current = vpBanner.currentItem
        if (current < itemCount - 1) {
            vpBanner.setCurrentItem(current + 1, true)
        } else {
            vpBanner.setCurrentItem(0, true)
        }
    }

    fun recycle() {
        vpBanner.clearOnPageChangeListeners()
    }
}
