/*
 * Builds a tabbed pager whose first page is a FeaturedFragment and whose other pages are
 * ChannelFragments, one per Channel in the adapter's items list. onFirstStart must run before
 * addItems, because it creates the adapter and the TabLayoutMediator that names each tab, and
 * addItems does nothing while the adapter is null. addItems replaces the channel tabs only when
 * the incoming list differs. The tab listeners log selection and first-exposure events through
 * SideWalkLog as "2.47.25.N" and tell the parent DiscoverFragment whether the featured tab is
 * selected. exposedTabs is shared between the exposure listener and addItems.
 */
package com.elnonix.manga.explore

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import unnamed.AppContext
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentExploreNovelBinding
import com.elnonix.manga.explore.channel.ChannelFragment
import com.elnonix.manga.fragments.explore.featured.FeaturedFragment
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.view.event.EventTabLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import model.Channel

class ExploreComicsFragment : BaseFragment<FragmentExploreNovelBinding>(FragmentExploreNovelBinding::inflate) {

    private var adapter: TabPagerAdapter? = null
    private var tabMediator: TabLayoutMediator? = null
    /**
     * Holds the event urls already logged as exposed, so each tab logs at most once until addItems
     * clears the list.
     */
    private val exposedTabs = arrayListOf<String>()

    companion object {
        private const val FIRST_TAB_INDEX = 0
    }

    override fun clearViews() {
        tabMediator?.detach()
        binding?.tabLayout?.h()
    }

    override fun loadData() {
        // FragmentStateAdapter tags each page fragment "f" plus its item id, so position 0 (id 28)
        // is found as "f28". With no adapter the tag becomes "fnull" and nothing loads.
        val adapterCurrent = childFragmentManager.findFragmentByTag("f${adapter?.getItemId(binding?.viewPager?.currentItem ?: 0)}") as? BaseFragment<*>
        adapterCurrent?.tryLoadData()
    }

    override fun afterInitData() {
        binding?.tabLayout?.a(object : TabLayout.d_2 {
            override fun a() {
            }

            override fun b(tab: TabLayout.g_2?) {
                tab?.g?.isLongClickable = false
                tab?.g?.setOnLongClickListener { true }

                if (exposedTabs.isEmpty() == false
                    && (binding?.tabLayout?.tabCount ?: 0) > 1
                ) {
                    val url = "2.47.25.${(tab?.d ?: 0) + 1}"
                    SideWalkLog.log(
                        EventLog(
                            1, url,
                            pageSource = "p26=comic"
                        )
                    )
                }

                // A null or non-positive d counts as the featured tab.
                if ((tab?.d ?: 0) <= 0) {
                    (parentFragment as? DiscoverFragment)?.onFeaturedTabSelected(true)
                } else {
                    (parentFragment as? DiscoverFragment)?.onFeaturedTabSelected(false)
                }
            }

            override fun c(tab: TabLayout.g_2) {
                tab.g?.isLongClickable = false
                tab.g?.setOnLongClickListener { true }
            }
        })

        binding?.tabLayout?.setOnTabExposureListener(object : EventTabLayout.OnTabExposureListener {
            override fun onTabExposure(position: Int) {
                // With a single tab, which is only the featured page, no exposure is logged.
                if ((binding?.tabLayout?.tabCount ?: 0) <= 1) {
                    return
                }

                val url = "2.47.25.${position + 1}"
                if (!exposedTabs.contains(url)) {
                    exposedTabs.add(url)
                    SideWalkLog.log(EventLog(3, url, pageSource = "p26=comic"))
                }
            }
        })
    }

    fun addItems(data: List<Channel>) {
        // Compares against a copy so that the IO check never reads the list that the main-thread
        // block below mutates.
        adapter?.items?.toList()?.let { items ->
            launch(Dispatchers.IO) {
                // The first tab is always the featured tab, so the channels start at index 1
                var hasDifferent = data.size + 1 != items.size
                if (!hasDifferent) {
                    for ((index, item) in items.withIndex()) {
                        // Channel tab index is offset by one from data. For items [featured, A, B]
                        // and data [A, B], sizes match (2 + 1 == 3), and A and B are compared by
                        // id and name, so no update happens.
                        if (index > 0 && (item.id != data[index - 1].id || item.name != data[index - 1].name)) {
                            hasDifferent = true
                            break
                        }
                    }
                }

                if (hasDifferent) {
                    launch(Dispatchers.Main) {
                        // An empty list hides the strip, leaving only the featured page.
                        if (data.size > 0) {
                            binding?.tabLayout?.setVisibility(View.VISIBLE)
                        } else {
                            binding?.tabLayout?.setVisibility(View.GONE)
                        }
                        exposedTabs.clear()
                        adapter?.let { tabAdapter ->
                            val oldSize = tabAdapter.items.size
                            tabAdapter.items.clear()
                            // The featured entry is re-added with the same id before notifying,
                            // and only positions from 1 onward are reported. As a result, the
                            // featured page is never reported as removed. For example, oldSize 3
                            // removes 2 items at index 1, then 4 new channels are inserted at
                            // index 1.
                            tabAdapter.items.add(
                                Channel(
                                    AppContext.getContext().getString(R.string.discover_featured),
                                    28
                                )
                            )
                            tabAdapter.notifyItemRangeRemoved(FIRST_TAB_INDEX + 1, oldSize - 1)
                            tabAdapter.items.addAll(data)
                            tabAdapter.notifyItemRangeInserted(FIRST_TAB_INDEX + 1, data.size)
                        }
                        binding?.viewPager?.setCurrentItem(FIRST_TAB_INDEX)
                        binding?.tabLayout?.scrollTo(FIRST_TAB_INDEX, FIRST_TAB_INDEX)
                    }
                }
            }
        }
    }

    fun onChildScrolled(dy: Int) {
        (parentFragment as? DiscoverFragment)?.onChildScrolled(dy)
    }

    override fun onFirstStart() {
        context?.let { ctx ->
            binding?.apply {
                tabLayout.visibility = View.GONE

                adapter = TabPagerAdapter(this@ExploreComicsFragment)
                viewPager.adapter = adapter
                // Keeps up to three pages on each side of the current one alive.
                viewPager.offscreenPageLimit = 3
                tabMediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                    when (position) {
                        FIRST_TAB_INDEX -> {
                            tab.text = ctx.getString(R.string.discover_featured)
                        }
                        else -> {
                            // getOrNull leaves the text null if the mediator asks for a position
                            // beyond the list.
                            tab.text = adapter?.items?.getOrNull(position)?.name
                        }
                    }
                }
                tabMediator?.attach()
            }
        }
    }

    class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        val items = arrayListOf<Channel>()

        init {
            items.add(Channel(AppContext.getContext().getString(R.string.discover_featured), 28))
        }

        override fun getItemId(position: Int): Long {
            return items[position].id
        }

        /**
         * FragmentStateAdapter calls this after data changes to decide which existing fragments to
         * keep. Id 0 is always kept; any other id is kept only while a channel with that id is in
         * items.
         */
        override fun containsItem(itemId: Long): Boolean {
            var result = false
            if (itemId == 0L) {
                result = true
            } else {
                for (item in items) {
                    if (item.id == itemId) {
                        result = true
                        break
                    }
                }
            }
            return result
        }

        override fun createFragment(position: Int): Fragment {
            return when (position) {
                // Position 0 always gets FeaturedFragment, whatever Channel sits at items[0].
                FIRST_TAB_INDEX -> {
                    FeaturedFragment()
                }
                else -> {
                    ChannelFragment.newInstance(items[position].id, 0L, "comic")
                }
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
}
