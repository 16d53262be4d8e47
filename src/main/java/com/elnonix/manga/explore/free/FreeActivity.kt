/*
 * Shows a single vertical list of manga from FreeViewModel, with pull-to-refresh, paging, and a
 * tap that opens the detail page. initViews builds the list and a loading view over the refresh
 * layout, then observeData subscribes to the view model and starts the first load. Each data
 * emission stops any active refresh, hides the loading view and replaces the adapter's data. The
 * source type read from the launching intent passes unchanged to the detail page.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import unnamed.LoaderFactory
import loader.LoadingView

class FreeActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    companion object {
        const val EMPTY_CODE = 0
    }

    private var viewModel: FreeViewModel? = null
    private var refreshHelper: LoadingView? = null
    private var statusLayout: LayoutDataEmptyBinding? = null
    private val adapter = FreeAdapter()
    /**
     * Starts at 52, and initViews overwrites it from the source_type extra, falling back to the
     * same 52 when the extra is absent.
     */
    private var sourceType = 52

    override fun closePage() {
        finish()
    }

    override fun onPrepare() {
    }

    override fun initViews() {
        ScreenUtil.initStatusBar(this)
        sourceType = intent.getIntExtra("source_type", 52)
        toolbar?.setTitle(getText(R.string.title_price_macy_old))
        val layoutManager = LinearLayoutManager(this)
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
        // The loader wraps the swipe-refresh layout with a white loading layout. observeData and
        // refreshData show it, and the dataResult observer hides it.
        refreshHelper = LoaderFactory.bindRefreshLayout(binding.srlContainer).apply {
            loadingViewLayout = R.layout.layout_loading_view_white
        }.build()
    }

    override fun observeData() {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[FreeViewModel::class.java]
        // A load may have been started by a pull gesture or by the loading view, so each result
        // ends a refresh in progress and also hides the loading view.
        viewModel?.dataResult?.observe(this) {
            if (binding.srlContainer.isRefreshing) {
                binding.srlContainer.finishRefresh()
            }
            refreshHelper?.hide()
            adapter.setData(it)
        }
        // A timestamp emission only stops the refresh spinner; it leaves the loading view and the
        // list as they are.
        viewModel?.timestamp?.observe(this) {
            if (binding.srlContainer.isRefreshing) {
                binding.srlContainer.finishRefresh()
            }
        }
        // refreshHelper stays null until initViews builds it; if it is still null here, nothing is
        // shown but the load still starts.
        refreshHelper?.show()
        viewModel?.load()
    }

    override fun refreshData() {
        statusLayout?.layoutContainer?.visibility = View.GONE
        // With no rows yet, the full loading view covers the screen; otherwise the existing rows
        // stay visible and only the pull indicator runs. The same load() call follows in both
        // cases.
        if ((adapter.dataList.isNullOrEmpty())) {
            refreshHelper?.show()
        } else {
            binding.srlContainer.autoRefresh()
        }
        viewModel?.load()
    }

    override fun bindListeners() {
        binding.srlContainer.setOnRefreshListener { viewModel?.load() }
        // Paging calls loadMode, while a pull gesture calls load again.
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMode()
            }
        }
        adapter.onItemClickListener = object : FreeAdapter.OnItemClickListener {
            override fun onItemClick(mangaId: String) {
                DetailActivity.start(
                    this@FreeActivity,
                    mangaId,
                    sourceType = sourceType
                )
            }
        }
    }

    override fun enableToolbar(): Boolean = true
}
