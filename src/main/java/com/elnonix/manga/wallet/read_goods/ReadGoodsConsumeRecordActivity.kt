package com.elnonix.manga.wallet.read_goods

import android.view.Menu
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.ActivityHelper
import listener.MenuItemListener
import readgoods.ConsumeRecordObserver
import readgoods.GoodsAdapter
import com.elnonix.manga.wallet.read_goods.ReadGoodsViewModel
import skeleton.ListLoader
import databinding.EmptyStateBinding

/**
 * Pull-to-refresh list of consume records. A skeleton placeholder covers the list until the first
 * data arrives.
 */
class ReadGoodsConsumeRecordActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private val adapter = GoodsAdapter()
    private var placeholderManager: ListLoader? = null
    private var loadingLayout: EmptyStateBinding? = null

    private var viewModel: ReadGoodsViewModel? = null

    companion object {
        const val STATE_INITIAL = 0
    }

    override fun initView() {
        ActivityHelper.setup(this)
        toolbar?.setTitle(R.string.consume_records)
        val rv = binding.rvContainer
        rv.apply {
            layoutManager = LinearLayoutManager(this@ReadGoodsConsumeRecordActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@ReadGoodsConsumeRecordActivity.adapter
        }
        // The placeholder wraps the same RecyclerView and adapter, so it can stand in for the rows
        // while loading.
        placeholderManager = ListLoader.Builder(binding.rvContainer)
            .apply {
                this.adapter = this@ReadGoodsConsumeRecordActivity.adapter
                this.key = 2131558715
            }
            .let { ListLoader(it) }
        // Shown at once so an empty list is never visible before the first load.
        placeholderManager?.show()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ReadGoodsViewModel::class.java]
        // The observer is registered before the first request is made.
        viewModel?.data?.observe(this, ConsumeRecordObserver(this, 0))
        viewModel?.loadData(true)
    }

    override fun refreshData() {
        // Hide the empty/error layout first so it never overlaps the list or the skeleton.
        loadingLayout?.container?.visibility = View.GONE
        // If rows are already shown, refresh through the pull-to-refresh animation and keep them.
        // If there are none, fall back to the skeleton.
        if (adapter.getDataCount() > 0) {
            binding.ptrFrame.autoRefresh()
        } else {
            placeholderManager?.show()
        }
        viewModel?.loadData(true)
    }

    override fun initListeners() {
        // Pull-to-refresh uses the same argument as the initial load.
        binding.ptrFrame.onRefresh = { viewModel?.loadData(true) }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                viewModel?.loadMore(true)
            }
        }
        toolbar?.setOnMenuItemClickListener(MenuItemListener(this, 16))
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            menuInflater.inflate(R.menu.wallet_refresh, this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onBackClick() {
        finish()
    }

    override fun initStatusBar() {

    }

    override fun hasToolbar(): Boolean = true
}
