/*
 * Shows the user's purchased comics in a three-column grid with pull-to-refresh and paged loading.
 * Pages from PurchasedComicsViewModel arrive through listData, and the observer in afterInit
 * either replaces or appends adapter items and then sets the adapter's load mode. The error stub
 * is inflated only when a first page fails and no rows are shown. reset() is the single reload
 * path, used by pull-to-refresh, an OK activity result and every login change. Tapping a comic
 * opens DetailActivity and logs an event built from the host activity's previous-module fields.
 */
package com.elnonix.manga.wallet.purchasedbooks

import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.ItemClickListener
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.EventParamHelper
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel
import unnamed.AppContext
import unnamed.BaseListModel

class PurchasedComicsFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    /**
     * Stays null until a first page fails with an empty list. Whether it is already set tells
     * showError that the error view has been shown before. destroy clears it.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null
    /**
     * Created only in afterInit, so reset or loadMore calls made before that do nothing through
     * the null-safe calls.
     */
    private var viewModel: PurchasedComicsViewModel? = null
    private val adapter = PurchasedComicsAdapter()

    override fun init() {
        val context = context ?: return
        // Three columns: a comic takes one, the empty view and the footer take the whole row.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // With 5 comics, positions 0 to 4 fill one column each (a row of 3, then a row of 2).
            // Position 5, past the data count, spans all 3 columns.
            override fun getSpanSize(position: Int): Int =
                if (position < adapter.getDataCount()) 1 else 3
        }
        binding?.rvContainer?.layoutManager = layoutManager
        binding?.rvContainer?.adapter = adapter
        binding?.rvContainer?.setPaddingRelative(
            0,
            ScreenUtils.dp2px(context, 12f),
            0,
            ScreenUtils.dp2px(context, 12f)
        )
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { reset() }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel?.loadMore()
            }
        }
        adapter.listener = object : ItemClickListener<ModelPurchasedComics> {
            override fun onItemClick(item: ModelPurchasedComics, mdl: String, p: String) {
                context?.run {
                    val comicId = item.mangaId
                    // When the host is not a BaseActivity, the previous module and its id fall
                    // back to empty strings.
                    val sourceFrom = EventLog(
                        1, mdl, (activity as? BaseActivity<*>)?.preMdl ?: "",
                        (activity as? BaseActivity<*>)?.preMdlID ?: "",
                        p = EventParamHelper.comicParams(comicId, item.name, false)
                    )
                    // DetailActivity receives the event's mdl and et, and the event is then
                    // logged.
                    DetailActivity.start(this, comicId, sourceFrom.mdl, sourceFrom.et)
                    SideWalkLog.logEvent(sourceFrom)
                }
            }
        }
    }

    override fun onActivityResultOk() {
        reset()
    }

    /**
     * Drops the reference to the inflated error view.
     */
    override fun destroy() {
        errorBinding = null
    }

    override fun afterInit() {
        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.NewInstanceFactory()
        )[PurchasedComicsViewModel::class.java]
        // Values that are not a BaseListModel are ignored.
        viewModel?.listData?.observe(this, Observer { value ->
            @Suppress("UNCHECKED_CAST")
            val page = value as? BaseListModel<ModelPurchasedComics> ?: return@Observer
            // Called for every page, so the indicator started by reset stops whether the load
            // succeeded or failed.
            binding?.srlContainer?.finishRefresh(0)
            // A first page replaces the whole list; any other page is appended.
            if (page.firstPage) {
                if (page.isSuccessCode) {
                    // Shows the footer again, since a login change hides it while the list is
                    // empty.
                    adapter.footerHidden = false
                    adapter.items.clear()
                    adapter.items.addAll(page.list)
                    adapter.notifyDataSetChanged()
                    errorBinding?.root?.visibility = View.GONE
                } else if (adapter.items.isEmpty()) {
                    // The error view takes over only an empty list; shown rows stay.
                    val failedBefore = errorBinding != null
                    // A ViewStub can be inflated only once, so the first inflated binding is
                    // cached and reused on later failures.
                    val view = errorBinding
                        ?: binding?.vsError?.inflate()?.let { LayoutDataEmptyBinding.bind(it) }
                            ?.also { errorBinding = it }
                    ErrorViewHelper.showError(this, view, page.code, page.errorMsg, page.shouldCheckNetWork, failedBefore)
                }
            } else if (page.isSuccessCode) {
                val lastSize = adapter.items.size
                adapter.items.addAll(page.list)
                // With 12 rows shown and a page of 12 arriving, rows 12 to 23 are announced as
                // inserted.
                adapter.notifyItemRangeInserted(lastSize, page.list.size)
            }
            // Any failure, whether on the first page or a later one, sets mode 3 instead of the
            // page's loadMoreStatus.
            adapter.setLoadMode(if (page.isSuccessCode) page.loadMoreStatus else 3)
        })

        // UserViewModel comes from the app-wide store, so it is shared with other screens rather
        // than tied to this fragment. Each login change (and the value held when observing
        // starts) clears the list and loads it again.
        ViewModelProvider(
            AppContext.viewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.getInstance())
        )[UserViewModel::class.java].loggedIn.observe(this) {
            // The footer stays hidden while the list is empty during the reload; a successful
            // first page shows it again.
            adapter.footerHidden = true
            adapter.items.clear()
            adapter.notifyDataSetChanged()
            reset()
        }
    }

    /**
     * Hides the error view and shows the refresh indicator before reloading, so the loading state
     * is visible during the reload.
     */
    fun reset() {
        errorBinding?.root?.visibility = View.GONE
        binding?.srlContainer?.autoRefreshAnimationOnly()
        viewModel?.loadData()
    }
}
