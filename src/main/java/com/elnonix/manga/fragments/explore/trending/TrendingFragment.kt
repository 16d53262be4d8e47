/*
 * Shows a trending explore feed in a six-column grid with pull-to-refresh, paging and a header
 * that fades in as the list scrolls. The fragment is the view for TrendingPresenter: loadData and
 * the refresh gesture call refresh, the adapter's load-more listener calls loadMore, and the
 * presenter answers through loadDataSuccess, loadMoreSuccess, loadMoreFail, loadDataFailed and
 * updateTagsData. Item taps either open a fast-reader dialog, after reading the last chapter from
 * history on an IO thread, or start a detail screen. Scroll changes, tab colors, channel reloads
 * and channel removal are passed to a parent ExploreFragment when there is one. The adapter
 * listeners in setListener are attached only if init has already created the adapter, because
 * those calls are null-safe.
 */
package com.elnonix.manga.fragments.explore.trending

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.detail.TagDetailActivity
import com.elnonix.manga.comics_reader.fast.FastReaderFragment
import com.elnonix.manga.explore.ExploreFragment
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.view.RecyclerViewInViewPager2
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.base.common.data.TagInfo
import com.elnonix.manga.libbase.util.StatusBarUtil
import app.core.common.ui.explore.trending.TrendingPresenter
import app.core.common.ui.explore.trending.TrendingView
import app.core.common.model.explore.CollectionBlock
import lib.manga.common.model.featured.CollectionItem as CommonItem
import com.elnonix.manga.AppDatabase
import com.elnonix.manga.databinding.FragmentExploreItemBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.viewbinding.ViewBinding
import kotlin.math.abs

/**
 * Views are looked up by id through requireView on each use rather than through the binding, so
 * every such call needs the fragment's view to exist.
 */
class TrendingFragment : BaseFragment<FragmentExploreItemBinding>(FragmentExploreItemBinding::inflate), TrendingView {

    companion object {
        /**
         * Argument key read in init into channelPosition, which falls back to 1 when the key is
         * missing.
         */
        const val EXTRAS_CHANNEL_POSITION = "channel_position"
    }

    /**
     * Stays null until init runs inside an attached context; every adapter call here is null-safe,
     * so presenter callbacks that arrive earlier change nothing.
     */
    private var mAdapter: TrendingAdapter? = null
    private var mPresenter = TrendingPresenter(this)
    /**
     * Only the fast-reader launch runs in this scope; destroy cancels its children so a pending
     * history lookup cannot open a dialog afterwards.
     */
    private val uiScope = MainScope()
    /**
     * Inflated from the ViewStub on the first failure that finds an empty list; once non-null it
     * marks the error view as already attached.
     */
    private var vErrorView: View? = null
    private var channelPosition = 1

    fun setLayoutId(): Int {
        return R.layout.fragment_explore_item
    }

    override fun init() {
        context?.let {
            //状态栏
            val header = requireView().findViewById<View>(R.id.v_header)!!
            // The cast requires the header's parent to be a FrameLayout; the header grows by the
            // status bar height so its content sits below the status bar.
            val headerLP = header.layoutParams as FrameLayout.LayoutParams
            headerLP.height += StatusBarUtil.getStatusBarHeight(it)
            header.layoutParams = headerLP

            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)!!
                .setColorSchemeColors(
                    ContextCompat.getColor(it, R.color.button_normal),
                    ContextCompat.getColor(it, R.color.button_color_press)
                )
            // Converts dp to pixels with rounding, so the refresh spinner travels from 48dp to
            // 112dp; at density 2.0, 48 * 2 + 0.5 = 96.5 becomes 96.
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.setProgressViewOffset(
                false,
                (48 * it.resources.displayMetrics.density + 0.5f).toInt(),
                (112 * it.resources.displayMetrics.density + 0.5f).toInt()
            )
            val layoutManager = GridLayoutManager(it, 6, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // View types 18 and 2411 take 3 of the 6 spans, so two such items share a row;
                    // every other type, and type 0 used when the adapter is still null, fills the
                    // whole row.
                    return when (mAdapter?.getItemViewType(position)
                        ?: 0) {
                        18,
                        2411 -> {
                            3
                        }
                        else -> {
                            6
                        }
                    }
                }
            }
            requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.layoutManager =
                layoutManager
            mAdapter = TrendingAdapter(it)
            requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.adapter =
                mAdapter
            arguments?.let { bundle ->
                channelPosition = bundle.getInt(EXTRAS_CHANNEL_POSITION, 1)
            }
        }
    }

    override fun afterInit() {
        super.afterInit()
        // The first refresh is started here, after init has set up the list.
        loadData()
    }

    override fun setListener() {
        super.setListener()
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.setOnRefreshListener(
            object : SwipeRefreshLayout.OnRefreshListener {
                override fun onRefresh() {
                    mPresenter.refresh()
                }
            })
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The header alpha is recomputed on every scroll step before dy is forwarded
                    // to the parent.
                    updateHeaderTab()
                    (parentFragment as? ExploreFragment)?.onChildScrolled(dy)
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    (parentFragment as? ExploreFragment)?.onChildScrollStateChanged(newState)
                }
            })
        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                mPresenter.loadMore()
            }
        })
        mAdapter?.setOnItemClickListener(object : TrendingAdapter.OnTrendingClickListener {
            override fun onHeaderClick(headPosition: Int) {
                mPresenter.itemClick(headPosition)
            }

            override fun onSectionItemClick(type: Int, commonItem: CommonItem) {
                // Turns the section type into a source-type code for the reader or detail screen:
                // 17 and 18 give 77, 23 gives 74, 2411 gives 75, 2511 and 2611 give 76, and any
                // other type gives 0.
                val sourceType = when (type) {
                    17,
                    18 -> 77
                    23 -> 74
                    2411 -> 75
                    2511,
                    2611 -> 76
                    else -> 0
                }
                context?.let {
                    // Items without a mangaId do nothing when tapped.
                    commonItem.mangaId?.let { mangaId ->
                        if (type == 18 || type == 17) {
                            val realSource = commonItem.cover ?: ""
                            uiScope.launch {
                            // The history query runs on the IO dispatcher; with no history row for
                            // this manga the reader opens at chapter 1.
                            val chapterIndex =
                                withContext(Dispatchers.IO) { AppDatabase.historyDao().findByMangaId(mangaId) }?.chapterIndex ?: 1

                            val tag = "dialog"
                            val ft = childFragmentManager
                            val prev = ft.findFragmentByTag(tag)
                            // The lookup happens after the query returns, so if a dialog with this
                            // tag is already showing no second reader is stacked on top of it.
                            if (prev == null) {
                                val fragment = FastReaderFragment()
                                val bundle = Bundle()
                                bundle.putString("manga_id", mangaId)
                                bundle.putInt(
                                    "chapter_index",
                                    chapterIndex
                                )
                                bundle.putString("favoritesId", "0")
                                bundle.putLong("channel_id", 10L)
                                bundle.putInt("source_type", sourceType)
                                bundle.putString("source_content", realSource)
                                fragment.arguments = bundle
                                fragment.show(ft, tag)
                            }
                            }
                        } else {
                            // Types other than 17 and 18 open DetailActivity, with the cover
                            // string passed along, or an empty string when it is null.
                            ActivityNavigator.applyCommand(
                                this@TrendingFragment,
                                DetailActivity.newIntent(
                                    it,
                                    mangaId,
                                    sourceType,
                                    commonItem.cover ?: "",
                                )
                            )
                        }
                    }
                }
            }

            override fun onComicClick(commonItem: CommonItem) {
                context?.let {
                    // A null id becomes 0, but a non-numeric id makes toLong throw
                    // NumberFormatException.
                    TagDetailActivity.launch(
                        it,
                        TagInfo(
                            (commonItem.id ?: "0").toLong(),
                            commonItem.name ?: ""
                        ),
                        true
                    )
                }
            }

            override fun onMoreClick() {
                (parentFragment as? ExploreFragment)?.turnToPos(0)
            }
        })
    }

    /**
     * Once the first visible position is past 0 the header is opaque white and the tab color rate
     * is 1. Otherwise the rate is twice the first item's scrolled fraction, capped at 1: top -100
     * with height 400 gives 0.25 * 2 = 0.5, so the header turns white at alpha 0.5. A rate at or
     * below 0.1 keeps the drawable background at full alpha.
     */
    fun updateHeaderTab() {
        val linearLayout =
            requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.layoutManager as? GridLayoutManager
        // A missing or non-grid layout manager counts as position 0.
        if ((linearLayout?.findFirstVisibleItemPosition() ?: 0) > 0) {
            requireView().findViewById<View>(R.id.v_header)!!.alpha = 1f
            requireView().findViewById<View>(R.id.v_header)!!
                .setBackgroundColor(Color.WHITE)
            (parentFragment as? ExploreFragment)?.updateTabColor(1f)
        } else {
            requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.layoutManager?.findViewByPosition(
                0
            )?.let {
                // A zero height would make the scroll rate divide by zero, so the header is left
                // as it is until the item is measured.
                if (it.measuredHeight <= 0) {
                    return
                }
                var scrollRate = abs(it.top.toFloat() / it.measuredHeight) * 2f
                scrollRate = if (scrollRate > 1) 1f else scrollRate
                if (scrollRate <= 0.1f) {
                    requireView().findViewById<View>(R.id.v_header)!!.alpha = 1f
                    requireView().findViewById<View>(R.id.v_header)!!
                        .setBackgroundResource(R.drawable.bg_mine_header)
                } else {
                    requireView().findViewById<View>(R.id.v_header)!!.alpha = scrollRate
                    requireView().findViewById<View>(R.id.v_header)!!
                        .setBackgroundColor(Color.WHITE)
                }
                (parentFragment as? ExploreFragment)?.updateTabColor(scrollRate)
            } ?: let {
                requireView().findViewById<View>(R.id.v_header)!!.alpha = 1f
                requireView().findViewById<View>(R.id.v_header)!!
                    .setBackgroundResource(R.drawable.bg_mine_header)
                (parentFragment as? ExploreFragment)?.updateTabColor(0f)
            }
        }
    }

    override fun onActivityResultOk() {
        super.onActivityResultOk()
        // A successful result from a launched screen reloads the whole feed.
        loadData()
    }

    fun scrollToTopReal() {
        // Smoothly scrolls the list back to its first position.
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.layoutManager?.smoothScrollToPosition(
            requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!,
            null,
            0
        )
    }

    fun loadData() {
        // The error view is hidden and the spinner shown before the request, so a retry starts
        // from a clean state.
        vErrorView?.visibility = View.GONE
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = true
        mPresenter.refresh()
    }

    override fun loadDataSuccess(data: List<CollectionBlock>, hasMore: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = false
        mAdapter?.setData(data)
        // Mode 1 is set when the presenter reports more pages and 0 otherwise; loadMoreFail sets 3
        // instead.
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
    }

    override fun loadMoreSuccess(data: List<CollectionBlock>, hasMore: Boolean) {
        mAdapter?.addData(data)
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
    }

    override fun loadMoreFail() {
        mAdapter?.setLoadMode(3)
    }

    override fun loadDataFailed(errorCode: Int, msg: String, refresh: Boolean) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_container)!!.isRefreshing = false
        // When the list already holds data, a failure only stops the spinner and the old content
        // stays on screen.
        if ((mAdapter?.getDataCount() ?: 0) > 0) {
            return
        }
        // Captured before inflating, so the first failure reports false and later failures report
        // true.
        val isAttached = vErrorView != null
        if (vErrorView == null) {
            vErrorView = requireView().findViewById<ViewStub>(R.id.vs_error)!!.inflate()
        }
        // The inflated view is wrapped in a ViewBinding whose root is that view.
        ErrorViewHelper.showErrorView(this, vErrorView?.let { v -> ViewBinding { v } }, errorCode, msg, refresh, isAttached)
    }

    override fun updateTagsData(data: List<CollectionBlock>, tagsPos: Int) {
        // An empty result is ignored, so the current tags section is not cleared.
        if (data.isNotEmpty()) {
            mAdapter?.updateTagsData(data, tagsPos)
        }
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the header, because the list may have moved while the fragment was not resumed.
        updateHeaderTab()
    }

    override fun destroy() {
        // Needs the view to still exist; scroll listeners are removed before pending reader
        // launches are cancelled and the presenter is released.
        requireView().findViewById<RecyclerViewInViewPager2>(R.id.rv_container)!!.clearOnScrollListeners()
        uiScope.coroutineContext.cancelChildren()
        mPresenter.destroy()
    }

    fun refreshChannel() {
        (parentFragment as? ExploreFragment)?.loadData()
    }

    fun removeChannel() {
        (parentFragment as? ExploreFragment)?.removeChannel(channelPosition)
    }
}
