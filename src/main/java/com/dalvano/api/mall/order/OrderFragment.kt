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
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.dalvano.api.mall.R
import com.dalvano.api.mall.order.OrderAdapter
import unnamed.BaseListModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.ToastUtils

class OrderFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(
    LayoutPtrRecyclerviewEmptyBinding::inflate
) {
    val viewModel: OrderViewModel by viewModels()
    private var orderAdapter: OrderAdapter? = null
    var channelType = 1

    private var skeletonScreen: SkeletonScreen? = null
    private var emptyLayout: ErrorViewBinding? = null

    override fun init() {
        binding?.apply {
            val recyclerView = rvContainer
            arguments?.let {
                // Pager position plus one: position 2 gives channel 3, which uses the top-up
                // skeleton. A missing key yields 2, and no arguments keeps 1.
                channelType = it.getInt("channel_position", 1) + 1
            }
            context?.let {
                binding?.rvContainer?.layoutManager = LinearLayoutManager(
                    it, RecyclerView.VERTICAL, false
                )
                // The adapter is created only when a context exists; otherwise the list has no
                // adapter.
                orderAdapter = OrderAdapter(channelType)
            }
            recyclerView.adapter = orderAdapter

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
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelOrder> ?: return@Observer
            // Stops the pull-to-refresh indicator for every result, first page or later, success
            // or failure.
            binding?.srlContainer?.finishRefresh()
            // A first page replaces the list and drives the error view. Later pages only append on
            // success and never touch the error view.
            if (page.firstPage) {
                skeletonScreen?.hide()
                if (page.isSuccessCode) {
                    orderAdapter?.setData(page.list)
                    emptyLayout?.root?.visibility = View.GONE
                } else {
                    // The error view is only shown when there is nothing to display.
                    if (orderAdapter?.getDataCount() ?: 0 == 0) {
                        showError(page)
                    } else {
                        emptyLayout?.root?.visibility = View.GONE
                    }
                    ToastUtils.show(page.errorMsg)
                }
            } else if (page.isSuccessCode) {
                orderAdapter?.addData(page.list)
            }
            // The footer follows the latest page, success or failure.
            orderAdapter?.setLoadMode(page.loadMoreStatus)
        })

        // Process-wide UserViewModel: it reloads when observed while holding a value, and again on
        // each login change.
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

    private fun reload() {
        emptyLayout?.root?.visibility = View.GONE
        // With rows shown, the pull-to-refresh indicator signals loading; an empty list shows the
        // skeleton placeholder instead.
        if ((orderAdapter?.getDataCount() ?: 0) > 0) {
            binding?.srlContainer?.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        viewModel.loadData(channelType)
    }

    /** The error view in place of an empty list; the view stub is inflated on the first failure. */
    private fun showError(page: BaseListModel<ModelOrder>) {
        emptyLayout?.let {
            ErrorViewHelper.showError(this, it, page.code, page.errorMsg, page.shouldCheckNetWork, true)
            return
        }
        val stub = binding?.vsError ?: return
        val view = ErrorViewBinding.bind(stub.inflate())
        emptyLayout = view
        view.root.setBackgroundResource(R.color.white_dark_1212)
        ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, false)
    }

    override fun destroy() {
    }

    override fun onActivityResultOk() {
        reload()
    }
}
