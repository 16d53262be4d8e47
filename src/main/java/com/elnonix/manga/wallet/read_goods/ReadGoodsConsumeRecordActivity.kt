/*
 * Shows a paged vertical list of reading-goods consumption records, with a skeleton placeholder
 * over the list until data is available. initCustom attaches one adapter to both the RecyclerView
 * and the skeleton config and shows the skeleton. initData creates the activity-scoped view model,
 * observes its list data and asks it for a first load. setListener sends pull-to-refresh,
 * load-more and toolbar menu taps to the view model; the menu path first restores the list area
 * through refreshAfterNetworkRestore.
 */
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
import readgoods.ConsumeRecordObserver
import com.elnonix.manga.wallet.read_goods.ReadGoodsRecordAdapter as GoodsAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen as ListLoader

class ReadGoodsConsumeRecordActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    /**
     * One adapter instance is shared by the RecyclerView and the skeleton config, so the skeleton
     * and the list refer to the same data.
     */
    val adapter = GoodsAdapter()
    var placeholderManager: ListLoader? = null
    var loadingLayout: LayoutDataEmptyBinding? = null

    private var viewModel: ReadGoodsViewModel? = null

    companion object {
        const val STATE_INITIAL = 0
    }

    override fun initCustom() {
        ActivityHelper.setup(this)
        toolbar?.setTitle(R.string.consume_records)
        val rv = binding.rvContainer
        rv.apply {
            layoutManager = LinearLayoutManager(this@ReadGoodsConsumeRecordActivity).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = this@ReadGoodsConsumeRecordActivity.adapter
        }
        // The skeleton is built over the same RecyclerView and shown right away, so placeholder
        // rows are visible before any records arrive.
        placeholderManager = SkeletonConfig(binding.rvContainer)
            .apply {
                this.adapter = this@ReadGoodsConsumeRecordActivity.adapter
                this.layoutRes = R.layout.item_task_record_detail_skeleton
            }
            .let { ListLoader(it) }
        placeholderManager?.show()
    }

    override fun initData() {
        // NewInstanceFactory builds ReadGoodsViewModel with its no-argument constructor, scoped to
        // this activity, so every later viewModel call reaches this one instance.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[ReadGoodsViewModel::class.java]
        viewModel?.listData?.observe(this, ConsumeRecordObserver(this, 0))
        // Every full reload here (first load, pull-to-refresh, network restore, menu refresh)
        // calls loadData(true), while paging goes through readMore.
        viewModel?.loadData(true)
    }

    override fun refreshAfterNetworkRestore() {
        loadingLayout?.root?.visibility = View.GONE
        // The loading cue depends on what is already listed: with 5 records only the refresh
        // header animates and the rows stay visible, while with 0 the skeleton covers the empty
        // list.
        if (adapter.getDataCount() > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            placeholderManager?.show()
        }
        viewModel?.loadData(true)
    }

    override fun setListener() {
        binding.srlContainer.setOnRefreshListener { viewModel?.loadData(true) }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Fired by the adapter when the list reaches its end, to request the next page.
                viewModel?.readMore(true)
            }
        }
        // The refresh action reloads the records as a network restore does.
        toolbar?.setOnMenuItemClickListener {
            refreshAfterNetworkRestore()
            true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menu?.run {
            // The wallet_refresh menu is inflated here, and the toolbar listener in setListener
            // handles it: any item click counts as a refresh and returns true to consume it.
            menuInflater.inflate(R.menu.wallet_refresh, this)
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun supportToolBar(): Boolean = true
}
