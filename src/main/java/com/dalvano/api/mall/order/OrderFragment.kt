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
import unnamed.ErrorViewBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import unnamed.LayoutRes2
import com.dalvano.api.mall.order.OrderAdapter
import unnamed.SkeletonConfig
import unnamed.ViewHelper
import unnamed.SkeletonScreen

class OrderFragment : BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(
    LayoutPtrRecyclerviewEmptyBinding::inflate
) {
    private val viewModel: OrderViewModel by viewModels()
    private var orderAdapter: OrderAdapter? = null
    private var channelType = 1

    private var skeletonScreen: SkeletonScreen? = null
    private var emptyLayout: ErrorViewBinding? = null

    override fun init() {
        binding?.apply {
            val recyclerView = recyclerView
            arguments?.let {
                // Pager position plus one: position 2 gives channel 3, which uses the top-up
                // skeleton. A missing key yields 2, and no arguments keeps 1.
                channelType = it.getInt("channel_position", 1) + 1
            }
            context?.let {
                binding?.recyclerView?.layoutManager = LinearLayoutManager(
                    it, RecyclerView.VERTICAL, false
                )
                // The adapter is created only when a context exists; otherwise the list has no
                // adapter.
                orderAdapter = OrderAdapter(channelType)
            }
            recyclerView.adapter = orderAdapter

            skeletonScreen = SkeletonConfig(recyclerView).apply {
                setAdapter(orderAdapter)
                layoutResId = if (channelType == 3) {
                    LayoutRes2.item_mall_order_topup_skeleton
                } else {
                    LayoutRes2.item_mall_order_skeleton
                }
                repeatNumber = 6
            }.let { SkeletonScreen(it) }
        }
    }

    override fun afterInit() {
        viewModel.orderData.observe(this, Observer { pair ->
            emptyLayout?.rootView?.visibility = View.GONE
            // Results tagged with another channel are ignored.
            if (pair == null || pair.second != channelType) {
                return@Observer
            }
            // On success, an empty page ends paging. On failure, the error view replaces only an
            // empty list, and existing rows stay.
            if (pair.first) {
                if (pair.third.isEmpty()) {
                    orderAdapter?.setNoMoreData()
                }
            } else if (orderAdapter?.data.isNullOrEmpty()) {
                showError {
                    reload()
                }
            }
        })

        // Process-wide UserViewModel: it reloads when observed while holding a value, and again on
        // each login change.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewHelper.getAppViewModelFactory(BaseApp.getInstance())
        )[UserViewModel::class.java]
            .loggedIn.observe(this, Observer {
                reload()
            })
    }

    override fun setListener() {
        binding?.refreshLayout?.setOnRefreshListener {
            reload()
        }
        orderAdapter?.apply {
            itemClickListener = OrderFragmentCallback(this@OrderFragment)
            reloadListener = {
                reload()
            }
        }
    }

    private fun reload() {
        emptyLayout?.rootView?.visibility = View.GONE
        // With rows shown, the pull-to-refresh indicator signals loading; an empty list shows the
        // skeleton placeholder instead.
        if ((orderAdapter?.data?.size ?: 0) > 0) {
            binding?.refreshLayout?.autoRefresh()
        } else {
            skeletonScreen?.show()
        }
        viewModel.loadData(channelType)
    }

    override fun destroy() {
    }

    override fun onActivityResultOk() {
        reload()
    }
}
