/*
 * Shows category pages in a pager whose tabs come from the view model. init builds the pager, its
 * tab strip and a 4-column filter grid. afterInit observes the tab list, gives it to both adapters
 * and then applies any tab that was asked for earlier. A call to selectTab or selectTabAt made
 * before the fragment is added and initialised is stored in pendingTabId or pendingTabIndex and
 * replayed when tabs arrive. The sort button and onVisibleLoad reach the current page by its
 * fragment tag, and opening the filter panel turns off swiping in the activity's pager.
 */
package com.elnonix.manga.explore.original

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.databinding.FragmentCreatorsCategoryBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import common.ListSelectListener
import unnamed.AppContext

/**
 * The originals' categories: "All" and the server's category tabs, each a CategoryContentFragment;
 * a sort button (hot or newest) and a filter panel listing the categories to jump to.
 */
class CategoryFragment : BaseFragment<FragmentCreatorsCategoryBinding>(
    FragmentCreatorsCategoryBinding::inflate
) {
    private var tabLayoutMediator: TabLayoutMediator? = null
    @JvmField var pagerAdapter: TabPagerAdapter? = null
    private var filterAdapter: CreatorCategoryFilterAdapter? = null

    @JvmField var initialTab: Int = 1

    private val viewModel by viewModels<CategoryViewModel>()
    @JvmField var extrasMdl = ""
    @JvmField var extrasMdlId = ""

    /**
     * Position to show once tabs load; -1 means none, which selectTabAt ignores.
     */
    private var pendingTabIndex: Int = -1
    /**
     * Tab id from the arguments or from an early selectTab call; when it is not empty, the tabs
     * observer uses it instead of pendingTabIndex.
     */
    private var pendingTabId: String = ""

    override fun onVisibleLoad() {
        binding?.appbar?.setExpanded(true)
        getCurrentContentFragment()?.safeAfterInit()
    }

    /**
     * Uses the current page's item id, or page 0's if the binding is gone; returns null if that
     * page has not been created yet or is not a CategoryContentFragment.
     */
    fun getCurrentContentFragment(): CategoryContentFragment? {
        // FragmentStateAdapter tags its pages with "f" + item id
        return childFragmentManager.findFragmentByTag(
            "f${pagerAdapter?.getItemId(
                binding?.vpContainer?.currentItem ?: 0
            )}"
        ) as? CategoryContentFragment
    }

    fun selectTab(tabId: String) {
        // Acts only once the fragment is added, initialised and has tabs besides "All"; until then
        // the id waits for the tabs observer.
        if (isAdded && isInitDone && (pagerAdapter?.itemCount ?: 0) > 1) {
            // An unknown id falls back to "All" at index 0; with tabs [All, A, B], the id of B
            // gives index 2.
            var index = -1
            pagerAdapter?.tabs?.let { list ->
                for (i in list.indices) {
                    if (list[i].tabId == tabId) {
                        index = i
                        break
                    }
                }
            }
            // Cleared before selecting, so the observer does not replay an id that has already
            // been handled.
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

    fun selectTabAt(position: Int) {
        if (position < 0) return
        // Before init the position is only remembered, and the tabs observer applies it later.
        if (!isAdded || !isInitDone) {
            pendingTabIndex = position
            return
        }
        if ((pagerAdapter?.itemCount ?: 0) > position) {
            // Remembered so that a later tab reload shows the same page again.
            pendingTabIndex = position
            binding?.vpContainer?.setCurrentItem(position)
        } else {
            // A position past the end shows the last page: position 5 with 3 tabs goes to page 2.
            binding?.vpContainer?.setCurrentItem((pagerAdapter?.itemCount ?: 1) - 1)
        }
    }

    override fun afterInit() {
        viewModel.tabs.observe(this) { result ->
            val tabs = result.orEmpty()
            pagerAdapter?.setData(tabs)
            // The filter gets the adapter's list, with "All" first and tabs without an id removed,
            // not the raw result, so filter positions match pager positions.
            filterAdapter?.setData(pagerAdapter?.tabs.orEmpty(), binding?.vpContainer?.currentItem ?: 0)
            binding?.tlTitle?.visibility = if (tabs.isEmpty()) View.GONE else View.VISIBLE
            // A pending id wins over a pending index.
            if (pendingTabId.isNotEmpty()) {
                selectTab(pendingTabId)
            } else {
                selectTabAt(pendingTabIndex)
            }
        }
        // Asked only after the observer is registered.
        viewModel.getTab()
        SideWalkLog.logEvent(EventLog(2, "2.77", extrasMdl, extrasMdlId))
    }

    override fun destroy() {
        tabLayoutMediator?.detach()
        binding?.tlTitle?.clearOnTabSelectedListeners()
    }

    override fun init() {
        context ?: return
        pendingTabId = arguments?.getString("tabId") ?: ""
        extrasMdl = arguments?.getString("extras_mdl") ?: ""
        extrasMdlId = arguments?.getString("extras_mdl_id") ?: ""
        binding?.run {
            val tabLayout = tlTitle
            val viewPager = vpContainer
            // Stays hidden until the tabs observer sees a non-empty result.
            tabLayout.visibility = View.GONE

            pagerAdapter = TabPagerAdapter(this@CategoryFragment)
            viewPager.adapter = pagerAdapter
            // Keeps up to three pages on each side of the current one alive.
            viewPager.offscreenPageLimit = 3
            tabLayoutMediator = TabLayoutMediator(tabLayout, viewPager) { tab, pos ->
                tab.text = pagerAdapter?.tabs?.getOrNull(pos)?.tabName
            }.also { it.attach() }
            // The filter lists the categories in four columns.
            layoutFilter.chipGroup.layoutManager = GridLayoutManager(root.context, 4)
            filterAdapter = CreatorCategoryFilterAdapter().apply {
                layoutFilter.chipGroup.adapter = this
            }
        }
    }

    override fun onPause() {
        // Closes the filter panel and turns swiping in the outer pager back on, so neither stays
        // locked when the user returns.
        binding?.layoutFilter?.clRoot?.isVisible = false
        binding?.ivMore?.isSelected = false
        (activity as? OriginalAct)?.binding?.vpContainer?.isUserInputEnabled = true
        super.onPause()
    }

    override fun setListener() {
        binding?.run {
            ivMore.setOnClickListener {
                // The panel cannot open before the tab list has loaded.
                if (viewModel.tabs.value.isNullOrEmpty()) return@setOnClickListener
                layoutFilter.clRoot.isVisible = !layoutFilter.clRoot.isVisible
                ivMore.isSelected = layoutFilter.clRoot.isVisible
                (activity as? OriginalAct)?.binding?.vpContainer?.isUserInputEnabled = !layoutFilter.clRoot.isVisible
            }
            tvSort.setOnClickListener {
                // Only the page now shown is told about the new sort; its selected state is passed
                // to updateSort.
                tvSort.isSelected = !tvSort.isSelected
                getCurrentContentFragment()?.updateSort(tvSort.isSelected)
            }
        }

        // A category picked in the filter panel becomes the shown tab and the panel closes.
        filterAdapter?.mOnItemClickListener = object : ListSelectListener<ModelCategoryTab> {
            override fun onItemSelected(item: ModelCategoryTab, position: Int, mdl: String, et: String) {
                filterAdapter?.selectPos(position)
                selectTabAt(position)
                // Reuses the toggle in ivMore's click handler, which closes the panel and turns
                // outer swiping back on.
                binding?.ivMore?.performClick()
            }
        }

        binding?.run {
            tlTitle.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    val data = pagerAdapter?.tabs?.getOrNull(tab.position)
                    ivMore.isVisible = data != null
                    // Keeps the filter's highlight in step when the user swipes or taps a tab.
                    filterAdapter?.selectPos(tab.position)
                }
                override fun onTabUnselected(tab: TabLayout.Tab) {}
                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }

    /** "All" (id "") first, then the server's categories; each page is the category's books. */
    class TabPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        /**
         * "All" always sits at index 0; setData replaces only the entries after it.
         */
        val tabs = arrayListOf(ModelCategoryTab(AppContext.get().getString(R.string.all), ""))

        override fun getItemCount(): Int = tabs.size

        /** The tab at [position], null past the end. */
        fun getCategoryTab(position: Int): ModelCategoryTab? = tabs.getOrNull(position)

        // Item ids follow the tab, so a page survives a reload that keeps its tab.
        override fun getItemId(position: Int): Long = tabs.getOrNull(position)?.hashCode()?.toLong() ?: 0L

        /**
         * Must agree with getItemId, so that FragmentStateAdapter keeps the pages whose tab is
         * still listed and drops the others.
         */
        override fun containsItem(itemId: Long): Boolean = tabs.any { it.hashCode().toLong() == itemId }

        override fun createFragment(position: Int): Fragment = CategoryContentFragment().apply {
            arguments = Bundle().apply {
                // Each page gets its tab's id and name; the "All" page gets an id of "".
                putString("tabId", tabs[position].tabId.orEmpty())
                putString("tabName", tabs[position].tabName.orEmpty())
                putString("extras_mdl", "")
                putString("extras_mdl_id", "")
            }
        }

        @SuppressLint("NotifyDataSetChanged")
        fun setData(list: List<ModelCategoryTab>) {
            // Tabs with a null or empty id are dropped.
            val categories = list.filter { !it.tabId.isNullOrEmpty() }
            // Returns when nothing changed: with tabs [All, A, B], a new list [A, B] leaves the
            // pages and the current item as they are.
            if (categories == tabs.drop(1)) return
            // Removes every tab after "All" before adding the new ones.
            tabs.subList(1, tabs.size).clear()
            tabs.addAll(categories)
            notifyDataSetChanged()
        }
    }
}
