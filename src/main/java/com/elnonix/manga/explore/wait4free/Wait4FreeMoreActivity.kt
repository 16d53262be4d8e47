/*
 * Shows a paged list of items for one category, whose title comes from the launching intent and is
 * sent with every request to Wait4FreeViewModel. initCustom reads that title, attaches the adapter
 * and builds a skeleton placeholder. initData subscribes to listLiveData and asks for the first
 * page. setListener routes pull-to-refresh (first page) and end-of-list paging (next page) to the
 * same loadMoreCategory call. Each delivered page hides the placeholders, then either fills the
 * adapter or shows a failure state, so loads rely on initCustom having set title and pageLoader
 * first.
 */
package com.elnonix.manga.explore.wait4free

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.util.ScreenUtils
import skeleton.Skeleton
import unnamed.SkeletonScreen

class Wait4FreeMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {
    private val viewModel by viewModels<Wait4FreeViewModel>()
    private val adapter = PicksAdapter(true)
    private var pageLoader: SkeletonScreen? = null
    /**
     * Stays null until the first failed refresh inflates the error stub; after that, being
     * non-null also means "a refresh has failed before".
     */
    private var emptyBinding: LayoutDataEmptyBinding? = null

    companion object

    /**
     * Category key for every load; it is empty when the intent has no "title" extra.
     */
    private var title = ""
    override fun initCustom() {
        ScreenUtils.fitStatusBar(this)
        title = intent?.getStringExtra("title") ?: ""
        toolbar?.title = title
        val layoutManager = LinearLayoutManager(this)
        binding.rvContainer.layoutManager = layoutManager
        binding.rvContainer.adapter = adapter

        // built here, shown once loading starts
        pageLoader = SkeletonScreen(
            Skeleton.bind(binding.rvContainer)
                .adapter(adapter)
                .load(R.layout.activity_wait_free_skeleton)
        )
    }

    /**
     * Registers the observer before the first request so the first page cannot be delivered with
     * nobody listening.
     */
    override fun initData() {
        viewModel.listLiveData.observe(
            this,
            Observer {
                // Any delivered page ends both the skeleton and the pull-to-refresh spinner.
                pageLoader?.hide()
                binding.srlContainer.finishRefresh()
                // A failed page shows the empty state with its retry.
                if (!it.isSuccess) {
                    // A failed refresh has nothing to keep on screen, so it gets the full error
                    // view; a failed next page keeps the loaded rows and only flips the footer.
                    if (it.isRefresh) {
                        val failedBefore = emptyBinding != null
                        // The stub is inflated at most once and the binding is reused, because a
                        // ViewStub removes itself on inflate and a second inflate() would throw.
                        val empty = emptyBinding ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
                        emptyBinding = empty
                        ErrorViewHelper.showError(this, empty, it.code, it.msg, false, failedBefore)
                    } else {
                        // The list keeps the rows already shown; only the adapter's load mode
                        // changes to the failed state.
                        adapter.loadMode = BaseMoreAdapter.LOAD_MODE_FAILED
                    }
                    return@Observer
                }
                // isRefresh decides whether this page replaces the list (pull-to-refresh or first
                // load) or is added after it (next page).
                adapter.setData(it.list, it.isRefresh)
                // Read after the page is applied, so the footer shows the end state once the view
                // model reports no further pages.
                adapter.setLoadEndState(!viewModel.hasMore)
            }
        )
        // Shows the placeholder before the first request so it covers the list until the observer
        // above hides it.
        pageLoader?.show()
        viewModel.loadMoreCategory(title, true)
    }

    /**
     * Repeats the first load: it hides any error view left by a failed refresh and shows the
     * placeholder again before requesting page one.
     */
    override fun refreshAfterNetworkRestore() {
        emptyBinding?.root?.visibility = View.GONE
        pageLoader?.show()
        viewModel.loadMoreCategory(title, true)
    }

    override fun setListener() {
        binding.srlContainer.setOnRefreshListener { viewModel.loadMoreCategory(title, true) }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMoreCategory(title, false)
            }
        }
        adapter.itemClickListener =
            object : ItemClickListener<Wait4FreeViewModel.ModelWait4freeItem> {
                // Builds the event once so the detail screen and the logged event carry the same
                // mdl and et values; a null mangaId is passed as an empty string.
                override fun onItemClick(item: Wait4FreeViewModel.ModelWait4freeItem, mdl: String, p: String) {
                    val log = EventLog(1, mdl, et = p)
                    DetailActivity.start(this@Wait4FreeMoreActivity, item.mangaId ?: "", log.mdl, log.et)
                    SideWalkLog.logEvent(log)
                }
            }
    }

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun supportToolBar(): Boolean = true
}
