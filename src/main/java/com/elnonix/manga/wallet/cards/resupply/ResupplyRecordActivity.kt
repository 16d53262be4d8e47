/*
 * Lists resupply records in a paged, pull-to-refresh list. reload hides the error view and asks
 * the view model for the first page; the listData observer then fills the adapter, shows a
 * full-screen error when a first page fails with nothing on screen, or marks load-more as failed.
 * Each loggedIn value and a restored network also reload the list.
 */
package com.elnonix.manga.wallet.cards.resupply

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.AndroidViewUtils
import unnamed.AppContext
import unnamed.BaseListModel
import unnamed.RecordListAdapter

class ResupplyRecordActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val adapter = RecordListAdapter(2)
    private var emptyLayout: ErrorViewBinding? = null

    val viewModel: ResupplyRecordViewModel by viewModels()

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        AndroidViewUtils.setLightStatusBarIfDark(this, true)
        toolbar?.setTitle(R.string.records)
        binding.rvContainer.setBackgroundResource(R.color.gray_f6f6)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.rvContainer.layoutManager = mLayoutManager
        binding.rvContainer.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        binding.srlContainer.setOnRefreshListener {
            reload()
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Every fresh start, whether from pull-to-refresh, login or network restore, goes through
     * here.
     */
    private fun reload() {
        emptyLayout?.root?.visibility = View.GONE
        binding.srlContainer.autoRefreshAnimationOnly()
        viewModel.loadData()
    }

    override fun initData() {
        viewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelResupply> ?: return@Observer
            binding.srlContainer.finishRefresh()
            if (page.isSuccessCode) {
                emptyLayout?.root?.visibility = View.GONE
                // Example: with 20 records shown, a next page of 10 is inserted at positions 20 to
                // 29; a first page clears the list and redraws it all.
                val start = if (page.firstPage) 0 else adapter.items.size
                if (page.firstPage) adapter.items.clear()
                adapter.hidden = false
                adapter.items.addAll(page.list)
                if (page.firstPage) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(start, page.list.size)
                adapter.setLoadMode(page.loadMoreStatus)
            } else if (page.firstPage && adapter.getDataCount() <= 0) {
                // Tells ErrorViewHelper whether this is a repeated failure; it is true when the
                // error view already exists.
                val failedBefore = emptyLayout != null
                // A ViewStub can be inflated only once, so its binding is kept and reused for
                // later errors.
                val view = emptyLayout ?: ErrorViewBinding.bind(binding.vsError.inflate()).also { emptyLayout = it }
                ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
            } else {
                adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
            }
        })
        // Each loggedIn value delivered to this activity reloads the list from the first page.
        AppContext.viewModel(UserViewModel::class.java).loggedIn.observe(this) {
            reload()
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }

    override fun back() {
        finish()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyLayout?.root?.visibility = View.GONE
        reload()
    }

    override fun destroy() {

    }
}
