package com.elnonix.manga.wallet.purchasedbooks

import android.view.View

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.libbase.AppViewModelStore
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import databinding.EmptyStateBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.NetworkErrorUtil
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.novel.NovelDetailActivity

class PurchasedNovelFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(
        LayoutPtrRecyclerviewEmptyBinding::inflate
    ) {

    var viewModel: PurchasedNovelViewModel? = null
    val adapter = PurchasedNovelAdapter()

    var emptyBinding: EmptyStateBinding? = null

    companion object

    override fun destroy() { }

    override fun setListener() {
        binding?.refreshLayout?.setOnRefreshListener {
            refreshData()
        }
        adapter.loadMoreListener = object :
            BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMore()
            }
        }
        adapter.onItemClickListener = object :
            OnItemClickListener<ModelPurchasedNovel> {
            override fun onItemClick(item: ModelPurchasedNovel) {
                // Navigation needs the host's from and source. Under any other activity, the click
                // does nothing.
                val worksActivity = activity as? PurchasedWorksActivity ?: return
                NovelDetailActivity.start(
                    worksActivity,
                    item.novelId,
                    from = worksActivity.from,
                    source = worksActivity.source
                )
            }
        }
    }

    fun refreshData() {
        // Any error view is hidden while the reload runs.
        emptyBinding?.root?.visibility = View.GONE
        binding?.refreshLayout?.l()
        viewModel?.loadData()
    }

    override fun reload() {
        refreshData()
    }

    override fun afterInit() {
        // bind vm
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PurchasedNovelViewModel::class.java)
        viewModel?.liveData?.observe(this) {
            binding?.refreshLayout?.p()
            // A refresh result replaces the whole list. Any other result is a further page
            // appended to the existing rows.
            if (it.isRefresh) {
                if (it.isSuccess()) {
                    // Items are unhidden only on success, so the empty view first appears after
                    // data has been fetched.
                    adapter.hideItems = false
                    adapter.novels.clear()
                    adapter.novels.addAll(it.data)
                    adapter.notifyDataSetChanged()
                    emptyBinding?.root?.visibility = View.GONE
                } else {
                    val code = it.errorCode
                    val msg = it.errorMsg
                    val isShowToast = it.showToast
                    // The error view takes over only an empty list. When rows are already shown,
                    // they stay and the message is reported by toast alone.
                    if (adapter.novels.size == 0) {
                        // The first failure inflates the stub and binds it once. Later failures
                        // reuse emptyBinding.
                        emptyBinding?.let { b ->
                            NetworkErrorUtil.showErrorView(
                                this,
                                b,
                                code,
                                msg,
                                isShowToast,
                                true
                            )
                        } ?: binding?.emptyStub?.inflate()?.let {
                            emptyBinding = EmptyStateBinding.bind(it).apply {
                                root.setBackgroundResource(R.color.white)
                            }
                            NetworkErrorUtil.showErrorView(
                                this,
                                emptyBinding,
                                code,
                                msg,
                                isShowToast,
                                false
                            )
                        }
                    } else {
                        emptyBinding?.root?.visibility = View.GONE
                    }
                    ToastHelper.show(msg)
                }
            } else {
                if (it.isSuccess()) {
                    val lastSize = adapter.itemCount
                    adapter.novels.addAll(it.data)
                    adapter.notifyItemRangeInserted(lastSize, it.data.size)
                }
            }
            // Load mode is updated after every result, whether it succeeded or failed.
            adapter.setLoadMode(it.loadMode)
        }
        ViewModelProvider(
            AppViewModelStore.store,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.inst)
        ).get(UserViewModel::class.java).let { vm ->
            vm.loginState.observe(this) {
                // On each login-state change, the previous list is hidden and cleared before
                // refetching. LiveData also delivers a value that is already held when observation
                // starts, which triggers the first load.
                adapter.hideItems = true
                adapter.novels.clear()
                adapter.notifyDataSetChanged()
                refreshData()
            }
        }
    }

    override fun init() {
        context?.let { ctx ->
            val layoutManager = GridLayoutManager(ctx, 3)
            layoutManager.v1(1)
            layoutManager.M =
                PurchasedNovelSpanSizeLookup(
                    this
                )
            binding?.recyclerView?.layoutManager = layoutManager
            binding?.recyclerView?.adapter = adapter
            // Only vertical padding is set here. Horizontal spacing comes from the per-column item
            // margins.
            binding?.recyclerView?.setPaddingRelative(0, DensityUtil.dpToPx(ctx, 12f), 0, DensityUtil.dpToPx(ctx, 12f))
        }
    }
}
