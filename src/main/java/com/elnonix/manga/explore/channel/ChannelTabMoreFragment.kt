/*
 * Shows one plate's items in a three-column grid with a skeleton placeholder, loading pages
 * through ChannelMoreViewModel. init reads the arguments and builds the layout manager, adapter
 * and skeleton. afterInit subscribes setData to listState and requests page 1, and setListener
 * wires pull-to-refresh and paging. Every path that restarts the list loads page 1 with an empty
 * last argument, and setData uses firstPage to decide whether to replace or append.
 */
package com.elnonix.manga.explore.channel

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import androidx.core.view.isVisible
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import unnamed.BaseListModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl

class ChannelTabMoreFragment :
        BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    /**
     * Fixed at "comic" and passed to the adapter in init.
     */
    val tabChannel: String = "comic"
    @JvmField
    var preMdl = ""
    @JvmField
    var preMdlId = ""
    @JvmField
    var plateTitle = ""
    @JvmField
    var plateId: Int = 0
    var parentPageId: Long = 0
    private var skeletonLoader: SkeletonScreen? = null
    private var emptyView: LayoutDataEmptyBinding? = null
    var adapter: ChannelTabMoreItemAdapter? = null
    val viewModel by viewModels<ChannelMoreViewModel>()

    /**
     * Also runs as the error view's refresh action: it hides that view and shows the skeleton
     * before reloading page 1.
     */
    override fun onActivityResultOk() {
        emptyView?.root?.visibility = View.GONE
        skeletonLoader?.show()
        viewModel.loadData(plateId, 1, plateTitle, "")
    }

    override fun afterInit() {
        viewModel.listState.observe(this) { setData(it) }

        skeletonLoader?.show()
        viewModel.loadData(plateId, 1, plateTitle, "")
    }

    override fun destroy() {
        // Dropping the cached binding means a later error binds the newly inflated stub of the new
        // view.
        emptyView = null
    }

    override fun init() {
        plateTitle = arguments?.getString("plateTitle") ?: ""
        plateId = arguments?.getInt("plateId", 0) ?: 0
        preMdl = arguments?.getString("extras_mdl") ?: ""
        preMdlId = arguments?.getString("extras_mdl_id") ?: ""
        parentPageId = arguments?.getLong("parentPageId", 0L) ?: 0
        binding?.run {
            val gridLayoutManager = GridLayoutManager(root.context, 3, GridLayoutManager.VERTICAL, false)
            // The grid has 3 spans; SpanSizeLookupImpl decides how many of them each item takes.
            gridLayoutManager.spanSizeLookup = SpanSizeLookupImpl(this, this@ChannelTabMoreFragment, 2)
            rvContainer.layoutManager = gridLayoutManager

            adapter = ChannelTabMoreItemAdapter(tabChannel, plateTitle, preMdl, preMdlId)
            val skeletonConfig = SkeletonConfig(rvContainer)
            skeletonConfig.adapter = adapter
            skeletonConfig.itemLayoutRes = R.layout.item_category_skeleton
            skeletonLoader = SkeletonScreen(skeletonConfig)
            skeletonLoader?.show()
        }
    }

    override fun setListener() {
        binding?.run {
            srlContainer.setOnRefreshListener {
                viewModel.loadData(plateId, 1, plateTitle, "")
            }
        }
        // Two separate ChannelTabMoreFragmentListener instances handle load-more and item events.
        adapter?.setOnLoadMoreListener(ChannelTabMoreFragmentListener(this))
        adapter?.listener = ChannelTabMoreFragmentListener(this)
    }

    /**
     * A first page replaces the items, a later one is appended; a failed first page with nothing
     * shown shows the error view, whose refresh repeats the first load.
     */
    private fun setData(state: BaseListModel<ModelChannelMore>) {
        val adapter = adapter ?: return
        val binding = binding ?: return
        if (state.firstPage) {
            // Only a first-page response ends the pull-refresh and hides the skeleton.
            binding.srlContainer.finishRefresh()
            skeletonLoader?.hide()
        }
        if (state.isSuccessCode) {
            if (state.firstPage) adapter.items.clear()
            adapter.items.addAll(state.list)
            // Example: a successful first page with loadMoreStatus 1 replaces all items and sets
            // hasMore to true; any other status sets it to false.
            adapter.hasMore = state.loadMoreStatus == 1
            adapter.notifyDataSetChanged()
        } else if (state.firstPage && adapter.items.isEmpty()) {
            // The stub can be inflated only once, so its binding is cached in emptyView and
            // reused.
            val error = emptyView ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate()).also { emptyView = it }
            error.root.isVisible = true
            error.tvNoNetwork.isVisible = state.shouldCheckNetWork
            error.tvError.text = state.errorMsg.orEmpty()
            error.tvError.isVisible = !state.errorMsg.isNullOrBlank()
            error.tvCheck.isVisible = false
            error.tvRefresh.isVisible = true
            error.tvRefresh.setOnClickListener { onActivityResultOk() }
        }
        // Runs on success and on failure, so the adapter's load mode follows every response.
        adapter.setLoadMode(state.loadMoreStatus)
    }
}
