package com.elnonix.manga.explore.channel

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseFragment
import unnamed.ErrorViewBinding
import unnamed.ExposureListHolder
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.SpanSizeLookupImpl

class ChannelTabMoreFragment :
        BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    val tabChannel: String = "comic"
    private var preMdl = ""
    private var preMdlId = ""
    private var plateTitle = ""
    private var plateId: Int = 0
    var parentPageId: Long = 0
    private var skeletonLoader: SkeletonScreen? = null
    private var emptyView: ErrorViewBinding? = null
    private var adapter: ExposureListHolder? = null
    private val viewModel by viewModels<ChannelMoreViewModel>()

    /**
     * Hides the error view and shows the skeleton before repeating the same page-1 request as the
     * first load.
     */
    override fun onActivityResultOk() {
        emptyView?.rootView?.visibility = View.GONE
        skeletonLoader?.show()
        viewModel.loadData(plateId, 1, plateTitle, "")
    }

    override fun afterInit() {
        viewModel.dataLiveData.observe(this) {
            adapter?.setData(it)
        }
        viewModel.lastReadLiveData.observe(this) {
            // A null last-read value is ignored, so the adapter keeps its earlier last-read data.
            if (it != null) {
                adapter?.setLastReadData(it)
            }
        }

        skeletonLoader?.show()
        viewModel.loadData(plateId, 1, plateTitle, "")
    }

    override fun destroy() {
        emptyView = null
    }

    override fun init() {
        plateTitle = arguments?.getString("plateTitle") ?: ""
        // Missing arguments fall back to empty strings and 0, so plate 0 may be requested.
        plateId = arguments?.getInt("plateId", 0) ?: 0
        preMdl = arguments?.getString("extras_mdl") ?: ""
        preMdlId = arguments?.getString("extras_mdl_id") ?: ""
        parentPageId = arguments?.getLong("parentPageId", 0L) ?: 0
        binding?.run {
            // Three spans per row; SpanSizeLookupImpl decides how many each item takes.
            val gridLayoutManager = GridLayoutManager(root.context, 3, GridLayoutManager.VERTICAL, false)
            gridLayoutManager.spanSizeLookup = SpanSizeLookupImpl(this, this@ChannelTabMoreFragment)
            recyclerView.layoutManager = gridLayoutManager

            // The adapter must exist before the skeleton config, which is handed this same
            // adapter.
            adapter = ExposureListHolder(tabChannel, plateTitle, preMdl, preMdlId)
            val skeletonConfig = SkeletonConfig(recyclerView)
            skeletonConfig.adapter = adapter
            skeletonConfig.itemLayoutRes = R.layout.item_category_skeleton
            skeletonLoader = SkeletonScreen(skeletonConfig)
            skeletonLoader?.show()
        }
    }

    override fun setListener() {
        binding?.run {
            // A pull refresh restarts from page 1, and the result arrives through dataLiveData
            // like the first load.
            refreshLayout.refreshListener = {
                viewModel.loadData(plateId, 1, plateTitle, "")
            }
        }
        // The adapter is only created when binding was non-null in init(), otherwise no listeners
        // are set here.
        adapter?.clickListener = ChannelTabMoreFragmentListener(this)
        adapter?.itemClickListener = ChannelTabMoreFragmentListener(this)
    }
}
