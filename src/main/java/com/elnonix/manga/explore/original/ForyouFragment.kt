package com.elnonix.manga.explore.original

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.R
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.channel.ChannelViewModel
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedPageListener
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.explore.featured.showListState
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.AppSettings
import unnamed.BaseListModel
import unnamed.FeaturedCallback
import unnamed.SkeletonConfig
import unnamed.SkeletonScreen
import unnamed.UiUtils

/**
 * "Popular" of the originals page: the originals channel (its page id from the Discover page's
 * init) with its plates, pull-to-refresh, paging, the error layout of a failed first load and
 * turning banners; its tabs go to the parent CreatorsFragment.
 */
class ForyouFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    @JvmField
    var adapter: FeaturedAdapter? = null

    val viewModel: ChannelViewModel by viewModels()

    @JvmField
    val channelId = AppSettings.foryouChannelId

    private var skeletonScreen: SkeletonScreen? = null

    private var bannerJob: Job? = null

    private var emptyViewHolder: LayoutDataEmptyBinding? = null

    override fun onActivityResultOk() = refresh()

    private fun refresh() {
        if (isDestroy()) {
            return
        }
        // With more than one item already shown, the pull-to-refresh header is used; otherwise the
        // skeleton covers the empty list while reloading.
        if ((adapter?.itemCount ?: 0) <= 1) skeletonScreen?.show()
        viewModel.refreshFirst(channelId, true)
    }

    override fun onVisibleLoad() {
        binding?.rvContainer?.scrollToPosition(0)
    }

    override fun afterInit() {
        viewModel.pageTabs.observe(this) { FeaturedCallback(this, 0).invoke(it) }
        // The tab's floating entry: shown (and its exposure logged) when the channel has one.
        viewModel.floatingData.observe(this) { floating -> floating?.let { FeaturedCallback(this, 2).invoke(it) } }
        viewModel.listLiveData.observe(this) { state -> onListState(state) }
        viewModel.refreshFirst(channelId, true)
    }

    /**
     * The first page hides the skeleton; a good one logs the page view and sets the list's top
     * padding by its first plate; a failed one with nothing shown shows the error layout.
     */
    fun onListState(state: BaseListModel<ModelTemplate>) {
        val binding = binding ?: return
        if (state.firstPage) skeletonScreen?.hide()
        adapter?.showListState(state, binding.srlContainer, binding.rvContainer, emptyViewHolder, onError = {
            emptyViewHolder = showListError(emptyViewHolder, binding.vsError, state, state.shouldCheckNetWork) { refresh() }
        }) {
            SideWalkLog.logEvent(EventLog(2, "2.${viewModel.pageId}"))
            state.list.firstOrNull()?.let { afterInitBanner(it) }
        }
    }

    override fun destroy() {
        emptyViewHolder = null
        binding?.rvContainer?.clearOnScrollListeners()
        bannerJob?.cancel()
        adapter?.destroy()
    }

    override fun init() {
        val context = context ?: return
        binding?.apply {
            val featured = FeaturedAdapter(6)
            adapter = featured
            // With no item animator, items are not animated when the list is replaced.
            rvContainer.itemAnimator = null
            rvContainer.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            rvContainer.adapter = featured

            val config = SkeletonConfig(srlContainer)
            config.layoutId = R.layout.activity_feature_custom_skeleton
            skeletonScreen = SkeletonScreen(config).apply {
                show()
            }
        }
    }

    override fun onPause() {
        // Banners stop rotating while the fragment is paused.
        bannerJob?.cancel()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Cancel first so only one rotation loop runs after repeated resumes.
        bannerJob?.cancel()
        bannerJob = launch(Dispatchers.Main) {
            startChangeBanner()
        }
    }

    override fun setListener() {
        binding?.srlContainer?.setOnRefreshListener { viewModel.refreshFirst(channelId, true) }
        binding?.let { UiUtils.setClickCallback(it.floatingImage, FeaturedCallback(this, 3)) }
        adapter?.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
        adapter?.setListener(object : FeaturedPageListener({ refresh() }, { viewModel.loadMore() }) {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) {
                val link = item.moreLink ?: return
                val log = EventLog(1, mdl)
                SideWalkLog.logEvent(log)
                open(link.type, link.linkVal, item.sourceType, log.mdl, log.et)
            }

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                val log = EventLog(1, mdl, p = p)
                SideWalkLog.logEvent(log)
                open(item.type, item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty(), 0, log.mdl, log.et)
            }
        })
    }

    private fun open(type: Int, value: String, sourceType: Int, mdl: String, et: String) {
        val activity = activity as? BaseActivity<*> ?: return
        JumpHelper.jump(activity, type, value, sourceType, mdl, et, parentPageId = channelId)
    }

    private fun afterInitBanner(first: ModelTemplate) {
        // The top padding is only applied for some kinds of first template
        val needPadding = if (first.isGrayEdge || first.isLastLine) {
            first.discoveryPageTemplate == 5
        } else if ((first.spacing > 0) && (first.discoveryPageTemplate == 1 || first.discoveryPageTemplate == 3)) {
            true
        } else {
            !(first.discoveryPageTemplate == 1 || first.discoveryPageTemplate == 3)
        }
        // This code only ever sets the 16dp top padding and never clears it, so it stays after
        // a later refresh whose first template needs none.
        if (needPadding) {
            binding?.rvContainer?.apply {
                setPaddingRelative(0, (16 * resources.displayMetrics.density + 0.5f).toInt(), 0, 0)
            }
        }
    }

    /**
     * Waits 3.5s, then every 3.5s advances each visible banner; off-screen banners are left alone.
     */
    private suspend fun CoroutineScope.startChangeBanner() {
        while (isActive) {
            delay(3500L)
            val list = binding?.rvContainer ?: continue
            for (i in 0 until list.childCount) {
                (list.getChildViewHolder(list.getChildAt(i)) as? FeaturedTemplateBannerHolder)?.changeBannerNext()
            }
        }
    }
}
