/*
 * Shows the user's purchased novels in a pull-to-refresh three-column grid, paged through
 * PurchasedNovelViewModel. refreshData hides any error view, plays the refresh animation and asks
 * the view model for the first page. Each listData result either replaces the list (first page) or
 * appends to it (later pages), then sets the adapter's load-more mode. A failed first page with
 * nothing on screen inflates an error view from vsError once and reuses it after that. A change in
 * login state clears the list and reloads it.
 */
package com.elnonix.manga.wallet.purchasedbooks

import com.elnonix.manga.novel.NovelDetailActivity
import android.content.Intent
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager

import com.elnonix.manga.R
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.libbase.view.ToastHelper
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.ActivityNavigator
import unnamed.AppContext
import unnamed.BaseListModel

class PurchasedNovelFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(
        LayoutPtrRecyclerviewEmptyBinding::inflate
    ) {

    /**
     * Assigned in afterInit; until then, every call through it does nothing because of the safe
     * calls.
     */
    var viewModel: PurchasedNovelViewModel? = null
    val adapter = PurchasedNovelAdapter()

    /**
     * Non-null only once the error stub has been inflated. Its presence also marks that an error
     * was already shown.
     */
    var emptyBinding: LayoutDataEmptyBinding? = null

    override fun destroy() {
        emptyBinding = null
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener {
            refreshData()
        }
        // The adapter calls this when it needs the next page; the results arrive through the same
        // listData observer.
        adapter.loadMoreListener = object :
            BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMore()
            }
        }
        adapter.onItemClickListener = object :
            ItemClickListener<ModelPurchasedNovel> {
            override fun onItemClick(item: ModelPurchasedNovel, mdl: String, p: String) {
                // Navigation needs the host's module and id. Under any other activity, the click
                // does nothing.
                val worksActivity = activity as? PurchasedWorksActivity ?: return
                // item.novelId is passed as a Long extra under the key "novelId".
                val intent = Intent(worksActivity, NovelDetailActivity::class.java)
                    .putExtra("novelId", item.novelId)
                ActivityNavigator.startActivity(
                    worksActivity, intent, true, worksActivity.preMdl, worksActivity.preMdlID
                )
            }
        }
    }

    fun refreshData() {
        // Hides any earlier error view before retrying and plays the refresh header. The load
        // itself comes from loadData, not from the refresh listener.
        emptyBinding?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel?.loadData()
    }

    /**
     * A successful result from a launched screen reloads the list from the first page.
     */
    override fun onActivityResultOk() {
        refreshData()
    }

    override fun afterInit() {
        // bind vm
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        ).get(PurchasedNovelViewModel::class.java)
        // listData carries an untyped value; anything other than a BaseListModel of novels is
        // ignored.
        viewModel?.listData?.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val it = value as? BaseListModel<ModelPurchasedNovel> ?: return@Observer
            // Stops the refresh header for every accepted result, whether first page or later.
            binding?.srlContainer?.finishRefresh(0)
            if (it.firstPage) {
                if (it.isSuccessCode) {
                    // Unhiding makes an empty successful page show the adapter's empty row, while
                    // a non-empty page replaces the old list.
                    adapter.hideItems = false
                    adapter.novels.clear()
                    adapter.novels.addAll(it.list)
                    adapter.notifyDataSetChanged()
                    emptyBinding?.root?.visibility = View.GONE
                } else {
                    val code = it.code
                    val msg = it.errorMsg
                    // Only an empty list gets the full-screen error view. Items already shown stay
                    // visible, and the error is only toasted.
                    if (adapter.novels.size == 0) {
                        // Read before emptyBinding is assigned below, so it tells ErrorViewHelper
                        // whether this is a repeat failure.
                        val failedBefore = emptyBinding != null
                        // The stub is inflated only on the first failure; later failures reuse the
                        // stored binding.
                        val view = emptyBinding ?: binding?.vsError?.inflate()?.let {
                            LayoutDataEmptyBinding.bind(it).apply {
                                root.setBackgroundResource(R.color.white)
                            }
                        }?.also { b -> emptyBinding = b }
                        ErrorViewHelper.showError(this, view, code, msg, it.shouldCheckNetWork, failedBefore)
                    } else {
                        emptyBinding?.root?.visibility = View.GONE
                    }
                    ToastHelper.show(msg)
                }
            } else {
                // Later pages are appended only on success; a failed page changes nothing but the
                // load-more mode.
                if (it.isSuccessCode) {
                    val lastSize = adapter.novels.size
                    adapter.novels.addAll(it.list)
                    // With an empty list, position 0 held the empty-state row, so a plain insert
                    // would misstate the change and a full refresh is used instead. Otherwise, for
                    // example, lastSize 3 with 6 new items inserts positions 3 to 8.
                    if (lastSize == 0) adapter.notifyDataSetChanged()
                    else adapter.notifyItemRangeInserted(lastSize, it.list.size)
                }
            }
            // Any failure forces mode 3, while success passes the model's own status.
            adapter.setLoadMode(if (it.isSuccessCode) it.loadMoreStatus else 3)
        })
        // UserViewModel comes from the app-wide store, so login changes made elsewhere reach this
        // fragment too.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        ).get(UserViewModel::class.java).let { vm ->
            vm.loggedIn.observe(this) {
                // Hides and empties the list so the old items disappear before the reload.
                adapter.hideItems = true
                adapter.novels.clear()
                adapter.notifyDataSetChanged()
                refreshData()
            }
        }
    }

    override fun init() {
        context?.let { ctx ->
            // Three columns: a novel takes one, the empty view and the footer the whole row.
            val layoutManager = GridLayoutManager(ctx, 3)
            // Positions at or past getDataCount are the non-novel rows. For example, with 4
            // novels, positions 0 to 3 span 1 and position 4 spans 3.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int =
                    if (position < adapter.getDataCount()) 1 else 3
            }
            binding?.rvContainer?.layoutManager = layoutManager
            binding?.rvContainer?.adapter = adapter
            // Adds 12dp of top and bottom padding; the side spacing comes from the adapter's
            // per-column margins.
            binding?.rvContainer?.setPaddingRelative(0, DensityUtil.dpToPx(ctx, 12f), 0, DensityUtil.dpToPx(ctx, 12f))
        }
    }
}
