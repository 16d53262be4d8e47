/*
 * Shows a paged list of ticket-fragment consumption records that loads through
 * TicketFragmentViewModel. Pull-to-refresh, load-more, login changes and network recovery all ask
 * the view model to load, and its listData LiveData brings every result back. Each result either
 * replaces or extends the adapter's rows, or shows an error. A skeleton placeholder covers the
 * list while an empty list loads. An error view is inflated from a ViewStub only when the first
 * page fails and no rows are shown.
 */
package com.elnonix.manga.wallet.ticket.fragment

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as EmptyStateBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.setLightStatusBarIfDark

/**
 * The consumption records of ticket fragments (api/new/wallet/ticketChip, type 2).
 */
class TicketFragmentConsumeRecordActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(
    ActivityPtrRecyclerviewWhiteBinding::inflate
) {
    var skeletonScreen: SkeletonScreen? = null
    var emptyBinding: EmptyStateBinding? = null
    val adapter = TicketFragmentConsumeAdapter()
    val viewModel: TicketFragmentViewModel by viewModels()

    override fun supportToolBar(): Boolean = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)
        toolbar?.run {
            setTitle(getString(R.string.tickets_consumption_history))
        }
        binding.rvContainer.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        binding.rvContainer.adapter = adapter
        // The skeleton wraps the same adapter and shows skeleton rows instead of the real ones
        // until the observer calls hide().
        skeletonScreen = SkeletonScreen(SkeletonConfig(binding.rvContainer).apply {
            adapter = this@TicketFragmentConsumeRecordActivity.adapter
            layoutId = R.layout.item_ticket_fragment_record_skeleton
        })
    }

    override fun initData() {
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelTicketFragments> ?: return@Observer
            // The loading state ends before branching, so both success and failure stop the
            // refresh header and the skeleton.
            binding.srlContainer.finishRefresh()
            skeletonScreen?.hide()
            if (!page.isSuccessCode) {
                // Only a failed first page with no rows on screen gets the full error view. If
                // page 3 fails after 40 rows, the rows stay and the footer shows the failure.
                if (page.firstPage && adapter.getDataCount() == 0) {
                    val failedBefore = emptyBinding != null
                    // A ViewStub can be inflated only once, so the first binding is kept and
                    // reused. failedBefore tells the helper this is a repeat failure.
                    val view = emptyBinding ?: EmptyStateBinding.bind(binding.vsError.inflate()).also { emptyBinding = it }
                    ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                } else {
                    adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
                }
                return@Observer
            }
            emptyBinding?.root?.visibility = View.GONE
            // A first page replaces all rows; later pages are appended.
            if (page.firstPage) adapter.setData(page.list) else adapter.addData(page.list)
            adapter.setLoadMode(page.loadMoreStatus)
        })
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            // Each login change reloads the list from scratch, and LiveData also delivers an
            // already-held value when observing starts.
            refreshData()
        }
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            viewModel.loadData(true)
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore(true)
            }
        }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        refreshData()
    }

    fun refreshData() {
        emptyBinding?.root?.visibility = View.GONE
        // When rows are already visible, only the refresh header animates; an empty list shows the
        // skeleton instead.
        if (adapter.getDataCount() > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeletonScreen?.show()
        }
        viewModel.loadData(true)
    }
}
