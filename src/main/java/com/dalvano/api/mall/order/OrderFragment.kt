/*
 * Lists one channel of orders, chosen from the channel_position argument, with pull-to-refresh,
 * paging and a skeleton placeholder while the list is empty. init sets up the RecyclerView, the
 * adapter and the skeleton. afterInit observes the view model's pages and reloads whenever the
 * shared UserViewModel login state emits. setListener wires refresh and load-more to the view
 * model with the same channelType, and reload is the single entry point for a fresh first page.
 */
package com.dalvano.api.mall.order

import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.dalvano.api.mall.R
import com.dalvano.api.mall.order.OrderAdapter
import unnamed.SkeletonConfig
import unnamed.OrderFragmentCallback
import unnamed.SkeletonScreen

class OrderFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(
    LayoutPtrRecyclerviewEmptyBinding::inflate
) {
    val viewModel: OrderViewModel by viewModels()
    var orderAdapter: OrderAdapter? = null
    var channelType = 1

    var skeletonScreen: SkeletonScreen? = null
    var emptyLayout: ErrorViewBinding? = null

    override fun init() {
        binding?.apply {
            val recyclerView = rvContainer
            arguments?.let {
                // The argument is zero-based and channelType one-based: position 2 gives 3, which
                // picks the top-up skeleton below. A bundle without the key gives 2, and no bundle
                // at all leaves 1.
                channelType = it.getInt("channel_position", 1) + 1
            }
            context?.let {
                binding?.rvContainer?.layoutManager = LinearLayoutManager(
                    it, RecyclerView.VERTICAL, false
                )
                // Created only when a context is available; otherwise the RecyclerView gets a null
                // adapter.
                orderAdapter = OrderAdapter(channelType)
            }
            recyclerView.adapter = orderAdapter

            // Six placeholder rows are shown until the first page arrives.
            skeletonScreen = SkeletonConfig(recyclerView).apply {
                adapter = orderAdapter
                layoutResId = if (channelType == 3) {
                    R.layout.item_mall_order_topup_skeleton
                } else {
                    R.layout.item_mall_order_skeleton
                }
                count = 6
            }.let { SkeletonScreen(it) }
        }
    }

    override fun afterInit() {
        // A page of orders: the first replaces the list and drives the error view, later ones append.
        viewModel.listData.observe(this, Observer { OrderFragmentCallback(this, 0).invoke(it) })

        // The store is app-wide, so every fragment observes the same login state. If it already
        // holds a value, observing delivers it and triggers a first reload.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java]
            .loggedIn.observe(this, Observer {
                reload()
            })
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            reload()
        }
        orderAdapter?.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadMore(channelType)
            }
        }
    }

    fun reload() {
        emptyLayout?.root?.visibility = View.GONE
        // When rows are already on screen the refresh indicator is shown; an empty list shows the
        // skeleton instead.
        if ((orderAdapter?.getDataCount() ?: 0) > 0) {
            binding?.srlContainer?.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        viewModel.loadData(channelType)
    }

    override fun destroy() {
    }

    /**
     * Reloads after another screen returns OK.
     */
    override fun onActivityResultOk() {
        reload()
    }
}
