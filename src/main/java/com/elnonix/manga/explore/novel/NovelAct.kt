/*
 * Hosts a tab strip bound to a ViewPager2 whose first page is a fixed explore page and whose other
 * pages are channel pages supplied through addItems. initCustom creates the adapter and attaches a
 * TabLayoutMediator that labels tabs from the adapter's tabs list, so list order is tab order.
 * addItems compares the incoming tabs off the main thread and, only when they differ, rebuilds the
 * list on the main thread and returns to the first page. The selection and exposure listeners
 * share exposedTabs, and destroy detaches the mediator and releases the tab layout.
 */
package com.elnonix.manga.explore.novel

import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter

import bf.NovelActBinding

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.R
import com.elnonix.manga.explore.channel.ChannelFragment
import com.elnonix.manga.explore.featured.ModelPageTab
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.constant.AppConstants
import com.elnonix.manga.libbase.view.event.EventTabLayout

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.beldelio.eventlog.SideWalkLog

class NovelAct : BaseActivity<NovelActBinding>(NovelActBinding::inflate) {

    companion object {
        private const val DEFAULT_TAB_INDEX = 0
    }

    /**
     * Event names of tabs already reported as exposed for the current tab set; addItems clears it
     * on every rebuild so the new tabs are reported again.
     */
    private val exposedTabs = mutableListOf<String>()
    private var tabMediator: TabLayoutMediator? = null

    private val viewBinding get() = binding

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun destroy() {
        tabMediator?.detach()
        viewBinding.tabLayout.release()
    }

    override fun initData() {
    }

    override fun initCustom() {
        toolbar?.setTitle(getString(R.string.animation_and_novel))

        val viewBinding = viewBinding
        // Stays hidden until addItems receives a non-empty list, since only the fixed first tab
        // exists here.
        viewBinding.tabLayout.isVisible = false
        adapter = TabPagerAdapter(this, lifecycle)
        viewBinding.viewPager.adapter = adapter
        viewBinding.viewPager.offscreenPageLimit = 3
        // Each label is read from the adapter's tabs by position; getOrNull leaves the label unset
        // if the position is outside the list.
        tabMediator =
            TabLayoutMediator(
            viewBinding.tabLayout,
            viewBinding.viewPager
        ) { tab, position ->
            tab.text = adapter?.tabs?.getOrNull(position)?.tabName
        }
        tabMediator?.attach()
    }

    override fun setListener() {
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                // With only the fixed tab present, no events are logged.
                if (viewBinding.tabLayout.tabCount <= 1) {
                    return
                }
                // Selections are logged only after at least one exposure has been recorded for the
                // current tab set.
                if (exposedTabs.isNotEmpty() && viewBinding.tabLayout.tabCount > 1) {
                    SideWalkLog.logEvent(
                        EventLog(
                            1,
                            "2.47.25.${(tab?.position ?: 0) + 1}",
                            p = "p26=novel"
                        )
                    )
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
        viewBinding.tabLayout.setOnTabExposureListener(object : EventTabLayout.OnTabExposureListener {
            override fun onTabExposure(position: Int) {
                if (viewBinding.tabLayout.tabCount <= 1) {
                    return
                }
                val eventName = "2.47.25.${position + 1}"
                // Deduplicates by name, so a tab that scrolls into view repeatedly is reported
                // once per tab set.
                if (!exposedTabs.contains(eventName)) {
                    exposedTabs.add(eventName)
                    SideWalkLog.logEvent(
                        EventLog(
                            3,
                            eventName,
                            p = "p26=novel"
                        )
                    )
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()
        SideWalkLog.logEvent(
            EventLog(
                2,
                "2.76"
            )
        )
    }

    /**
     * Assigned in initCustom; while it is null, addItems changes no tabs.
     */
    var adapter: TabPagerAdapter? = null

    // Rebuilds the channel tabs only when the new list differs from the shown one
    fun addItems(data: List<ModelPageTab>) {
        // Snapshot of the current list, taken on the calling thread before switching to the
        // background dispatcher.
        val items: List<ModelPageTab> = adapter?.tabs ?: emptyList()
        lifecycleScope.launch(Dispatchers.Default) {
            // Equal only if items has exactly one more entry than data and each later item matches
            // data shifted by one on pageId and tabName; for example, items [fixed, A, B] with
            // data [A, B] is equal, so nothing is redrawn. The first entry is never compared.
            var isEqual = data.size + 1 == items.size
            if (isEqual) {
                for (index in 1 until items.size) {
                    if (items[index].pageId != data[index - 1].pageId || items[index].tabName != data[index - 1].tabName) {
                        isEqual = false
                        break
                    }
                }
            }
            if (!isEqual) {
                // Views and the adapter are changed on the main thread.
                withContext(Dispatchers.Main) {
                    if (data.size > 0) {
                        viewBinding.tabLayout.isVisible = true
                    } else {
                        viewBinding.tabLayout.isVisible = false
                    }
                    exposedTabs.clear()
                    adapter?.let { pagerAdapter ->
                        val size = pagerAdapter.tabs.size
                        pagerAdapter.tabs.clear()
                        val defaultTab = ModelPageTab(0L, getString(R.string.frequently_read))
                        pagerAdapter.tabs.add(defaultTab)
                        pagerAdapter.notifyItemRangeRemoved(1, size - 1)
                        pagerAdapter.tabs.addAll(data)
                        pagerAdapter.notifyItemRangeInserted(1, data.size)
                    }
                    // Every rebuild returns to the first page and scrolls the strip back to its
                    // start.
                    viewBinding.viewPager.currentItem = DEFAULT_TAB_INDEX
                    viewBinding.tabLayout.scrollTo(0, 0)
                }
            }
        }
    }

    inner class TabPagerAdapter(context: FragmentActivity, lifecycle: Lifecycle) :
        FragmentStateAdapter(context.supportFragmentManager, lifecycle) {
        val tabs = mutableListOf<ModelPageTab>()

        init {
            tabs.add(ModelPageTab(0L, getString(R.string.explore)))
        }

        /**
         * Item ids are pageIds, so id 0 is always kept; any other id counts as present only while
         * a tab with that pageId is in the list, which lets FragmentStateAdapter drop fragments of
         * removed tabs.
         */
        override fun containsItem(itemId: Long): Boolean {
            return if (itemId == 0L) {
                true
            } else {
                for (element in tabs) {
                    if (element.pageId == itemId) {
                        return true
                    }
                }
                false
            }
        }

        /**
         * Position 0 always gets ExploreNovelTabFragment; other positions get a ChannelFragment
         * built from that tab's pageId, the novel channel constant and "novel".
         */
        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                ExploreNovelTabFragment()
            } else {
                ChannelFragment.newInstance(
                    tabs[position].pageId,
                    AppConstants.NOVEL_CHANNEL_ID,
                    "novel"
                )
            }
        }

        override fun getItemCount(): Int {
            return tabs.size
        }

        /**
         * Stable ids equal pageIds, so two tabs with the same pageId would share one id.
         */
        override fun getItemId(position: Int): Long {
            return tabs[position].pageId
        }
    }

}
