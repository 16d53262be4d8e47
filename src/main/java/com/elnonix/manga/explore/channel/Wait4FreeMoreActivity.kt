/*
 * Shows a list of wait-for-free items for the category named by the "title" intent extra, loaded
 * page by page through Wait4FreeViewModel.loadMoreCategory. initView builds the RecyclerView, its
 * adapter and a Loader bound to it. initData observes moreData and starts the first load, and
 * initListeners wires pull-to-refresh, load-more and item clicks. Each result either replaces or
 * extends the adapter's list, depending on the view model's isRefresh flag, and an empty list
 * shows a lazily inflated empty view with a retry button.
 */
package com.elnonix.manga.explore.channel

import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.ActivityPtrRecyclerviewWhiteBinding
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.util.ActivityUtil
import loader.Loader
import unnamed.LoaderFactory

class Wait4FreeMoreActivity : BaseActivity<ActivityPtrRecyclerviewWhiteBinding>(ActivityPtrRecyclerviewWhiteBinding::inflate) {

    private var viewModel: Wait4FreeViewModel? = null
    private var loadHelper: Loader? = null
    private var emptyBinding: LayoutDataEmptyBinding? = null
    private val adapter = MoreAdapter(true)
    /**
     * Set once from the intent in initView and sent with every load request, so refreshes and
     * later pages all ask for the same category.
     */
    private var title = ""

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun back() {
        finish()
    }

    override fun initView() {
        ActivityUtil.setupWindow(this)


        title = intent?.getStringExtra("title") ?: ""
        toolbar?.title = title
        binding.rvContainer.layoutManager = LinearLayoutManager(this)
        binding.rvContainer.adapter = adapter
        // The Loader gets this same adapter and a dedicated item layout; initData and reloadData
        // show it before loading, and in this file it is hidden only just before the empty view
        // appears.
        loadHelper = Loader(LoaderFactory.bind(binding.rvContainer).apply {
            this.adapter = this@Wait4FreeMoreActivity.adapter
            this.layoutRes = R.layout.item_wait4free_category_shimmer
        })
    }

    override fun initData() {
        // NewInstanceFactory creates Wait4FreeViewModel through its no-argument constructor, and
        // ViewModelProvider keeps one instance per activity.
        val vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[Wait4FreeViewModel::class]
        viewModel = vm
        // If moreData is null, no observer is registered, so no result from the loads below ever
        // reaches the list.
        vm.moreData?.observe(this) {
            it.doFailed {
                // A failure with nothing loaded swaps to the empty view; once items exist, only
                // listState changes to LOAD_FAIL and the loaded items stay on screen.
                if (adapter.data.isNullOrEmpty()) {
                    loadHelper?.hide()
                    showEmpty()
                } else {
                    adapter.listState = LOAD_FAIL
                }
            }
            it.doSucceed { model ->
                val listSize = model?.size ?: 0
                // A page shorter than 25 ends paging: 24 items give LOAD_END, while 25 or more
                // give LOAD_MORE. A null model counts as size 0 and also ends paging.
                if (listSize < 25) {
                    adapter.listState = LOAD_END
                } else {
                    adapter.listState = LOAD_MORE
                }
                // An empty refresh result clears the list and shows the empty view. An empty
                // load-more page keeps the loaded items.
                if (model.isNullOrEmpty()) {
                    if (viewModel?.isRefresh == true) {
                        adapter.data = null
                        adapter.notifyDataSetChanged()
                        loadHelper?.hide()
                        showEmpty()
                    }
                } else {
                    if (viewModel?.isRefresh == true) {
                        adapter.data = model
                        adapter.notifyDataSetChanged()
                    } else {
                        val l = adapter.data
                        // The real size is read before addAll, so it marks where the appended
                        // items begin.
                        val tempSize = adapter.getRealSize()
                        l?.addAll(model)
                        // The start index skips header rows. With 25 items shown, one header and a
                        // footer, a 25-item page gives start 26 and count 25.
                        adapter.notifyItemRangeInserted(tempSize + adapter.getHeaderCount(), model.size)
                    }
                }
            }
        }
        // The first request passes true, the same flag the refresh paths use.
        loadHelper?.show()
        viewModel?.loadMoreCategory(title, true)
    }

    /**
     * The empty view is inflated on its first use; its retry reloads the list.
     */
    private fun showEmpty() {
        val empty = emptyBinding ?: LayoutDataEmptyBinding.bind(binding.vsError.inflate())
            .also { emptyBinding = it; it.tvRefresh.setOnClickListener { reloadData() } }
        empty.root.visibility = View.VISIBLE
    }

    /**
     * Called by the empty view's retry button: hides that view and repeats the first-page request
     * with the Loader showing.
     */
    override fun reloadData() {
        emptyBinding?.root?.visibility = View.GONE
        loadHelper?.show()
        viewModel?.loadMoreCategory(title, true)
    }

    override fun initListeners() {
        // Pull-to-refresh requests the first page again but does not show the Loader.
        binding.refreshLayout.refreshListener = {
            viewModel?.loadMoreCategory(title, true)
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                // Passing false asks for a further page rather than a refresh.
                viewModel?.loadMoreCategory(title, false)
            }
        }
        // Opens the clicked item's detail screen, passing the click's mdl and p as tracking
        // values, then logs the same EventLog; a missing mangaId is passed as an empty string.
        adapter.itemClickListener = object : OnItemClickListener<Wait4FreeViewModel.ModelWait4freeItem> {
            override fun onItemClick(item: Wait4FreeViewModel.ModelWait4freeItem, mdl: String, p: String) {
                val eventLog = EventLog(1, mdl, et = p)
                DetailActivity.start(this@Wait4FreeMoreActivity, item.mangaId ?: "", eventLog.mdl, eventLog.et)
                SideWalkLog.log(eventLog)
            }
        }
    }

    override fun onLoadStart() {

    }

    companion object
}
