/*
 * Lists the ticket records of one comic, whose id comes from the manga_id extra, as a paged list
 * with the same skeleton, pull-to-refresh and error-view handling as the ticket list. initCustom
 * reads the id and attaches RecordListAdapter. The listData observer edits the adapter's items
 * list directly and issues the matching RecyclerView notifications itself. A separate listState
 * value sets the title from a count, and each non-null login value empties the list and reloads
 * for the same id.
 */
package com.elnonix.manga.wallet.ticket

import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityTicketDetailBinding
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import unnamed.RecordListAdapter
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.BaseListModel
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding as ErrorViewBinding
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.setLightStatusBarIfDark

class TicketDetailActivity : BaseActivity<ActivityTicketDetailBinding>(ActivityTicketDetailBinding::inflate) {

    val detailViewModel by viewModels<TicketDetailViewModel>()

    var skeletonScreen: SkeletonScreen? = null
    var emptyState: ErrorViewBinding? = null

    val adapter = RecordListAdapter(4)

    /**
     * Stays empty when the extra is absent; every load below still sends it to
     * TicketDetailViewModel.
     */
    var mangaId: String = ""

    companion object {
        const val DEFAULT_TAB = 0
    }

    override fun supportToolBar() = true

    override fun back() {
        finish()
    }

    override fun destroy() {
    }

    override fun initCustom() {
        setLightStatusBarIfDark(true)

        toolbar?.setTitle(R.string.reading_ticket_details)

        LinearLayoutManager(this).run {
            this.orientation = LinearLayoutManager.VERTICAL
            binding.rvContainer.layoutManager = this
        }
        binding.rvContainer.adapter = adapter

        mangaId = intent.getStringExtra("manga_id") ?: ""

        val skeletonConfig = SkeletonConfig(binding.rvContainer)
        skeletonConfig.adapter = adapter
        skeletonConfig.count = 4
        skeletonConfig.layoutId = R.layout.item_ticket_detail_skeleton
        skeletonScreen = SkeletonScreen(skeletonConfig)
    }

    override fun initData() {
        detailViewModel.listData.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelTicket> ?: return@Observer
            skeletonScreen?.hide()
            binding.srlContainer.finishRefresh()

            if (!page.isSuccessCode) {
                // Uses the adapter's own data count; a failed first page while rows are already
                // shown only marks the footer failed.
                if (page.firstPage && adapter.getDataCount() == 0) {
                    val failedBefore = emptyState != null
                    val view = emptyState ?: ErrorViewBinding.bind(binding.vsError.inflate()).also { emptyState = it }
                    ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                } else {
                    adapter.setLoadMode(BaseMoreAdapter.LOAD_MODE_FAILED)
                }
                return@Observer
            }
            emptyState?.root?.visibility = View.GONE
            // The insert position is the old row count, e.g. 10 rows plus a page of 5 notifies
            // positions 10 to 14; a first page starts at 0 and redraws everything.
            val start = if (page.firstPage) 0 else adapter.items.size
            if (page.firstPage) adapter.items.clear()
            // hidden is set on a login change and cleared on each successful page.
            adapter.hidden = false
            adapter.items.addAll(page.list)
            if (page.firstPage) adapter.notifyDataSetChanged() else adapter.notifyItemRangeInserted(start, page.list.size)
            adapter.setLoadMode(page.loadMoreStatus)
        })

        // The first page tells how many tickets the comic holds.
        detailViewModel.listState.observe(this) {
            // The count both picks the plural form and fills it in, e.g. 1 gives the singular text
            // with 1, and 3 gives the plural text with 3.
            binding.tvTitle.text = resources.getQuantityString(R.plurals.ticket_count, it, it)
        }

        AppContext.viewModel(UserViewModel::class.java)
            .loggedIn.observe(this) {
                if (it == null) {
                    return@observe
                }
                // Rows are cleared and notified at once, so the RecyclerView never binds positions
                // that the emptied list no longer has.
                adapter.hidden = true
                adapter.items.clear()
                adapter.notifyDataSetChanged()
                skeletonScreen?.show()
                detailViewModel.loadData(mangaId)
            }
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        reloadData()
    }

    override fun setListener() {
        super.setListener()

        binding.srlContainer.setOnRefreshListener {
            reloadData()
        }

        // The next page continues from the cursor of the last one (TicketReadMoreAction, kind 1).
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                // The returned job is stored on the view model as loadJob.
                detailViewModel.loadJob = detailViewModel.loadMore(mangaId)
            }
        }
    }

    private fun reloadData() {
        emptyState?.root?.visibility = View.GONE

        // Rows on screen get only the refresh animation; an empty list gets the skeleton, which
        // the listData observer hides.
        if (adapter.getDataCount() > 0) {
            binding.srlContainer.autoRefreshAnimationOnly()
        } else {
            skeletonScreen?.show()
        }
        detailViewModel.loadData(mangaId)
    }
}
