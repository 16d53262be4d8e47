/*
 * Binds a horizontally paged block of ranking lists to a tab strip. Consecutive pages with the
 * same title are grouped under one tab. titlePos maps each tab to the first page of its group, and
 * vpPos maps each page back to its tab. Selecting a tab jumps the pager to that first page, and
 * selecting a page moves the tab indicator, so both maps must be rebuilt from the pager adapter's
 * current titles. bindValue creates the pager adapter on the first bind and reuses it afterwards.
 */
package com.elnonix.manga.fragments.explore.featured

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.core.common.model.explore.CollectionBlock
import ja.ClickListenerWrapper
import com.google.android.material.tabs.TabLayout
import com.elnonix.manga.R

class FeaturedRankingHolder(itemView: View,
                            private val listener: NewFeaturedAdapter.OnItemClickListener?) : RecyclerView.ViewHolder(itemView) {
    val tlTitle: TabLayout = itemView.findViewById(R.id.tl_title)
    private val ivMore: ImageView = itemView.findViewById(R.id.img_more)
    val vPager: ViewPager = itemView.findViewById(R.id.vp_new_collection)
    /**
     * Tab index to the first page index of that tab's group.
     */
    private val titlePos = ArrayList<Int>()
    /**
     * Page index to the index of the tab that owns it.
     */
    private val vpPos = ArrayList<Int>()

    /**
     * Titles are read from the pager adapter, so this must run after the adapter holds the block's
     * list. For example, titles [A, A, B] give tabs A and B, titlePos [0, 2] and vpPos [0, 0, 1].
     */
    private fun initTab(block: CollectionBlock) {
        vpPos.clear()
        titlePos.clear()
        tlTitle.removeAllTabs()
        block.list?.let {
            var tt = -1
            for (position in 0 until it.size) {
                // Both callers set up a FeaturedRankingVpAdapter on the pager before calling
                // initTab, so this cast succeeds.
                val title = (vPager.adapter as FeaturedRankingVpAdapter).getPageTitle(position)
                val pre = if (position != 0) {
                    (vPager.adapter as FeaturedRankingVpAdapter).getPageTitle(position - 1)
                } else ""
                // consecutive pages with the same title share one tab
                if (title != pre) {
                    titlePos.add(position)
                    tt += 1
                    with(tlTitle.newTab()) {
                        setText(title)
                        // Only the first tab added is selected.
                        tlTitle.addTab(this, tlTitle.tabCount == 0)
                    }
                }
                vpPos.add(tt)
            }
        }
    }

    fun bindValue(block: CollectionBlock?, noTitleChange: Boolean) {
        ivMore.setOnClickListener(ClickListenerWrapper {
            listener?.onMoreClick("板块")
        })
        vPager.isFocusable = false
        vPager.isFocusableInTouchMode = false
        // Removes the page listener from the previous bind before the pager's data changes.
        vPager.clearOnPageChangeListeners()
        val list = block?.list
        if (list != null) {
            // A limit equal to the page count keeps every page attached once it has been created.
            vPager.offscreenPageLimit = list.size
            if (vPager.adapter is FeaturedRankingVpAdapter) {
                // With an existing adapter, the pages and tabs are rebuilt only when noTitleChange
                // is true. Otherwise the previous pages and tabs stay as they are.
                if (noTitleChange) {
                    (vPager.adapter as FeaturedRankingVpAdapter).setData(list)
                    tlTitle.setUnboundedRipple(true)
                    vPager.currentItem = 0
                    initTab(block)
                }
            } else {
                val vpAdapter = FeaturedRankingVpAdapter(itemView.context, list,
                        listener)
                vPager.adapter = vpAdapter
                initTab(block)
            }
        }
        // Page and tab listeners are cleared again just before new ones are added, so after
        // bindValue exactly one of each is attached.
        recycle()
        tlTitle.clearOnTabSelectedListeners()
        tlTitle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // A null tab falls back to tab 0, which maps to page titlePos[0].
                vPager.currentItem = titlePos[tab?.position ?: 0]
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }
        })
        vPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // With titles [A, A, B], pages 0 and 1 both move the indicator to tab 0.
                tlTitle.setScrollPosition(vpPos[position], 0f, true, true)
            }
        })
    }

    fun recycle() {
        vPager.clearOnPageChangeListeners()
    }
}
