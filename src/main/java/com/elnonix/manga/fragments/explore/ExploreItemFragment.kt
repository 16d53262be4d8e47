/*
 * Shows one explore channel as a six-column grid with pull-to-refresh, paging, an error view and a
 * banner that advances on its own, with ExploreItemPresenter doing the loading and calling back
 * into the view methods here. init builds the header, grid and adapter and reads the channel from
 * the arguments. afterInit starts the first load, and setListener wires refresh, paging, scroll
 * and item callbacks onto the adapter made in init. Scroll events recompute the header's opacity
 * and are also passed to a parent ExploreFragment. The banner loop runs while the fragment is
 * resumed with data and pauses while the banner is dragged.
 */
package com.elnonix.manga.fragments.explore

import android.graphics.Color
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.detail.DetailActivity
import com.elnonix.manga.activities.more.FeaturedMoreActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import app.core.common.model.explore.CollectionBlock
import lib.manga.common.model.featured.CollectionItem
import core.app.shared.presenter.explore.ExploreItemPresenter
import core.app.shared.presenter.explore.ExploreItemView
import unnamed.ActivityNavigator
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.util.StatusBarUtil
import kotlinx.android.synthetic.main.fragment_explore_item.*
import kotlin.math.abs

class ExploreItemFragment : BaseFragment(), ExploreItemView {
    companion object {
        const val EXTRAS_CHANNEL_ID = "channel_id"
        /**
         * Argument keys; the position is handed back to the parent in removeChannel and defaults
         * to 1 when absent.
         */
        const val EXTRAS_CHANNEL_POSITION = "channel_position"
    }

    private var vErrorView: View? = null

    /**
     * Built with this fragment as its view; detached in destroy.
     */
    private val presenter = ExploreItemPresenter(this)

    private var adapter: ExploreItemAdapter? = null

    private var channelId = 0L

    private var channelPosition = 1

    override fun init() {
        context?.run {
            // The header grows by the status bar height so its content sits below the bar.
            v_header.layoutParams = (v_header.layoutParams as FrameLayout.LayoutParams).apply {
                height += StatusBarUtil.getStatusBarHeight(this@run)
            }
            srl_container.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.red),
                ContextCompat.getColor(this, R.color.blue)
            )
            // Converts 48 and 112 dp to pixels, rounded; at density 3 that is 144 and 336.
            srl_container.setProgressViewOffset(
                false,
                (resources.displayMetrics.density * 48f + 0.5f).toInt(),
                (resources.displayMetrics.density * 112f + 0.5f).toInt()
            )
            val layoutManager =
                GridLayoutManager(this, 6, GridLayoutManager.VERTICAL, false)
            // Six spans per row: view type 2011 fills half a row, 2211 fills a third, and anything
            // else fills the full row, including the 0 used before the adapter exists.
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    val type = adapter?.getItemViewType(position) ?: 0
                    return when (type) {
                        2011 ->
                            3
                        2211 ->
                            2
                        else ->
                            6
                    }
                }
            }
            rv_container.layoutManager = layoutManager
            adapter = ExploreItemAdapter(this)
            rv_container.adapter = adapter
            arguments?.run {
                // A missing channel id reads as 0L.
                channelId = getLong(EXTRAS_CHANNEL_ID)
                channelPosition = getInt(EXTRAS_CHANNEL_POSITION, 1)
            }
        }
    }

    override fun afterInit() {
        super.afterInit()
        loadData()
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_explore_item
    }

    override fun setListener() {
        super.setListener()
        // A pull refresh calls the presenter directly, so it neither hides the error view nor sets
        // the spinner, which the gesture already shows.
        srl_container.setOnRefreshListener {
            presenter.loadData(channelId)
        }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                presenter.loadMore(channelId)
            }
        })
        rv_container.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateHeaderTab()
                (parentFragment as? ExploreFragment)?.onChildScrolled(dy)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? ExploreFragment)?.onChildScrollStateChanged(newState)
            }
        })
        adapter?.setOnItemClickListener(object : ExploreItemAdapter.ExploreItemListener {
            override fun onItemClick(key: Int, commonItem: CollectionItem) {
                context?.let {
                    // Nothing opens when the item has no mangaId; a null cover is passed as an
                    // empty string.
                    commonItem.mangaId?.let { id ->
                        ActivityNavigator.startActivity(
                            this@ExploreItemFragment,
                            DetailActivity.newIntent(
                                it,
                                id,
                                key,
                                commonItem.cover ?: "",
                                channelId
                            ), false
                        )
                    }
                }
            }

            // Dragging the banner pauses its automatic advance, and releasing it resumes.
            override fun onScrollingChanged(isScrolling: Boolean) {
                if (isScrolling) {
                    presenter.stopBannerLoop()
                } else {
                    presenter.startBannerLoop()
                }
            }

            override fun onTitleClick(title: String, key: Int) {
                context?.let {
                    FeaturedMoreActivity.start(
                        it,
                        title,
                        key,
                        "",
                        channelId,
                        0,
                        null
                    )
                }
            }
        })
    }

    override fun loadDataSuccess(data: List<CollectionBlock>, hasMore: Boolean) {
        srl_container.isRefreshing = false
        adapter?.setData(data)
        // The fresh list replaces the old one, and hasMore picks load mode 1 rather than 0.
        adapter?.setLoadMode(
            if (hasMore) {
                1
            } else {
                0
            }
        )
    }

    override fun loadMoreSuccess(data: List<CollectionBlock>, hasMore: Boolean) {
        adapter?.addData(data)
        adapter?.setLoadMode(
            if (hasMore) {
                1
            } else {
                0
            }
        )
    }

    override fun loadMoreFail() {
        // Items already loaded stay; only the load mode changes.
        adapter?.setLoadMode(3)
    }

    override fun onResume() {
        super.onResume()
        updateHeaderTab()
        // The loop starts only when something is loaded, so an empty list gets no ticks.
        if ((adapter?.getDataCount() ?: 0) > 0) {
            presenter.startBannerLoop()
        }
    }

    override fun onPause() {
        presenter.stopBannerLoop()
        super.onPause()
    }

    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        loadData()
    }

    override fun loadDataFailed(code: Int, msg: String, retry: Boolean) {
        srl_container.isRefreshing = false
        // The error view shows only when nothing is loaded; with data on screen a failure just
        // ends the spinner.
        if ((adapter?.getDataCount() ?: 0) <= 0) {
            var mExist = true
            // A ViewStub can inflate only once, so it is inflated on first need and reused; mExist
            // tells the helper whether it already existed.
            if (vErrorView == null) {
                mExist = false
                vErrorView = vs_error.inflate()
            }
            ErrorViewHelper.showErrorView(
                this,
                vErrorView,
                code,
                msg,
                retry,
                mExist
            )
        }
    }

    override fun scrollToTopReal() {
        super.scrollToTopReal()
        rv_container.layoutManager?.smoothScrollToPosition(rv_container, null, 0)
    }

    private fun loadData() {
        // Hides any earlier error before showing the spinner and requesting the channel.
        vErrorView?.visibility = View.GONE
        srl_container.isRefreshing = true
        presenter.loadData(channelId)
    }

    /**
     * Fades the header and the parent's tab as the first item scrolls. Past position 0 everything
     * is opaque white. While position 0 is showing, alpha is twice the fraction of it scrolled
     * off, capped at 1.
     */
    fun updateHeaderTab() {
        var alpha = 1f
        // A missing layout manager counts as position 0.
        if ((rv_container.layoutManager as? GridLayoutManager)?.findFirstVisibleItemPosition()
                ?: 0 > 0
        ) {
            v_header.alpha = alpha
            v_header.setBackgroundColor(Color.WHITE)
            (parentFragment as? ExploreFragment)?.updateTabColor(alpha)
        } else {
            rv_container.layoutManager?.findViewByPosition(0)?.run {
                // Returns without changes before the first layout, which also avoids dividing by
                // zero.
                if (measuredHeight <= 0) return
                // With a 600 px item whose top is at -150, alpha = 150 / 600 × 2 = 0.5; at -300 or
                // beyond it caps at 1.
                alpha = abs(top.toFloat() / measuredHeight.toFloat()) * 2f
                if (alpha > 1) alpha = 1f
                // Near the top (alpha 0.1 or less, so within 30 px on a 600 px item), the header
                // shows the shadow background at full opacity instead of fading white.
                if (alpha <= 0.1f) {
                    v_header.alpha = 1f
                    v_header.setBackgroundResource(R.drawable.bg_shadow_top)
                } else {
                    v_header.alpha = alpha
                    v_header.setBackgroundColor(Color.WHITE)
                }
                (parentFragment as? ExploreFragment)?.run {
                    updateTabColor(alpha)
                    // Returning skips the defaults below, which would overwrite the header just
                    // set.
                    return
                }
            }
            // Reached when position 0 has no view or the parent is not an ExploreFragment; the
            // header goes back to the shadow and the tab colour to 0.
            v_header.alpha = 1f
            v_header.setBackgroundResource(R.drawable.bg_shadow_top)
            (parentFragment as? ExploreFragment)?.updateTabColor(0f)
        }
    }

    /**
     * The banner lives in the holder at adapter position 0. If that holder is not attached or is
     * not a BannerHolder nothing advances, and a banner with one item never moves.
     */
    override fun changeBannerNext() {
        (rv_container.findViewHolderForAdapterPosition(0) as? ExploreItemAdapter.BannerHolder)?.apply {
            if ((vpBanner.adapter?.itemCount ?: 0) > 1) {
                changeBannerNext()
            }
        }
    }

    override fun destroy() {
        // Removes the scroll listeners so header updates and parent callbacks stop, then detaches
        // the presenter.
        rv_container.clearOnScrollListeners()
        presenter.detach()
    }

    fun reload(channelId: Long) {
        // Ignored before the view exists or when the channel is unchanged. Otherwise the old items
        // are cleared first, so a failed load finds no data and shows the error view.
        if (!isViewCreated()) {
            return
        }
        if (channelId == this.channelId) {
            return
        }
        this.channelId = channelId
        adapter?.clear()
        loadData()
    }

    fun removeChannel() {
        (parentFragment as? ExploreFragment)?.removeChannel(channelPosition)
    }
}
