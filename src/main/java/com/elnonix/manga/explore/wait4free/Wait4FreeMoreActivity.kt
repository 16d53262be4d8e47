package com.elnonix.manga.explore.wait4free

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import databinding.EmptyStateBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ScreenUtils
import skeleton.Skeleton
import unnamed.SkeletonScreen

/**
 * Lists one wait-for-free category in full. The "title" extra is both the toolbar title and the
 * category key sent with every load.
 */
class Wait4FreeMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val viewModel by viewModels<Wait4FreeViewModel>()
    private val adapter = PicksAdapter(true)
    private var pageLoader: SkeletonScreen? = null
    private var emptyBinding: EmptyStateBinding? = null

    companion object

    private var title = ""
    override fun initView() {
        ScreenUtils.fitStatusBar(this)
        // This must be set before initData runs, because each loadMoreCategory call passes title
        // as the category.
        title = intent?.getStringExtra("title") ?: ""
        toolbar?.title = title
        val layoutManager = LinearLayoutManager(this)
        binding.recyclerView.layoutManager = layoutManager
        binding.recyclerView.adapter = adapter

        // built here, shown once loading starts
        pageLoader = SkeletonScreen(
            Skeleton.bind(binding.recyclerView)
                .adapter(adapter)
                .load(R.layout.item_wait4free_skeleton)
        )
    }

    override fun initData() {
        viewModel.headerLiveData.observe(
            this,
            Observer {
                // A null header counts as a failed load, so the first page is requested again
                // behind the skeleton.
                if (it == null) {
                    onRetry()
                    return@Observer
                }
                // Any delivered header ends both the skeleton and the pull-to-refresh spinner.
                pageLoader?.hide()
                binding.refreshLayout.isRefreshing = false
                // A header without a selected list is also treated as a failure and retried.
                it.selected?.let { list ->
                    adapter.setData(list, true)
                    // The load-end footer shows once the view model reports no further pages.
                    adapter.setLoadEndState(!viewModel.hasMore)
                } ?: onRetry()
            }
        )
        // The skeleton appears before the first request, so the list is never blank while it
        // loads.
        pageLoader?.show()
        viewModel.loadMoreCategory(title, true)
    }

    /**
     * The empty state is hidden first so it does not cover the skeleton.
     */
    override fun onRetry() {
        emptyBinding?.container?.visibility = View.GONE
        pageLoader?.show()
        viewModel.loadMoreCategory(title, true)
    }

    override fun initListener() {
        // Refresh, initial load and retry pass true. Only the load-more callback passes false.
        binding.refreshLayout.setOnRefreshListener { viewModel.loadMoreCategory(title, true) }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadMoreCategory(title, false)
            }
        }
        adapter.itemClickListener =
            object : ItemClickListener<Wait4FreeViewModel.ModelWait4freeItem> {
                override fun onItemClick(item: Wait4FreeViewModel.ModelWait4freeItem, mdl: String, p: String) {
                    val log = EventLog(1, mdl, et = p)
                    // A null mangaId is passed to DetailActivity as an empty string.
                    DetailActivity.launch(this@Wait4FreeMoreActivity, item.mangaId ?: "", log.mdl, log.et)
                    SideWalkLog.d(log)
                }
            }
    }

    override fun onSwipeRefresh() {
    }

    override fun onBackClick() {
        finish()
    }

    override fun supportToolBar(): Boolean = true
}
