package com.elnonix.manga.wallet.purchasedbooks

import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import databinding.EmptyStateBinding
import com.elnonix.manga.libbase.databinding.LayoutPtrRecyclerviewEmptyBinding
import com.google.android.play.core.appupdate.e_2
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseApp
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.OnItemClickListener
import com.elnonix.manga.libbase.appViewModelStore
import com.elnonix.manga.libbase.util.ScreenUtils
import com.elnonix.manga.libbase.viewmodel.UserViewModel

class PurchasedComicsFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyBinding>(LayoutPtrRecyclerviewEmptyBinding::inflate) {

    companion object {
    }

    private var binding: EmptyStateBinding? = null
    private var viewModel: PurchasedComicsViewModel? = null
    private val adapter = PurchasedComicsAdapter()
    /**
     * Until the fragment is attached there is no context for the layout manager, so setup is
     * skipped.
     */
    override fun initRecyclerView() {
        if (context == null) {
            return
        }
        // Three columns; StaggerSpanSizeLookUp decides how many of them each position spans.
        val layoutManager = GridLayoutManager(context, 3)
        layoutManager.r1(1)
        layoutManager.spanSizeLookup = StaggerSpanSizeLookUp(this)
        baseBinding?.rvContainer?.layoutManager = layoutManager
        baseBinding?.rvContainer?.adapter = adapter
        baseBinding?.rvContainer?.run {
            // 12dp of padding above and below the list; at a density of 3 that is 36px each.
            setPaddingRelative(
                0,
                ScreenUtils.dp2px(context, 12f),
                0,
                ScreenUtils.dp2px(context, 12f)
            )
        }
    }

    override fun initListeners() {
        baseBinding?.ptrLayout?.onRefreshListener = { viewModel?.loadData() }
        adapter.apply {
            loadMoreListener = object : BaseMoreAdapter.OnLoadMoreListener {
                override fun loadMore() {
                    viewModel?.loadMore()
                }
            }
            itemClickListener = object : OnItemClickListener<ModelPurchasedComics> {
                override fun onItemClick(item: ModelPurchasedComics, mdl: String, p: String) {
                    context?.run {
                        val comicId = item.mangaId
                        // When the host is not a BaseActivity, the previous module and id fall
                        // back to empty strings.
                        val sourceFrom = EventLog(
                            1, mdl, (activity as? BaseActivity<*>)?.preMdl ?: "",
                            (activity as? BaseActivity<*>)?.preMdlId ?: "",
                            data = e_2.d(comicId, item.name)
                        )
                        // The detail screen gets the same mdl and et as the logged event, so the
                        // navigation and the click log share one source.
                        DetailActivity.start(
                            this,
                            comicId,
                            sourceFrom.mdl,
                            sourceFrom.et
                        )
                        SideWalkLog.logEvent(sourceFrom)
                    }
                }
            }
        }
    }

    override fun onRetry() {
        reset()
    }

    override fun onResumeData() {
    }

    override fun observeViewModel() {

        // Until this assignment runs, refresh, load-more and reset calls through viewModel do
        // nothing.
        viewModel =
            ViewModelProvider(
                this,
                ViewModelProvider.NewInstanceFactory()
            )[PurchasedComicsViewModel::class.java]
        viewModel?.data?.observe(this) {

        }


        // UserViewModel comes from the app-wide store, so it is shared with other screens rather
        // than tied to this fragment.
        ViewModelProvider(
            appViewModelStore,
            ViewModelProvider.AndroidViewModelFactory.getInstance(BaseApp.instance)
        )[UserViewModel::class.java].user.observe(this) {

        }
    }

    /**
     * Hides the empty state and shows the refresh indicator before reloading, so the loading state
     * is visible during the reload.
     */
    fun reset() {
        binding?.clContainer?.visibility = View.GONE
        baseBinding?.ptrLayout?.startRefresh()
        viewModel?.loadData()
    }
}
