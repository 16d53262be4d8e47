package com.elnonix.manga.short_drama.anime

import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentShortDramaListBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.short_drama.ShortDramaViewModel
import unnamed.SkeletonScreen

class ShortDramaListFragment : BaseFragment<FragmentShortDramaListBinding>(FragmentShortDramaListBinding::inflate) {

    private val viewModel by activityViewModels<ShortDramaViewModel>()

    private val historyAdapter = BannerSectionAdapter()
    private val loadingAdapter = DailyHitsAdapter()
    private val footerAdapter = ErrorViewBinding { viewModel.fetchHome() }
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
    private var pendingScrollReset = false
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

        viewModel.continueWatchingData.observe(this) {
            binding?.rvList?.isInvisible = false
            skeletonScreen?.hide()
        }
        viewModel.favoriteData.observe(this) {
            binding?.refreshLayout?.finishRefresh()
        }
        viewModel.historyData.observe(this) {
            updateFloatingHistory()
        }
        viewModel.pageState.observe(this) {
            skeletonScreen?.hide()
        }
        viewModel.fetchHome()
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
