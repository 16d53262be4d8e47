/*
 * Shows the list of invite records with pull-to-refresh and load-more, fed by
 * InviteFriendRecordViewModel.listData. Each page the view model emits hides the loading skeleton
 * and ends the refresh animation. It then either fills the adapter, shows a full-screen error or
 * marks the load-more footer as failed. Refresh, network restore and load-more all call back into
 * the view model, and its next emission is handled by the same observer.
 */
package com.elnonix.manga.increase.invite_premium

import android.view.View

import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as LayoutErrorBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper

import unnamed.AndroidViewUtils
import unnamed.BaseListModel
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

class InviteFriendRecordAct :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private var listHelper: SkeletonScreen? = null
    /**
     * Set once the error ViewStub is inflated and reused afterward, because a ViewStub can only be
     * inflated once.
     */
    var emptyView: LayoutErrorBinding? = null
    private val viewModel by viewModels<InviteFriendRecordViewModel>()
    private val adapter = InviteFriendRecordAdapter()

    override fun back() {
        finish()
    }

    override fun supportToolBar(): Boolean = true

    override fun destroy() {
    }

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)

        toolbar?.setTitle(R.string.invite_record)
        binding.apply {
            rvContainer.layoutManager = LinearLayoutManager(this@InviteFriendRecordAct)
            rvContainer.adapter = adapter
        }
    }

    override fun initData() {
        viewModel.listData.observe(this) { value ->
            listHelper?.hide()
            binding.srlContainer.finishRefresh()
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<InviteFriendRecordViewModel.ModelInviteRecord> ?: return@observe
            if (page.isSuccessCode) {
                emptyView?.root?.visibility = View.GONE
                // The first page replaces the list; later pages are appended.
                if (page.firstPage) adapter.setData(page.list) else adapter.addData(page.list)
                adapter.setLoadMode(page.loadMoreStatus)
            } else if (page.firstPage && adapter.dataList.isEmpty()) {
                // Tells ErrorViewHelper whether the error view had already been shown.
                val failedBefore = emptyView != null
                val view = emptyView ?: LayoutErrorBinding.bind(binding.vsError.inflate()).also { emptyView = it }
                ErrorViewHelper.showError(this, view, page.code, page.errorMsg ?: "", page.shouldCheckNetWork, failedBefore)
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        }

        viewModel.loadData()
        // The skeleton covers the RecyclerView with the load-more footer layout and is hidden by
        // the observer on the next emission.
        val builder = SkeletonConfig(binding.rvContainer)
        builder.adapter = adapter
        builder.layout = R.layout.include_load_more_default_footer
        listHelper = SkeletonScreen(builder)
        listHelper?.show()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyView?.root?.visibility = View.GONE
        // With records already shown, refresh in place; otherwise show the loading skeleton
        if (adapter.dataList.size > 0) {
            binding.srlContainer.autoRefresh()
        } else {
            listHelper?.show()
        }
        viewModel.loadData()
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            viewModel.loadData()
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // Load-more requests go to the view model; the result arrives through the same
                // listData observer.
                viewModel.loadMore()
            }

        }
    }
}
