/*
 * Shows the novel channel of the explore screen as a pull-to-refresh, four-column grid. The grid
 * is filled by NovelExplorePresenter, which reports back through the NovelExploreView callbacks to
 * set, extend or fail the adapter's data. init builds the grid and adapter. setListener attaches
 * refresh, load-more and click handlers through mAdapter?., so those handlers attach only if init
 * has already created the adapter. Scrolling calls updateHeaderTab, which fades the header from a
 * drawable background to white and passes the same 0 to 1 progress to the parent ExploreFragment.
 */
package com.elnonix.manga.fragments.explore.novel

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.activities.novel.NovelDetailActivity
import com.elnonix.manga.activities.novel.NovelMoreActivity
import com.elnonix.manga.fragments.explore.ExploreFragment
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import e.g.a.b
import android.util.Log
import e.g.b.z3
import kotlinx.android.synthetic.main.fragment_novel_explore.*
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import shared.manga.core.feature.explore.novel.NovelExplorePresenter
import shared.manga.core.feature.explore.novel.NovelExploreView
import shared.manga.core.link.LinkOpenTask
import shared.manga.core.model.novel.CommonItem
import shared.manga.core.model.novel.ExploreItem
import kotlin.math.abs

class NovelExploreFragment : BaseFragment(), NovelExploreView {

    companion object {
        const val EXTRAS_CHANNEL_POSITION = "channel_position"
    }

    /**
     * Built with this fragment as its view at construction time; destroy releases it through
     * onDestroy.
     */
    private var mPresenter: NovelExplorePresenter = NovelExplorePresenter(this)
    private var mAdapter: NovelExploreAdapter? = null
    /**
     * Defaults to 1 and is replaced from the arguments in init; only removeChannel reads it.
     */
    private var channelPosition = 1
    /**
     * Inflated from vs_error on the first failure and reused on later failures.
     */
    private var vErrorView: View? = null

    override fun setLayoutId(): Int {
        return R.layout.fragment_novel_explore
    }

    override fun destroy() {
        // Clearing the scroll listeners stops callbacks that would otherwise still reach
        // updateHeaderTab and the parent fragment.
        rv_container.clearOnScrollListeners()
        mPresenter.onDestroy()
    }

    override fun init() {
        // Impression event for the novel channel
        if (!"\u51fa\u73b0_\u5c0f\u8bf4\u9891\u9053".isBlank() && b.a()) {
            // Any Throwable from sending the event is caught, so init carries on with the layout
            // setup.
            try {
                z3.c().b("\u51fa\u73b0_\u5c0f\u8bf4\u9891\u9053", null, false, 0)
            } catch (e: Throwable) {
                z1.a("b", "Failed to log event: " + "\u51fa\u73b0_\u5c0f\u8bf4\u9891\u9053", e)
            }
        }
        context?.let {
            // The header grows by the status bar height, so a 100 px header with a 24 px status
            // bar becomes 124 px.
            v_header.apply {
                (layoutParams as FrameLayout.LayoutParams).also { params ->
                    params.height += StatusBarUtil.getStatusHeight(it)
                    layoutParams = params
                }
            }

            srl_container.setColorSchemeColors(
                ContextCompat.getColor(it, R.color.theme),
                ContextCompat.getColor(it, R.color.error)
            )
            // Converts dp to px with rounding; at density 2.75 the values become
            // 48*2.75+0.5=132.5→132 and 112*2.75+0.5=308.5→308.
            srl_container.setProgressViewOffset(
                false,
                (48 * it.resources.displayMetrics.density + 0.5f).toInt(),
                (112 * it.resources.displayMetrics.density + 0.5f).toInt()
            )

            val layoutManager = GridLayoutManager(it, 4, RecyclerView.VERTICAL, false)
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // While mAdapter is still null the view type falls back to 0, which gives a full
                // row of 4 spans.
                override fun getSpanSize(position: Int): Int {
                    // 2001 items take half a row, 4001 and 5001 a quarter, the rest a full row
                    return when (mAdapter?.getItemViewType(position) ?: 0) {
                        2001 -> 2
                        4001 -> 1
                        5001 -> 1
                        else -> 4
                    }
                }
            }
            rv_container.layoutManager = layoutManager
            mAdapter = NovelExploreAdapter(it)
            rv_container.adapter = mAdapter

            arguments?.let {
                // Here it is the arguments Bundle, shadowing the outer Context; a missing key
                // keeps 1.
                channelPosition = it.getInt(EXTRAS_CHANNEL_POSITION, 1)
            }
        }
    }

    /**
     * Progress is |top| / height * 2, capped at 1; for a 400 px first item with top -100 it is
     * 0.5, and from top -200 onward it is 1. Once the first visible position is past 0, the header
     * is forced to opaque white with progress 1.
     */
    fun updateHeaderTab() {
        val fm = rv_container.layoutManager as? GridLayoutManager
        val firstItem = fm?.findFirstVisibleItemPosition() ?: 0
        if (firstItem > 0) {
            v_header.alpha = 1f
            v_header.setBackgroundColor(Color.WHITE)
            (parentFragment as? ExploreFragment)?.updateTabColor(1f)
        } else {
            val childView = rv_container.layoutManager?.findViewByPosition(0)
            childView?.let {
                val r = childView.measuredHeight
                val t = childView.top.toFloat()
                val progress = if (r > 0) {
                    var progress = abs(t / r) * 2
                    if (progress > 1) {
                        progress = 1f
                    }
                    progress
                } else {
                    // A first item with zero measured height has not been laid out yet, so the
                    // header is left unchanged instead of dividing by zero.
                    return
                }
                // Near the top the header keeps its drawable at full alpha rather than showing an
                // almost transparent white.
                if (progress <= 0.1f) {
                    v_header.alpha = 1f
                    v_header.setBackgroundResource(R.drawable.bg_mine_header)
                } else {
                    v_header.alpha = progress
                    v_header.setBackgroundColor(Color.WHITE)
                }
                (parentFragment as? ExploreFragment)?.updateTabColor(progress)
            } ?: run {
                // Item 0 is not laid out, so the header goes back to its top-of-list state with
                // progress 0.
                v_header.alpha = 1f
                v_header.setBackgroundResource(R.drawable.bg_mine_header)
                (parentFragment as? ExploreFragment)?.updateTabColor(0f)
            }
        }
    }

    override fun setListener() {
        super.setListener()

        rv_container.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? ExploreFragment)?.onChildScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                updateHeaderTab()
                (parentFragment as? ExploreFragment)?.onChildScrolled(dy)
            }
        })

        srl_container.setOnRefreshListener {
            loadData()
        }

        mAdapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                with(mPresenter) {
                    // Types are requested two at a time starting at currentIndex; with 5 types and
                    // currentIndex 4 only dataTypes[4] is sent. When the index reaches the end,
                    // refreshMore is used instead.
                    if (currentIndex >= dataTypes.size) {
                        refreshMore()
                    } else {
                        val types = arrayListOf<Any>()
                        types.add(dataTypes[currentIndex])
                        if (currentIndex + 1 < dataTypes.size) {
                            types.add(dataTypes[currentIndex + 1])
                        }
                        loadMore(types)
                    }
                }
            }
        })

        mAdapter?.setOnItemClickListener(object : NovelExploreAdapter.ItemClickListener {
            override fun onMoreClick(type: Int, title: String) {
                context?.let {
                    ActivityNavigator.startActivity(
                        this@NovelExploreFragment,
                        NovelMoreActivity.createIntent(it, type, title, 81)
                    )
                }
            }

            override fun onSectionClick(position: Int, url: String) {
                activity?.let {
                    it.runOnUiThread(
                        LinkOpenTask(
                            position,
                            url,
                            it,
                            86,
                            url
                        )
                    )
                }
            }

            override fun onBookClick(position: Int, book: CommonItem) {
                context?.let {
                    NovelDetailActivity.start(
                        it,
                        book.novelId,
                        position,
                        book.cover
                    )
                }
            }

            override fun onUpdateClick(book: CommonItem) {
                context?.let {
                    ActivityNavigator.startActivity(
                        this@NovelExploreFragment,
                        NovelMoreActivity.createIntent(
                            it,
                            book.type,
                            book.name ?: "",
                            83
                        )
                    )
                }
            }
        })
    }

    override fun afterInit() {
        super.afterInit()
        loadData()
    }

    fun loadData() {
        // Hides any earlier error and shows the spinner before the request; the success and
        // failure callbacks both clear the spinner.
        vErrorView?.visibility = View.GONE
        srl_container.isRefreshing = true
        mPresenter.homeData()
    }

    override fun loadDataSuccess(data: List<ExploreItem>, hasMore: Boolean) {
        srl_container.isRefreshing = false
        mAdapter?.setData(data)
        // Load mode: 0 = nothing more, 1 = more to load
        if (data.isEmpty()) {
            mAdapter?.setLoadMode(0)
        } else {
            mAdapter?.setLoadMode(if (hasMore) 1 else 0)
        }
    }

    override fun loadDataFailed(errorCode: Int, msg: String, canRetry: Boolean) {
        srl_container.isRefreshing = false
        // If rows are already shown, a failed refresh keeps them and shows no error view.
        if ((mAdapter?.dataCount ?: 0) > 0) {
            return
        }
        // Tells ErrorViewHelper whether the view already existed or was just inflated.
        val existed = vErrorView != null
        val view = vErrorView ?: vs_error.inflate().also { vErrorView = it }
        ErrorViewHelper.show(this@NovelExploreFragment, view, errorCode, msg, canRetry, existed)
    }

    override fun loadMoreSuccess(data: List<ExploreItem>, hasMore: Boolean) {
        mAdapter?.addData(data)
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
    }

    override fun loadMoreUpdateSuccess(data: List<CommonItem>, hasMore: Boolean) {
        mAdapter?.addUpdateData(data)
        mAdapter?.setLoadMode(if (hasMore) 1 else 0)
    }

    override fun loadMoreFail() {
        mAdapter?.setLoadMode(3)
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        rv_container.layoutManager?.smoothScrollToPosition(rv_container, null, 0)
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Recomputes the header and the parent tab colour from the current scroll position each
        // time the page is resumed.
        updateHeaderTab()
    }

    /**
     * Asks the parent ExploreFragment to remove the channel at the position read from the
     * arguments.
     */
    override fun removeChannel() {
        (parentFragment as? ExploreFragment)?.removeChannel(channelPosition)
    }
}
