package com.elnonix.manga.explore.ranking

import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnonix.manga.libbase.BaseActivity
import unnamed.ErrorViewBinding
import unnamed.FeaturedRankAdapter
import unnamed.GreenCouponClickListener
import unnamed.InsetsApplier
import unnamed.LayoutRes
import unnamed.ObserverWrapper
import unnamed.OffsetChangeHandler
import unnamed.RankingBinding
import unnamed.RankingObserverOwner
import unnamed.SkeletonConfig
import unnamed.StringResourceIds
import unnamed.SwitchCallback
import unnamed.SkeletonScreen

/**
 * RankingActivity 是排行榜界面。
 * 使用 RecyclerView 展示排行数据。
 */
class RankingActivity :
    BaseActivity<RankingBinding>(RankingBinding::inflate) {
    /**
     * RankingActivity 的 ViewModel，负责提供排行榜数据。
     */
    val viewModel by viewModels<RankingViewModel>()

    // 为排行榜条目初始化 RecyclerView 适配器。
    // 负责管理和显示列表中的各个排行榜项目。
    val adapter = FeaturedRankAdapter()

    // 用于在等待内容加载时向用户提供视觉反馈的骨架屏
    var skeletonScreen: SkeletonScreen? = null

    // 管理默认错误通知的视图。
    var errorView: ErrorViewBinding? = null

    // 请求排行数据时使用的类型
    val type: Int = 6

    /**
     * 初始化 Activity 的自定义设置，包括工具栏、RecyclerView 和骨架屏。
     */
    override fun initCustom() {
        toolbar?.setTitle(StringResourceIds.month_gift)

        binding.rvRanking.layoutManager = LinearLayoutManager(this)
        binding.rvRanking.adapter = adapter
        val skeletonConfig = SkeletonConfig(binding.rvRanking)
        // The skeleton shares the list's own adapter, so both must refer to the same instance.
        skeletonConfig.adapter = adapter
        skeletonConfig.layoutId = LayoutRes.item_rank_skeleton
        skeletonScreen = SkeletonScreen(skeletonConfig)

        // 在根布局完成布局后执行
        binding.rootView.post(InsetsApplier(this, 18))
    }

    /**
     * 观察 ViewModel 的数据并发起首次请求。
     */
    override fun initData() {
        with(viewModel) {
            // Each LiveData gets its own index (0 to 3) in RankingObserverOwner, and each index
            // must stay paired with the same source.
            emptyState.observe(
                this@RankingActivity,
                ObserverWrapper(RankingObserverOwner(this@RankingActivity, 0), 8)
            )
            rankingList.observe(
                this@RankingActivity,
                ObserverWrapper(RankingObserverOwner(this@RankingActivity, 1), 8)
            )
            listData.observe(
                this@RankingActivity,
                ObserverWrapper(RankingObserverOwner(this@RankingActivity, 2), 8)
            )
            loadingState.observe(
                this@RankingActivity,
                ObserverWrapper(RankingObserverOwner(this@RankingActivity, 3), 8)
            )
            // Set before refresh so the list starts in the empty state. The request uses the fixed
            // type 6, not DEFAULT_RANKING_TYPE.
            emptyState.value = true
            refresh(type)
        }
    }

    /**
     * 在网络恢复后刷新数据。
     */
    override fun refreshAfterNetworkRestore() {
        super.refreshAfterNetworkRestore()
        errorView?.rootView?.visibility = View.GONE
        // Same order as initData: hide the error, reset the empty state, then request again.
        // errorView stays null until one is created.
        viewModel.emptyState.value = true
        viewModel.refresh(type)
    }

    /**
     * 为顶部栏、下拉刷新和列表适配器设置监听器。
     */
    override fun setListener() {
        super.setListener()
        binding.appBar.a(OffsetChangeHandler(this, 7))
        binding.srlRanking.W = SwitchCallback(this, 13)
        adapter.loadMoreListener = RankingLoadMore(this)
        adapter.clickListener = GreenCouponClickListener(this, 21)
    }

    override fun back() {
        // Finishes directly without calling super.
        finish()
    }

    override fun supportToolBar(): Boolean {
        return true
    }

    /**
     * 清理 RecyclerView 的滚动监听。
     */
    override fun destroy() {
        // Only scroll listeners are cleared here. The listeners assigned in setListener are left
        // in place.
        binding.rvRanking.clearOnScrollListeners()
    }

    companion object {
        const val DEFAULT_RANKING_TYPE = 0
    }
}
