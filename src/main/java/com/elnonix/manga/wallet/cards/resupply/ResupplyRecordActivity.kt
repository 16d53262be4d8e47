package com.elnonix.manga.wallet.cards.resupply

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import com.elnonix.manga.libbase.AppViewModelStore
import unnamed.ErrorViewBinding
import unnamed.RecordListAdapter
import unnamed.Utils
import unnamed.ViewModelUtils

class ResupplyRecordActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val adapter = RecordListAdapter(2)
    private var emptyLayout: ErrorViewBinding? = null

    private val viewModel: ResupplyRecordViewModel by viewModels()

    override fun supportToolBar(): Boolean = true

    override fun initCustom() {
        Utils.blackStatusFont(this, true)
        toolbar?.setTitle(R.string.records)
        // The gray background sits under the rows and shows between the list items.
        binding.recyclerView.setBackgroundResource(R.color.gray_f6f6)
        val mLayoutManager = LinearLayoutManager(this)
        mLayoutManager.orientation = RecyclerView.VERTICAL
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.adapter = adapter
    }

    override fun setListener() {
        super.setListener()
        binding.refreshLayout.setOnRefreshListener {
            reload()
        }
        adapter.run {
            setOnLoadMoreListener {
                viewModel.loadMore()
            }
        }
    }

    /**
     * Used for pull-to-refresh, a login change and network restore. It always reloads from the
     * start, not the next page.
     */
    private fun reload() {
        emptyLayout?.rootView?.visibility = View.GONE
        binding.refreshLayout.autoRefresh()
        viewModel.loadData()
    }

    override fun initData() {
        viewModel.recordState.observe(this) {
            // Refresh stops on every result, including failures, so the indicator never hangs.
            binding.refreshLayout.finishRefresh()
            if (it.success) {
                // A successful result with no data ends paging instead of replacing or appending
                // rows.
                if (!it.isNullData) {
                    // Load-more results append rows. Any other result replaces the list.
                    if (it.loadMore) {
                        adapter.loadMore(viewModel.dataList)
                    } else {
                        adapter.setDataList(viewModel.dataList)
                    }
                } else {
                    adapter.loadEnd()
                }
            }
        }
        val userViewModel = ViewModelProvider(
            AppViewModelStore.store,
            ViewModelUtils.getFactory(BaseApp.getInstance())
        )[UserViewModel::class.java]
        // The store is app-wide, so a login or logout made elsewhere reloads these records.
        userViewModel.loginState.observe(this) {
            reload()
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }

    /**
     * Closes this screen directly.
     */
    override fun back() {
        finish()
    }

    /**
     * After the network returns, the empty view is hidden and the list reloads from the start.
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        emptyLayout?.rootView?.visibility = View.GONE
        reload()
    }

    override fun destroy() {

    }
}
