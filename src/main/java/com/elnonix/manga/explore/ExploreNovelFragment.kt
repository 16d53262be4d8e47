/*
 * Shows novel exploration as a ViewPager2 with a TabLayout above it. The first page is a fixed
 * ExploreNovelTabFragment named from the title argument, and every later page is a ChannelFragment
 * built from a tab passed to addItems. addItems compares the new tabs with a copy of the current
 * ones on a background coroutine, and it rebuilds the adapter on the main thread only if they
 * differ. Tab exposures and selections are logged through SideWalkLog.
 */
package com.elnonix.manga.explore

import com.elnonix.manga.libbase.getAppContext
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentCreatorBinding
import com.elnonix.manga.explore.channel.ChannelFragment
import com.elnonix.manga.libbase.view.event.EventTabLayout
import com.elnonix.manga.explore.novel.ExploreNovelTabFragment
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.constant.AppConstants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.elnonix.manga.explore.featured.ModelPageTab as ModelChannelTab

class ExploreNovelFragment : BaseFragment<FragmentCreatorBinding>(FragmentCreatorBinding::inflate) {

    private var adapter: ExploreTabAdapter? = null
    private var title = ""
    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * Holds the event ids already logged as exposed, which limits each tab to one exposure event
     * until a changed tab list clears this list.
     */
    private val exposedTabs = ArrayList<String>()

    // Braces end the declaration: a bare "companion object" would take the next soft keyword
    // (override) as its name.
    companion object {}

    override fun setListener() {
        binding?.tlTitle?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {}

            override fun onTabSelected(tab: TabLayout.Tab?) {
                if ((binding?.tlTitle?.tabCount ?: 0) <= 1) {
                    return
                }
                // Selection events are sent only after at least one exposure has been recorded;
                // selecting position 2 gives the id 2.47.25.3.
                if (exposedTabs.isNotEmpty() && (binding?.tlTitle?.tabCount ?: 0) > 1) {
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

        })
        binding?.tlTitle?.setOnTabExposureListener(object : EventTabLayout.OnTabExposureListener {

            override fun onTabExposure(position: Int) {
                if ((binding?.tlTitle?.tabCount ?: 0) <= 1) {
                    return
                }
                val tabIndex = "2.47.25.${position + 1}"
                if (!exposedTabs.contains(tabIndex)) {
                    exposedTabs.add(tabIndex)
                    SideWalkLog.logEvent(
                        EventLog(
                            3,
                            tabIndex,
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

    override fun init() {
        title =
            arguments?.getString("title") ?: getAppContext().getString(R.string.popular)
        context?.run {
            binding?.let { binding ->
                binding.tlTitle.isVisible = false

                adapter = ExploreTabAdapter(this@ExploreNovelFragment)
                binding.vpContainer.adapter = adapter
                // Keeps up to three pages on each side of the current one alive instead of
                // recreating them on every swipe.
                binding.vpContainer.offscreenPageLimit = 3
                tabLayoutMediator =
                    TabLayoutMediator(binding.tlTitle, binding.vpContainer) { tab, position ->
                        tab.text = adapter?.items?.get(position)?.tabName ?: ""
                    }
                // The pager already has its adapter at this point, which attach requires, and tab
                // labels are read from the adapter's items.
                tabLayoutMediator?.attach()
            }
        }
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        binding?.tlTitle?.release()
    }

    fun refreshCurrentPage() {
        // getItemId returns the page id, so the fixed first page is looked up under id 0. If no
        // fragment has that tag, or it is of neither type, nothing happens.
        val item = adapter?.getItemId(binding?.vpContainer?.currentItem ?: 0)
        // FragmentStateAdapter tags its pages with "f" followed by the item id
        when (val fragment = childFragmentManager.findFragmentByTag("f$item")) {
            is ExploreNovelTabFragment -> fragment.onActivityResultOk()
            is ChannelFragment -> fragment.refreshData()
        }
    }

    /** The page tabs that the first page's page names; they follow the fixed first tab. */
    fun addItems(data: List<ModelChannelTab>) {
        // Read on the main thread; only the comparison runs off it.
        val items = ArrayList(adapter?.items.orEmpty())
        // The block has a CoroutineScope receiver, so this calls the two-argument extension below
        // and not this method.
        launch(Dispatchers.Default) { addItems(data, items) }
    }

    inner class ExploreTabAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

        val items = ArrayList<ModelChannelTab>()

        init {
            items.add(ModelChannelTab(0, title))
        }

        fun addItems(data: List<ModelChannelTab>) {
            val size = items.size
            items.clear()
            items.add(ModelChannelTab(0, title))
            // For example, with the fixed tab plus three pages and two new pages, positions 1 to 3
            // are reported removed and then two pages are inserted at 1; position 0 is kept.
            notifyItemRangeRemoved(1, size - 1)
            items.addAll(data)
            notifyItemRangeInserted(1, data.size)
        }

        /**
         * This override goes with the custom getItemId so that ViewPager2 can tell which saved
         * fragments still match a page; id 0 is always the fixed first page.
         */
        override fun containsItem(itemId: Long): Boolean {
            if (itemId == 0L) {
                return true
            }
            items.forEach {
                if (it.pageId == itemId) {
                    return true
                }
            }
            return false
        }

        override fun createFragment(position: Int): Fragment {
            return if (position == 0) {
                ExploreNovelTabFragment()
            } else {
                ChannelFragment.newInstance(
                    items[position].pageId,
                    AppConstants.NOVEL_CHANNEL_ID,
                    "novel"
                )
            }
        }

        override fun getItemCount(): Int {
            return items.size
        }

        override fun getItemId(position: Int): Long {
            return items[position].pageId
        }

    }

    /**
     * Compares the copied tabs with data, offset by one for the fixed first tab. For example, a
     * copy [fixed, (5, x)] and data [(5, x)] have sizes 2 and 1 + 1, and position 1 matches
     * data[0], so nothing is redrawn.
     */
    private fun CoroutineScope.addItems(data: List<ModelChannelTab>, items: List<ModelChannelTab>) {
        var isChange = false
        if (data.size + 1 != items.size) {
            isChange = true
        } else {
            items.forEachIndexed { index, child ->
                if (index > 0) {
                    val parent = data[index - 1]
                    if (child.pageId != parent.pageId
                        || child.tabName != parent.tabName
                    ) {
                        isChange = true
                        return@forEachIndexed
                    }
                }
            }
        }
        if (isChange) {
            // The views and adapter are changed only on the main thread. Clearing exposedTabs lets
            // the new tabs log their exposure again, and the pager and tab strip both return to
            // the first page.
            launch(Dispatchers.Main) {
                if (data.size > 0) {
                    binding?.tlTitle?.isVisible = true
                } else {
                    binding?.tlTitle?.isVisible = false
                }
                exposedTabs.clear()
                adapter?.addItems(data)
                binding?.vpContainer?.setCurrentItem(0)
                binding?.tlTitle?.scrollTo(0, 0)
            }
        }
    }

}
