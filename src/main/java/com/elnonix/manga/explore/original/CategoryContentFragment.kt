/*
 * Shows one category's paged book grid. init reads the arguments and builds the adapter, grid and
 * skeleton. setListener wires pull-to-refresh, load-more and clicks, and afterInit observes
 * responseLiveData before it asks for the first page. Every request sends the shared sort and
 * tabId, with true for a first page and false for the next one. refresh and updateSort reset the
 * list by asking for a first page again.
 */
package com.elnonix.manga.explore.original

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl

/**
 * The books of one originals category (arguments tabId, tabName, extras_mdl, extras_mdl_id) in a
 * three-column grid, by the parent's sort (hot, or newest when its sort button is on), paged,
 * with pull-to-refresh and the error layout of a failed first load.
 */
class CategoryContentFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    val viewModel by viewModels<CategoryViewModel>()
    var tabId = ""
    var tabName = ""
    var extrasMdl = ""
    var extrasMdlId = ""
    var adapter: CategoryContentAdapter? = null
    var skeleton: SkeletonScreen? = null
    /** 0: hot first, 1: newest first. */
    var sort = 0
    private var errorView: LayoutDataEmptyBinding? = null

    override fun init() {
        tabId = arguments?.getString("tabId") ?: ""
        tabName = arguments?.getString("tabName") ?: ""
        extrasMdl = arguments?.getString("extras_mdl") ?: ""
        extrasMdlId = arguments?.getString("extras_mdl_id") ?: ""
        // Without a context no views are built, so adapter and skeleton stay null and the later
        // safe calls on them do nothing.
        context ?: return
        binding?.apply {
            val adapter = CategoryContentAdapter().also {
                this@CategoryContentFragment.adapter = it
            }
            rvContainer.layoutManager = GridLayoutManager(root.context, 3).also {
                it.spanSizeLookup = SpanSizeLookupImpl(this, this@CategoryContentFragment, 0)
            }
            rvContainer.adapter = adapter
            val skeletonConfig = SkeletonConfig(rvContainer).apply {
                this.adapter = adapter
                layoutId = R.layout.item_category_skeleton
            }
            // The skeleton covers the grid until the first response, which hides it whether or not
            // the load succeeded.
            skeleton = SkeletonScreen(skeletonConfig).also { it.show() }
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { refresh() }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // The next page is asked for with the sort in use at that moment.
                viewModel.getCategoryContent(sort, tabId, false)
            }
        })
        adapter?.mOnItemClickListener = object : ItemClickListener<String> {
            override fun onItemClick(item: String, mdl: String, p: String) {
                // The click's mdl and position go into the log together with this fragment's
                // extras, and the detail screen is opened with the log's mdl and et.
                val log = EventLog(1, mdl, extrasMdl, extrasMdlId, p = p)
                SideWalkLog.logEvent(log)
                context?.let { DetailActivity.launch(it, item, log.mdl, log.et) }
            }
        }
    }

    override fun afterInit() {
        viewModel.responseLiveData.observe(this) { page ->
            val binding = binding ?: return@observe
            // Results that arrive after the view is gone, or when no adapter was built, are
            // dropped.
            val adapter = adapter ?: return@observe
            skeleton?.hide()
            if (page.firstPage) {
                binding.srlContainer.finishRefresh()
                if (page.isSuccessCode) {
                    errorView?.root?.isVisible = false
                    adapter.setData(page.list, tabId, tabName, extrasMdl, extrasMdlId)
                } else if (adapter.getDataCount() == 0) {
                    errorView = showListError(errorView, binding.vsError, page, page.shouldCheckNetWork) { refresh() }
                }
            } else if (page.isSuccessCode) {
                adapter.addData(page.list)
            }
            adapter.setLoadMode(page.loadMoreStatus)
        }
        viewModel.getCategoryContent(sort, tabId, true)
    }

    /** The parent's sort button: on asks for the newest first. Reloads from the top. */
    fun updateSort(newest: Boolean) {
        sort = if (newest) 1 else 0
        refresh()
    }

    fun refresh() {
        // Before the fragment is attached and initialised nothing is requested, though updateSort
        // has already stored sort, so the first load in afterInit uses it.
        if (!isAdded || !isInitDone) return
        // A first-page load replaces the list, so the view returns to the top first.
        binding?.rvContainer?.scrollToPosition(0)
        viewModel.getCategoryContent(sort, tabId, true)
    }

    fun selectTab(index: Int) {
        // Reload only when switching to a different, already known tab
        if (isAdded && isInitDone && sort != 0 && sort != index) {
            sort = index
            binding?.srlContainer?.autoRefresh()
            viewModel.getCategoryContent(index, tabId, true)
        }
    }

    override fun onVisibleLoad() {
        // Each time the fragment becomes visible it scrolls to the top without reloading.
        binding?.rvContainer?.scrollToPosition(0)
    }

    override fun destroy() {
        // The error view goes with the binding, and showListError creates it again on the next
        // failed first load.
        errorView = null
        binding?.rvContainer?.clearOnScrollListeners()
    }
}
