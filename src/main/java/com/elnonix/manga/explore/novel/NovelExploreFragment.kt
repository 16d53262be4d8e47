/*
 * Shows a novel explore feed in a pull-to-refresh, four-column grid. It relays the shared view
 * model's full-load, load-more and update results into the adapter, and it falls back to a
 * skeleton or an error view when nothing is shown. In afterInit, the observers are attached before
 * the first loadData call so that every result reaches the adapter. Scroll events recompute the
 * header's alpha and are forwarded to a parent ExploreFragment. Adapter clicks open novel details,
 * "more" lists or JumpHelper targets.
 */
package com.elnonix.manga.explore.novel

import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnonix.manga.R
import com.beldelio.eventlog.EventLog
import com.elnonix.manga.novel.NovelDetailActivity
import com.elnonix.manga.activities.novel.NovelMoreActivity
import com.elnonix.manga.databinding.FragmentExploreItemBinding
import com.elnonix.manga.explore.ExploreFragment
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.beldelio.eventlog.SideWalkLog
import app.manga.core.model.novel.CommonItem
import app.manga.core.model.novel.ExploreSection
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.util.JumpHelper
import com.elnonix.manga.libbase.util.ScreenUtil
import com.elnonix.manga.libbase.http.ErrorViewHelper
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import kotlin.math.abs

class NovelExploreFragment : BaseFragment<FragmentExploreItemBinding>(FragmentExploreItemBinding::inflate) {

    /**
     * Stays null until afterInit, so calls to vm made before then do nothing.
     */
    private var vm: NovelExploreViewModel? = null
    private val mAdapter = NovelExploreAdapter()
    private var channelPosition = 1
    /**
     * Inflated from the vsError stub on the first failed load with no data, then reused for later
     * failures.
     */
    private var errorBinding: LayoutDataEmptyBinding? = null

    private var skeletonScreen: SkeletonScreen? = null

    override fun init() {
        context?.let { ctx ->
            binding?.apply {
                (vHeader.layoutParams as FrameLayout.LayoutParams).apply {
                    // Adds the status bar height so the header also covers the status bar area;
                    // the params are set back on the view so the new height takes effect.
                    height += ScreenUtil.getStatusBarHeight(ctx)
                    vHeader.layoutParams = this
                }
                srlContainer.setColorSchemeColors(
                    ContextCompat.getColor(ctx, R.color.colorAccent),
                    ContextCompat.getColor(ctx, R.color.colorPrimary)
                )
                // The spinner starts 56dp from the top and stops at 112dp, below the header.
                srlContainer.setProgressViewOffset(false, ScreenUtil.dp2px(ctx, 56f), ScreenUtil.dp2px(ctx, 112f))
                rvContainer.layoutManager = GridLayoutManager(ctx, 4, GridLayoutManager.VERTICAL, false).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        // Span count taken by each item view type in the 4-column grid
                        override fun getSpanSize(position: Int): Int {
                            // For example, four 5001 items fill one row, two 2001 items fill one
                            // row, and any other type takes a full row.
                            return when (mAdapter.getItemViewType(position)) {
                                2001 -> {
                                    2
                                }
                                4001, 5001 -> {
                                    1
                                }
                                else -> {
                                    4
                                }
                            }
                        }
                    }
                }
                rvContainer.adapter = mAdapter

                arguments?.let {
                    // Without arguments or without this key, the field keeps its default of 1.
                    channelPosition = it.getInt(EXTRAS_CHANNEL_POSITION, 1)
                }

                val builder = SkeletonConfig(root)
                builder.layoutRes = R.layout.fragment_novel_explore_skeleton
                // The skeleton is shown at once and stays until the first load succeeds or fails.
                skeletonScreen = SkeletonScreen(builder).apply { show() }
            }
        }
    }

    override fun afterInit() {
        super.afterInit()

        vm = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[NovelExploreViewModel::class.java]
        vm?.run {
            data.observe(this@NovelExploreFragment) { data ->
                if (data.isRefresh) {
                    binding?.srlContainer?.isRefreshing = false
                    if (data.isSuccess) {
                        loadDataSuccess(data.data, data.loadMode)
                    } else {
                        loadDataFailed(data.code, data.msg, data.shouldCheckNetwork)
                    }
                } else {
                    if (data.isSuccess) {
                        loadMoreSuccess(data.data, data.loadMode)
                    } else {
                        loadMoreFail()
                    }
                }
            }
            // Update results carry CommonItem lists that are appended through addUpdateData
            // instead of addData.
            updateData.observe(this@NovelExploreFragment) {
                if (it.isSuccess) {
                    loadMoreUpdateSuccess(it.data, it.loadMode)
                } else {
                    loadMoreFail()
                }
            }
        }
        loadData()
    }

    private fun loadDataSuccess(data: List<ExploreSection>, loadMode: Int) {
        SideWalkLog.logEvent(EventLog(2, "2.14"))

        // The data replaces the adapter's content instead of being appended, so a refresh drops
        // earlier pages.
        mAdapter.setData(data)
        // An empty result sets loadMode 0 and hides the skeleton.
        if (data.isEmpty()) {
            mAdapter.setLoadMode(0)
            skeletonScreen?.hide()
        } else {
            mAdapter.setLoadMode(loadMode)
            skeletonScreen?.hide()
        }
    }

    private fun loadDataFailed(code: Int, msg: String?, showRetry: Boolean) {
        skeletonScreen?.hide()
        // When items are already showing, a failed refresh leaves them visible and shows no error
        // view.
        if (mAdapter.getDataCount() > 0) return

        // This branch runs before the null check below, so the first failure calls showError only
        // once, through the inflation branch.
        errorBinding?.let {
            ErrorViewHelper.showError(this, it, code, msg, showRetry, true)
        }
        if (errorBinding == null) {
            binding?.vsError?.let {
                // The stub is inflated here and its binding is kept, so later failures reuse that
                // binding through the branch above.
                errorBinding = LayoutDataEmptyBinding.bind(it.inflate())
                errorBinding?.root?.setBackgroundResource(R.color.white)
                ErrorViewHelper.showError(this, errorBinding, code, msg, showRetry, false)
            }
        }
    }

    private fun loadMoreSuccess(data: List<ExploreSection>, loadMode: Int) {
        mAdapter.addData(data)
        mAdapter.setLoadMode(loadMode)
    }

    private fun loadMoreUpdateSuccess(data: List<CommonItem>, loadMode: Int) {
        mAdapter.addUpdateData(data)
        mAdapter.setLoadMode(loadMode)
    }

    private fun loadMoreFail() {
        // Load mode 3 is set for every failed load-more or update result.
        mAdapter.setLoadMode(3)
    }

    /**
     * A public entry point that clears any error view and brings the skeleton back before asking
     * the view model for a full load.
     */
    fun loadData() {
        errorBinding?.root?.visibility = View.GONE
        skeletonScreen?.show()
        vm?.loadData()
    }

    override fun destroy() {
        errorBinding = null
        binding?.rvContainer?.clearOnScrollListeners()
    }

    override fun onResume() {
        super.onResume()
        // The list may have moved while the fragment was hidden, so the header alpha is recomputed
        // on return.
        updateHeaderTab()
    }

    override fun onActivityResultOk() {
        loadData()
    }

    fun scrollToTopReal() {
        (binding?.rvContainer?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
    }

    override fun setListener() {
        super.setListener()

        binding?.rvContainer?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                (parentFragment as? ExploreFragment)?.onChildScrollStateChanged(newState)
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The header alpha is recomputed on every scroll step before dy is passed to the
                // parent.
                updateHeaderTab()
                (parentFragment as? ExploreFragment)?.onChildScrolled(dy)
            }
        })
        binding?.srlContainer?.setOnRefreshListener {
            // A swipe refresh calls the view model directly, so the skeleton and the error view
            // are left as they are.
            vm?.loadData()
        }
        mAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.OnLoadMoreListener {
            override fun onLoadMore() {
                vm?.loadMore()
            }
        })
        mAdapter.setOnItemClickListener(object : NovelExploreAdapter.OnItemClickListener {
            override fun onSectionClick(sectionPosition: Int, content: String) {
                (activity as? BaseActivity<*>)?.let {
                    JumpHelper.jump(it, sectionPosition, content, 86)
                }
            }

            override fun onTitleClick(sectionPosition: Int, category: String) {
                context?.let {
                    startActivity(NovelMoreActivity.createIntent(it, sectionPosition, category, 81))
                }
            }

            override fun onMoreClick(commonItem: CommonItem) {
                context?.let {
                    startActivity(NovelMoreActivity.createIntent(it, commonItem.categoryId, commonItem.categoryName.orEmpty(), 83))
                }
            }

            override fun onNovelClick(position: Int, commonItem: CommonItem) {
                context?.let {
                    NovelDetailActivity.start(it, commonItem.novelId, position, commonItem.name)
                }
            }
        })
    }

    // Fades the header in as the first item scrolls out of view
    fun updateHeaderTab() {
        // If the binding or layout manager is missing, this falls back to 0 and takes the
        // first-item branch.
        val firstPosition = (binding?.rvContainer?.layoutManager as? LinearLayoutManager)
            ?.findFirstVisibleItemPosition()
            ?: 0
        if (firstPosition > 0) {
            binding?.vHeader?.alpha = 1f
        } else {
            binding?.rvContainer?.layoutManager
                ?.findViewByPosition(0)
                ?.run {
                    // If the first item has not been measured, this return exits updateHeaderTab
                    // and leaves the alpha unchanged.
                    if (measuredHeight <= 0) return
                    (abs(top / measuredHeight.toFloat()) * 2).run {
                        if (this > 1) {
                            1f
                        } else {
                            this
                        }
                    }
                }
                ?.run {
                    // Small values snap to fully transparent; for example, top -5 and height 200
                    // give 0.05, so the alpha becomes 0.
                    if (this <= 0.1f) {
                        binding?.vHeader?.alpha = 0f
                    } else {
                        binding?.vHeader?.alpha = this
                    }
                }
                ?: kotlin.run {
                    // Runs when no view is laid out at position 0.
                    binding?.vHeader?.alpha = 0f
                }
        }
    }

    companion object {
        /**
         * Argument key read in init into channelPosition.
         */
        const val EXTRAS_CHANNEL_POSITION = "channel_position"
    }
}
