package com.elnonix.manga.explore.original

import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import unnamed.ErrorViewBinding
import unnamed.LayoutIds
import unnamed.SkeletonConfig
import unnamed.TrackingListHolder
import unnamed.SpanSizeLookupImpl
import unnamed.SkeletonScreen

class CategoryContentFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    val viewModel by viewModels<CategoryViewModel>()
    var tabId = ""
    var tabName = ""
    var extrasMdl = ""
    var extrasMdlId = ""
    var adapter: TrackingListHolder? = null
    var skeleton: SkeletonScreen? = null
    var tabIndex = 0
    var scrollListener: ErrorViewBinding? = null

    override fun init() {
        tabId = arguments?.getString("tabId") ?: ""
        tabName = arguments?.getString("tabName") ?: ""
        extrasMdl = arguments?.getString("extras_mdl") ?: ""
        extrasMdlId = arguments?.getString("extras_mdl_id") ?: ""
        // Arguments are read even when detached; views are built only while a context exists.
        context ?: return
        binding?.apply {
            val adapter = TrackingListHolder().also {
                this@CategoryContentFragment.adapter = it
            }
            val gridLayoutManager =
                GridLayoutManager(root.context, 3).also {
                    it.spanSizeLookup = SpanSizeLookupImpl(this, this@CategoryContentFragment, 0)
                }
            recycler.apply {
                layoutManager = gridLayoutManager
                setAdapter(adapter)
            }
            val skeletonConfig = SkeletonConfig(recycler).apply {
                this.adapter = adapter
                layoutId = LayoutIds.item_category_skeleton
            }
            skeleton = SkeletonScreen(skeletonConfig).also { it.show() }
        }
    }

    override fun setListener() {
        binding?.apply {
            swipe.refreshListener = { _, _ ->
                tabIndex = (parentFragment as CategoryFragment).initialTab
                viewModel.loadCategoryContent(tabIndex, tabId, true)
            }
        }
        adapter?.itemClickListener = { view, data, type, position ->
            if (type == 1) {
                activity?.also {
                    val sourceMap = HashMap<String, String>().apply {
                        put("categoryName", tabName)
                    }
                    JumpUtils.toComicDetailActivity(
                        it,
                        data.comicId,
                        position,
                        type = 1,
                        extrasMap = sourceMap,
                        extras_mdl = tabName,
                        extras_x = data.tabId,
                        extras_y = data.comicId,
                        fromOne = view
                    )
                }
            }
        }
        adapter?.subscribeListener = { _, data, _, _ ->
            viewModel.insertOrDeleteFeed(data as ModelExplore.ExploreChannel)
        }
    }

    override fun afterInit() {
        viewModel.contentData.observe(this, Observer { resultState ->
            resultState ?: return@Observer
            binding?.apply {
                when (resultState.status) {
                    // Status 101 only starts the refresh indicator and 102 only stops it; neither
                    // touches the list or error view.
                    101 -> {
                        swipe.isRefreshing = true
                    }
                    102 -> {
                        swipe.isRefreshing = false
                    }
                    1 -> {
                        swipe.isRefreshing = false
                        (resultState.data as? ArrayList<ModelExplore.ExploreChannel>)?.apply {
                            adapter?.submitList(this)
                        }
                        error.state = 0
                    }
                    2 -> {
                        swipe.isRefreshing = false
                        // Failures empty the list so the error view is not drawn over stale items.
                        adapter?.clearData()
                        when (resultState.code) {
                            -1 -> {
                                // Code -1 shows error state 1 and makes the error view the
                                // recycler's scroll listener, clearing earlier ones so repeats do
                                // not stack; other codes show state 2.
                                error.state = 1
                                scrollListener = error
                                recycler.clearAndAddOnScrollListeners(scrollListener!!)
                            }
                            else -> {
                                error.state = 2
                            }
                        }
                    }
                    else -> {
                        swipe.isRefreshing = false
                        adapter?.clearData()
                        error.state = 2
                    }
                }
            }
        })
        // The first load always asks for the parent's initial tab, not the index passed to
        // selectTab.
        binding?.swipe?.autoRefresh()
        tabIndex = (parentFragment as CategoryFragment).initialTab
        viewModel.loadCategoryContent(tabIndex, tabId, true)
    }

    fun selectTab(index: Int) {
        // Reload only when switching to a different, already known tab
        if (isAdded && isInitDone && tabIndex != 0 && tabIndex != index) {
            tabIndex = index
            binding?.swipe?.autoRefresh()
            viewModel.loadCategoryContent(index, tabId, true)
        }
    }

    override fun onVisibleLoad() {
        binding?.recycler?.scrollToPosition(0)
    }

    override fun onActivityResultOk() {
        binding?.swipe?.autoRefresh()
        tabIndex = (parentFragment as CategoryFragment).initialTab
        viewModel.loadCategoryContent(tabIndex, tabId, true)
    }

    override fun destroy() {
        // Drops the error view reference and detaches every scroll listener from the recycler.
        scrollListener = null
        binding?.recycler?.clearOnScrollListeners()
    }
}
