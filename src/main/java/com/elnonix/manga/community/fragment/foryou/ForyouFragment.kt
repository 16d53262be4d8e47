/*
 * Shows a two-column staggered feed whose data comes from ForyouVM in two parts: part1 goes
 * straight into the adapter, while part2 also ends the pull-to-refresh and hides the skeleton
 * placeholder. Loads start from afterInit and onVisibleLoad through loadData, from
 * pull-to-refresh, and from the adapter's load-more callback, which asks for more of part2. A
 * coroutine held in bannerJob pages the banner in the first row. It is restarted on resume and
 * when a drag ends, and cancelled on pause, on drag start and in destroy.
 */
package com.elnonix.manga.community.fragment.foryou

import com.elnonix.manga.community.activities.post.PostDetailActivity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import android.content.Intent
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.elnonix.manga.community.model.ModelBanner
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.util.DensityUtil
import com.elnonix.manga.community.fragment.topics.TopicsFragment
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.community.databinding.LayoutPtrRecyclerviewEmptyCommunityBinding
import com.elnonix.manga.libbase.BaseFragment
import databinding.EmptyStateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen

class ForyouFragment :
    BaseFragment<LayoutPtrRecyclerviewEmptyCommunityBinding>(LayoutPtrRecyclerviewEmptyCommunityBinding::inflate) {

    /**
     * Kept for the fragment's life, so its item count lets loadData choose between the refresh
     * header and the skeleton.
     */
    private val adapter = ForyouAdapter()
    private var skeletonScreen: SkeletonScreen? = null
    private var emptyBinding: EmptyStateBinding? = null
    /**
     * At most one banner loop should run, so every launch below first cancels the job held here.
     */
    private var bannerJob: Job? = null

    private val viewModel: ForyouVM by viewModels()

    override fun init() {
        binding?.fLayout?.setBackgroundResource(R.color.gray_f6f6)

        if (context == null) return
        binding?.apply {
            rvContainer.adapter = adapter
            // 4dp around each post card, so the two columns keep a gap.
            val gap = DensityUtil.dp2px(root.context, 4f)
            val itemDecoration = object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(outRect: Rect, view: android.view.View, parent: RecyclerView, state: RecyclerView.State) {
                    outRect.set(gap, gap, gap, gap)
                }
            }
            rvContainer.layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            rvContainer.addItemDecoration(itemDecoration)

            // The skeleton covers srlContainer. loadData shows it only while the adapter is empty,
            // and the part2 observer hides it.
            val builder = SkeletonConfig(srlContainer).apply { layoutRes = R.layout.fragment_for_you_skeleton }
            skeletonScreen = SkeletonScreen(builder)
        }
    }

    override fun onVisibleLoad() {
        loadData()
    }

    override fun destroy() {
        emptyBinding = null
        bannerJob?.cancel()
    }

    override fun afterInit() {
        viewModel.part1Data.observe(this) { adapter.setPart1(it) }
        // Only a part2 result clears the loading UI, so a part1 result on its own leaves the
        // refresh header or skeleton showing.
        viewModel.part2Data.observe(this) {
            binding?.srlContainer?.finishRefresh()
            skeletonScreen?.hide()
            adapter.setPart2(it)
        }
        loadData()
    }

    override fun setListener() {
        // A refresh reloads part1 and asks for part2 with false, while load-more below passes
        // true.
        binding?.srlContainer?.setOnRefreshListener {
            viewModel.loadPart1()
            viewModel.loadPart2(false)
        }
        adapter.loadMoreListener = object : BaseMoreAdapter.LoadMoreListener {
            override fun onLoadMore() {
                viewModel.loadPart2(true)
            }
        }
        adapter.listener = object : ForyouAdapter.ForyouListener {
            override fun onItemClick(id: Long) {
                context?.let {
                    PostDetailActivity.start(it, "", id, "")
                }
            }

            override fun onLikeChanged(liked: Boolean) {}

            override fun onBannerClick(banner: ModelBanner) {
                (activity as? BaseActivity<*>)?.let {
                    // A null linkContent is passed on as an empty string.
                    JumpHelper.jump(it, banner.type, banner.linkContent ?: "")
                }
            }

            override fun onSubClick(sub: ModelSub) {
                context?.let {
                    // Opens the topic detail screen by the class name held in
                    // TopicsFragment.TOPIC_DETAIL, passing the subject id and a source_type of 0.
                    startActivity(
                        Intent().setClassName(it, TopicsFragment.TOPIC_DETAIL)
                            .putExtra("subject_id", sub.id)
                            .putExtra("source_type", 0)
                    )
                }
            }

            override fun onBannerDragging(dragging: Boolean) {
                // Autoplay stops while the user drags the banner. When the drag ends, a fresh loop
                // starts, so the next page turn comes a full 3.5 seconds later.
                if (dragging) {
                    bannerJob?.cancel()
                } else {
                    bannerJob?.cancel()
                    bannerJob = launch(Dispatchers.Main) {
                        startChangeBanner()
                    }
                }
            }
        }
    }

    private fun loadData() {
        // Both onVisibleLoad and afterInit call this, and it does nothing until isInitDone is true.
        if (!isInitDone) return

        emptyBinding?.container?.visibility = View.GONE
        // With items already shown, the refresh header is used instead of the skeleton. Either
        // way, the empty-state view is hidden first.
        if (adapter.getDataCount() > 0) {
            binding?.srlContainer?.autoRefresh()
        } else {
            skeletonScreen?.show()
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
        // Cancelling before relaunching stops two loops from running if onResume comes twice
        // without an onPause between.
        bannerJob?.cancel()
        bannerJob = launch(Dispatchers.Main) {
            startChangeBanner()
        }
    }

    // Advances the banner in the first item every 3.5 seconds, wrapping to the first page.
    private suspend fun startChangeBanner() {
        while (currentCoroutineContext().isActive) {
            delay(3500)
            if (adapter.itemCount > 0) {
                // This is null while row 0 is scrolled off and not laid out, so that tick is
                // skipped and the loop keeps waiting.
                val holder = binding?.rvContainer?.findViewHolderForAdapterPosition(0)
                if (holder is ForyouHeaderHolder) {
                    val viewPager = holder.pager
                    viewPager.adapter?.let {
                        val count = it.count
                        val position = viewPager.currentItem
                        // With 4 pages, currentItem 1 goes to 2, and currentItem 3 wraps back to
                        // 0.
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
