package com.elnonix.manga.community.fragment.foryou

import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.elnonix.manga.community.R
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewEmptyCommunityBinding
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.RefreshLayoutHelper.OnRefreshListener
import databinding.EmptyStateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import skeleton.Skeleton
import unnamed.SkeletonScreen

class ForyouFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyCommunityBinding>(LayoutPtrRecyclerviewEmptyCommunityBinding::inflate) {

    private val adapter = ForyouAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    private var emptyBinding: EmptyStateBinding? = null
    private var bannerJob: Job? = null

    private val viewModel: ForyouVM by viewModels()

    override fun initViews() {
        binding?.bgView?.setBackgroundResource(R.color.gray_f6f6)

        if (context == null) return
        binding?.apply {
            recyclerView.adapter = adapter
            val itemDecoration = ForyouItemDecoration(this@ForyouFragment)
            recyclerView.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            recyclerView.addItemDecoration(itemDecoration)

            val builder = Skeleton.bind(refreshLayout)
                    .layoutId(R.layout.fragment_for_you_skeleton)
            skeletonScreen = SkeletonScreen(builder)
        }
    }

    override fun onLazyLoad() {
        loadData()
    }

    override fun destroy() {
        emptyBinding = null
        bannerJob?.cancel()
    }

    override fun observeData() {
        viewModel.part1Data.observe(this) { adapter.setPart1(it) }
        viewModel.part2Data.observe(this) { adapter.setPart2(it) }
        loadData()
    }

    override fun initListeners() {
        binding?.refreshLayout?.setOnMultiPurposeListener(ForyouRefreshListener(this))
        adapter.onLoadMore = OnRefreshListener {
            // Load more passes true, while loadData passes false.
            viewModel.loadPart2(true)
        }
        // A touch stops auto-advance; on release a new job starts with a full 3.5 second wait.
        adapter.onBannerTouch = {
            if (it) {
                bannerJob?.cancel()
            } else {
                bannerJob?.cancel()
                bannerJob = launch(Dispatchers.Main) {
                    startChangeBanner()
                }
            }
        }
    }

    private fun loadData() {
        // Both onLazyLoad and observeData call this, and it does nothing until isLoaded is true.
        if (!isLoaded) return

        emptyBinding?.emptyLayout?.visibility = View.GONE
        if (adapter.getDataCount() > 0) {
            binding?.refreshLayout?.autoRefresh()
        } else {
            skeletonScreen?.hide()
        }

        viewModel.loadPart1()
        viewModel.loadPart2(false)
    }

    override fun onPause() {
        bannerJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Cancel first so onResume never leaves two banner loops running.
        bannerJob?.cancel()
        bannerJob = launch(Dispatchers.Main) {
            startChangeBanner()
        }
    }

    // Advances the banner in the first item every 3.5 seconds, wrapping to the first page.
    private suspend fun startChangeBanner() {
        // Ends when bannerJob is cancelled; delay also throws on cancellation, so a cancelled job
        // never advances the pager again.
        while (currentCoroutineContext().isActive) {
            delay(3500)
            if (adapter.itemCount > 0) {
                // Only adapter position 0 is checked; if that row is scrolled off-screen the
                // holder is null and this tick does nothing.
                val holder = binding?.recyclerView?.findViewHolderForAdapterPosition(0)
                if (holder is BannerViewHolder) {
                    val viewPager = holder.viewPager
                    viewPager.adapter?.let {
                        val count = it.count
                        val position = viewPager.currentItem
                        // Wraps around: with count 3, position 2 goes back to 0 and positions 0
                        // and 1 step forward.
                        if (position < count - 1) {
                            viewPager.setCurrentItem(position + 1, true)
                        } else {
                            viewPager.setCurrentItem(0, true)
                        }
                    }
                }
            }
        }
    }
}
