package com.elnonix.manga.explore.original

import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.libbase.BaseFragment
import unnamed.DelegatingCallbacks
import unnamed.FilterAdapter
import com.elnonix.manga.databinding.FragmentCreatorsCategoryBinding
import com.google.android.material.tabs.TabLayoutMediator
import unnamed.TabPagerAdapter
import unnamed.TabSelectionHandler
import com.elnonix.manga.libbase.click

class CategoryFragment : BaseFragment<FragmentCreatorsCategoryBinding>(
    FragmentCreatorsCategoryBinding::inflate
) {
    private var tabLayoutMediator: TabLayoutMediator? = null
    private var pagerAdapter: TabPagerAdapter? = null
    private var filterAdapter: FilterAdapter? = null

    private var initialTab: Int = 1

    private val viewModel by viewModels<CategoryViewModel>()
    private var extrasMdl = ""
    private var extrasMdlId = ""

    /**
     * Pending tab requests are made before init or before tabs load, and are replayed once the tab
     * list arrives; -1 means none, since selectTabAt ignores negatives.
     */
    private var pendingTabIndex: Int = -1
    private var pendingTabId: String = ""

    override fun onVisibleLoad() {
        binding?.appBar?.setExpanded(true)
        getCurrentContentFragment()?.safeAfterInit()
    }

    fun getCurrentContentFragment(): CategoryContentFragment? {
        // FragmentStateAdapter tags its pages with "f" + item id
        return childFragmentManager.findFragmentByTag(
            "f${pagerAdapter?.getItemId(
                binding?.viewPager?.currentItem ?: 0
            )}"
        ) as? CategoryContentFragment
    }

    /**
     * With one tab or fewer nothing can change, so the id is kept until more tabs load; an id that
     * isn't found falls back to the first tab.
     */
    fun selectTab(tabId: String) {
        if (isAdded && isInitDone && (pagerAdapter?.itemCount ?: 0) > 1) {
            var index = -1
            pagerAdapter?.tabList?.let { list ->
                for (i in list.indices) {
                    if (list[i].tabId == tabId) {
                        index = i
                        break
                    }
                }
            }
            pendingTabId = ""
            if (index >= 0) {
                selectTabAt(index)
            } else {
                selectTabAt(0)
            }
        } else {
            pendingTabId = tabId
        }
    }

    /**
     * A position past the end is clamped to the last page; with no pages this becomes
     * setCurrentItem(0).
     */
    fun selectTabAt(position: Int) {
        if (position < 0) return
        if (!isAdded || !isInitDone) {
            pendingTabIndex = position
            return
        }
        if ((pagerAdapter?.itemCount ?: 0) > position) {
            // Kept even after applying, so a later tab reload reselects the same position.
            pendingTabIndex = position
            binding?.viewPager?.setCurrentItem(position)
        } else {
            binding?.viewPager?.setCurrentItem((pagerAdapter?.itemCount ?: 1) - 1)
        }
    }

    override fun afterInit() {
        viewModel.loadState.observe(this) { result ->
            val tabs = result.data?.tabList.orEmpty()
            pagerAdapter?.setData(tabs)
            // The tab strip stays hidden from init until at least one tab exists.
            binding?.tabLayout?.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
            // A pending id takes precedence over a pending index.
            if (pendingTabId.isNotEmpty()) {
                selectTab(pendingTabId)
            } else {
                selectTabAt(pendingTabIndex)
            }
        }
        viewModel.getTab()
        SideWalkLog.logEvent(EventLog(2, "2.77", extrasMdl, extrasMdlId))
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        binding?.tabLayout?.clearOnTabSelectedListeners()
    }

    override fun init() {
        context ?: return
        pendingTabId = arguments?.getString("tabId") ?: ""
        extrasMdl = arguments?.getString("extras_mdl") ?: ""
        extrasMdlId = arguments?.getString("extras_mdl_id") ?: ""
        binding?.run {
            val tabLayout = tabLayout
            val viewPager = viewPager
            tabLayout.visibility = View.GONE

            pagerAdapter = TabPagerAdapter(this@CategoryFragment)
            viewPager.adapter = pagerAdapter
            // Keeps up to 3 pages on each side alive, so switching nearby tabs does not recreate
            // them.
            viewPager.offscreenPageLimit = 3
            tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                tab.text = pagerAdapter?.tabList?.getOrNull(pos)?.tabName
            }.also { it.attach() }
            filterAdapter = FilterAdapter(0).apply {
                layoutFilter.chipGroup.adapter = this
            }
        }
    }

    /**
     * Closes the filter panel and restores swiping on the host pager, which is disabled while the
     * panel is open.
     */
    override fun onPause() {
        binding?.layoutFilter?.filterLayout?.isVisible = false
        binding?.ivMore?.isSelected = false
        (activity as? OriginalAct)?.binding?.viewPager?.isUserInputEnabled = true
        super.onPause()
    }

    override fun setListener() {
        binding?.run {
            ivMore click {
                // The filter panel cannot open until tabs have loaded.
                if (viewModel.loadState.value?.data?.tabList.isNullOrEmpty()) return@click
                layoutFilter.filterLayout.isVisible = !layoutFilter.filterLayout.isVisible
                ivMore.isSelected = layoutFilter.filterLayout.isVisible
                // While the filter panel is open, swipes must not change the outer page.
                if (layoutFilter.filterLayout.isVisible) {
                    (activity as? OriginalAct)?.binding?.viewPager?.isUserInputEnabled = false
                } else {
                    (activity as? OriginalAct)?.binding?.viewPager?.isUserInputEnabled = true
                }
            }
            tvSort click {
                tvSort.isSelected = !tvSort.isSelected
                getCurrentContentFragment()?.updateSort(tvSort.isSelected)
            }
        }

        filterAdapter?.listener = DelegatingCallbacks {
            getCurrentContentFragment()?.refresh()
        }

        binding?.run {
            tabLayout.addOnTabSelectedListener(TabSelectionHandler { tab, selected ->
                if (selected) {
                    val data = pagerAdapter?.tabList?.getOrNull(tab.position)
                    // The more button only shows when the selected position has tab data.
                    ivMore.isVisible = data != null
                }
            })
        }
    }

}
