/*
 * Shows one category's manga as a paged vertical list, with pull-to-refresh, subscribe toggles,
 * and cover taps that open the detail page. The category name, its type and the source type come
 * from intent extras. The category and type go with every load and load-more request, and the
 * source type goes with subscribe requests and detail pages. List results replace the adapter's
 * contents, and a successful favorite result updates the collect status through the adapter.
 */
package com.elnonix.manga.explore.free

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import loader.Loader
import unnamed.LoaderFactory

class FreeMoreActivity :
    BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    companion object {
    }

    private var viewModel: FreeMoreViewModel? = null
    private var refreshHelper: Loader? = null
    private var statusLayout: LayoutDataEmptyBinding? = null
    private val adapter = FreeMoreAdapter()
    /**
     * category is also the toolbar title, and together with categoryType it forms the key for
     * every load and load-more request.
     */
    private var category = ""
    private var categoryType = 0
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
        category = intent.getStringExtra("category") ?: ""
        categoryType = intent.getIntExtra("type", 0)
        toolbar?.setTitle(category)
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = RecyclerView.VERTICAL
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter
        // The loader is attached to the RecyclerView itself and built from layout_loading_view
        // with an item count of 4. realAdapter hands it the list's own adapter.
        refreshHelper = LoaderFactory.bindRecyclerView(binding.rvContainer).apply {
            realAdapter = adapter
            loadingLayout = R.layout.layout_loading_view
            itemCount = 4
        }.build()
    }

    override fun observeData() {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[FreeMoreViewModel::class.java]
        // Each result ends any active pull-to-refresh, hides the loader and replaces the list
        // data.
        viewModel?.dataResult?.observe(this) {
            if (binding.srlContainer.isRefreshing) {
                binding.srlContainer.finishRefresh()
            }
            refreshHelper?.hide()
            adapter.setData(it)
        }
        // The triple's first value gates the update, so on false the list is left as it was. The
        // second and third values go straight to updateCollectStatus.
        viewModel?.favoriteResult?.observe(this) {
            if (it.first) {
                adapter.updateCollectStatus(it.second, it.third)
            }
        }
        // The first load always uses the loader view rather than the pull-to-refresh indicator.
        viewModel?.loadData(categoryType, category)
        refreshHelper?.show()
    }

    override fun refreshData() {
        statusLayout?.layoutContainer?.visibility = View.GONE
        // A non-empty list keeps its rows and only runs the pull indicator, while an empty one
        // shows the loader instead. Both paths send the identical request.
        if ((adapter.dataList.size > 0)) {
            binding.srlContainer.autoRefresh()
        } else {
            refreshHelper?.show()
        }
        viewModel?.loadData(
            categoryType, category
        )
    }

    override fun bindListeners() {
        // Pull-to-refresh and load-more both send the same category and type fields, which are not
        // reassigned after initViews, so every page request targets the category in the title.
        binding.srlContainer.setOnRefreshListener { viewModel?.loadData(categoryType, category) }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMore(
                    categoryType, category
                )
            }
        }
        // A subscribe tap sends the row's current state; a cover tap opens the detail page.
        adapter.setOnItemClickListener(object : FreeMoreAdapter.FreeMoreItemListener {
            override fun onSubscribeClick(mangaId: String, mangaName: String, isSubscribe: Boolean, position: Int) {
                // isSubscribe is the row's state at tap time. It is forwarded together with the
                // manga id and name, the activity's source type, preMdl, preMdlID and the row
                // position.
                viewModel?.doSubscribe(isSubscribe, mangaId, sourceType, mangaName, preMdl, preMdlID, position)
            }

            override fun onCoverClick(mangaId: String, coverUrl: String) {
                // Only the id is used; coverUrl is not forwarded to the detail page.
                DetailActivity.start(this@FreeMoreActivity, mangaId, sourceType = sourceType)
            }
        })
    }

    override fun enableToolbar(): Boolean = true
}
