package com.elnonix.manga.short_drama.anime

import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentShortDramaListBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.libbase.http.ErrorViewHelper
import com.elnonix.manga.libbase.view.event.EventSimpleDraweeView
import com.elnonix.manga.short_drama.ModelShortDramaChannelData
import com.elnonix.manga.short_drama.ModelShortDramaItem
import com.elnonix.manga.short_drama.ShortDramaFragment
import com.elnonix.manga.short_drama.ShortDramaViewModel
import com.facebook.drawee.backends.pipeline.Fresco
import unnamed.AspectRatioControllerListener
import unnamed.BannerSectionAdapter
import unnamed.ContinueWatchingAdapter
import unnamed.DailyHitsAdapter
import unnamed.PlaceholderAdapter
import unnamed.ShortDramaClickListener
import unnamed.ShortDramaTrendingAdapter
import unnamed.SkeletonScreen
import unnamed.SpacerAdapter
import unnamed.StaggeredGridSpacingDecoration
import unnamed.ViewUtils

class ShortDramaListFragment : BaseFragment<FragmentShortDramaListBinding>(FragmentShortDramaListBinding::inflate) {

    internal val viewModel by activityViewModels<ShortDramaViewModel>()

    private val historyAdapter = BannerSectionAdapter()
    private val loadingAdapter = DailyHitsAdapter()
    // "More" on the continue-watching row opens the favourites side of the tab.
    private val footerAdapter = ContinueWatchingAdapter { (parentFragment as? ShortDramaFragment)?.selectTab(1) }
    private val spacerAdapter = SpacerAdapter()
    private val placeholderAdapter = PlaceholderAdapter()
    private val listAdapter = ShortDramaTrendingAdapter()
    /**
     * updateFloatingHistory sums item counts of the adapters before footerAdapter, so keep this
     * order or that count will mark the wrong section.
     */
    private val adapterGroup = ConcatAdapter(
        historyAdapter,
        loadingAdapter,
        footerAdapter,
        spacerAdapter,
        placeholderAdapter,
        listAdapter
    )
    private var skeletonScreen: SkeletonScreen? = null
    /** The error view, inflated from its stub on the first failure shown. */
    private var errorBinding: LayoutDataEmptyBinding? = null
    internal var pendingScrollReset = false
    /** Set when the user closes the floating continue-watching card; cleared on resume. */
    private var paused = false

    // The floating history is shown while the list is near its top and the footer section has not been reached yet.
    private fun updateFloatingHistory() {
        val histories = viewModel.historyData.value
        if (histories.isNullOrEmpty() || paused) {
            binding?.layoutFloatingHistory?.root?.isVisible = false
            return
        }
        val lm = binding?.rvList?.layoutManager as? StaggeredGridLayoutManager ?: return
        val first = lm.findFirstVisibleItemPositions(null)
        // findFirstVisibleItemPositions returns one entry per span; only span 0 is checked, and
        // positions 0 and 1 count as the top.
        val isTop = first.isNotEmpty() && first[0] <= 1
        // Position where footerAdapter's items begin; e.g. one history item plus one loading item
        // puts the footer at position 2.
        var invisibleCount = 0
        for (adapter in adapterGroup.adapters) {
            if (adapter == footerAdapter) break
            invisibleCount += adapter.itemCount
        }
        // The footer is reached once any span's last visible position is at or past its first
        // item.
        val isVisible = lm.findLastVisibleItemPositions(null).any { it >= invisibleCount }
        binding?.layoutFloatingHistory?.root?.isVisible = isTop && !isVisible
    }

    override fun onVisibleLoad() {
        binding?.rvList?.scrollToPosition(0)
    }

    override fun onActivityResultOk() {
        // The skeleton returns only when nothing is loaded, so existing content is not covered
        // during a reload.
        if (historyAdapter.itemCount == 0 && listAdapter.items.size == 0) {
            skeletonScreen?.show()
        }
        viewModel.fetchHome()
    }

    override fun destroy() {
        historyAdapter.stopAutoScroll()
    }

    override fun init() {
        binding?.apply {
            val refresh = refreshLayout
            val rv = rvList

            rv.apply {
                layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
                adapter = adapterGroup
            }

            val skeletonBuilder = SkeletonScreen(refresh)
            skeletonBuilder.layoutId = R.layout.fragment_short_drama_list_skeleton
            skeletonScreen = SkeletonScreen(skeletonBuilder).apply { show() }

            rv.addItemDecoration(StaggeredGridSpacingDecoration())

            (rv.layoutManager as StaggeredGridLayoutManager).gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE

            rv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    updateFloatingHistory()
                }
            })

            refresh.setOnRefreshListener {
                viewModel.fetchHome()
            }
        }

        viewModel.channelData.observe(this) { showChannel(it) }
        viewModel.trendingData.observe(this) { showTrending(it) }
        viewModel.continueWatchingData.observe(this) {
            binding?.rvList?.isInvisible = false
            skeletonScreen?.hide()
            showContinueWatching(it)
        }
        viewModel.favoriteData.observe(this) {
            binding?.refreshLayout?.finishRefresh()
        }
        viewModel.historyData.observe(this) {
            updateFloatingHistory()
        }
        viewModel.pageState.observe(this) {
            skeletonScreen?.hide()
            binding?.refreshLayout?.finishRefresh()
        }
        viewModel.fetchHome()
    }

    /**
     * The channel page: banner, daily hits and new arrivals (null lists as empty ones), or on
     * failure the error view, shown only while nothing of the page is on screen.
     */
    private fun showChannel(data: ModelShortDramaChannelData) {
        // The skeleton is hidden on both success and failure.
        skeletonScreen?.hide()
        if (data.isSuccess) {
            SideWalkLog.logEvent(EventLog(2, "2.122"))
            // Hides an error view left from an earlier failure.
            errorBinding?.root?.visibility = View.GONE
            historyAdapter.items = data.banner.orEmpty()
            historyAdapter.notifyDataSetChanged()
            // Auto-scroll needs more than one banner. With zero or one it is stopped.
            if (historyAdapter.items.size > 1) {
                historyAdapter.startAutoScroll()
            } else {
                historyAdapter.stopAutoScroll()
            }
            loadingAdapter.items = data.dailyHits.orEmpty()
            loadingAdapter.notifyDataSetChanged()
            spacerAdapter.items = data.newArrivals.orEmpty()
            spacerAdapter.notifyDataSetChanged()
            // Posted to the list's queue, so the card is placed after the new rows are laid out.
            binding?.rvList?.post { updateFloatingHistory() }
        } else if (historyAdapter.itemCount <= 0 && listAdapter.items.size <= 0) {
            // Content already on screen stays visible on failure. The first failure inflates the
            // error view from its stub; a later one finds it there and counts as failed before.
            val failedBefore = errorBinding != null
            val error = errorBinding ?: binding?.errorStub?.inflate()?.let { view ->
                LayoutDataEmptyBinding.bind(view).also {
                    it.root.setBackgroundResource(R.color.white_dark_1212)
                    errorBinding = it
                }
            }
            ErrorViewHelper.showError(this, error, data.code, data.msg ?: "", data.loaded, failedBefore)
        }
    }

    /** The trending grid, with its title row while it has dramas. A new list logs its items anew. */
    private fun showTrending(list: List<ModelShortDramaItem>) {
        val show = list.isNotEmpty()
        if (placeholderAdapter.visible != show) {
            placeholderAdapter.visible = show
            placeholderAdapter.notifyDataSetChanged()
        }
        listAdapter.items = list
        listAdapter.loggedKeys.clear()
        listAdapter.notifyDataSetChanged()
    }

    /**
     * The continue-watching row, and the floating card of the drama watched last (hidden when
     * there is none or the user closed it).
     */
    private fun showContinueWatching(list: List<ModelShortDramaItem>) {
        footerAdapter.items = list
        footerAdapter.notifyDataSetChanged()
        val card = binding?.layoutFloatingHistory ?: return
        val root = card.root as ConstraintLayout
        val cover = card.view as EventSimpleDraweeView
        val hero = list.firstOrNull()
        if (hero == null || paused) {
            root.visibility = View.GONE
            return
        }
        cover.controller = Fresco.newDraweeControllerBuilder()
            .setOldController(cover.controller)
            .setImageRequest(ViewUtils.buildImageRequest(hero.cover, true).build())
            .setControllerListener(AspectRatioControllerListener(cover, 0))
            .setTapToRetryEnabled(true)
            .build()
        // The log info carries the anime id and name; it is shared by the card's view log and its
        // click.
        val logInfo = ViewUtils.buildLogParams(hero.animeId, "p823=", "|||p825=", hero.name)
        cover.log = EventLog(3, "2.122.9", p = logInfo)
        // Closing the card keeps it away until the page comes back.
        (card.views as ImageView).setOnClickListener {
            paused = true
            root.visibility = View.GONE
        }
        root.setOnClickListener(ShortDramaClickListener(logInfo, card, hero, 3))
        updateFloatingHistory()
    }

    override fun onResume() {
        super.onResume()
        paused = false
        // A pending reset scrolls to the top and reloads the whole page; otherwise only
        // continue-watching data is refreshed.
        if (pendingScrollReset) {
            pendingScrollReset = false
            onVisibleLoad()
            viewModel.fetchHome()
        } else {
            viewModel.fetchContinueWatching()
        }
        updateFloatingHistory()
        historyAdapter.startAutoScroll()
    }

    override fun onPause() {
        // Auto-scroll stays off while the fragment is paused and restarts in onResume.
        super.onPause()
        historyAdapter.stopAutoScroll()
    }

}
