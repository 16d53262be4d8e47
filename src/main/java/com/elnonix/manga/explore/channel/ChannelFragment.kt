package com.elnonix.manga.explore.channel

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog
import com.elnonix.manga.databinding.FragmentExploreTemplateBinding
import com.elnonix.manga.explore.featured.FeaturedAdapter
import com.elnonix.manga.explore.featured.FeaturedTemplateBannerHolder
import com.elnonix.manga.explore.featured.ModelTemplate
import com.elnonix.manga.explore.featured.showListError
import com.elnonix.manga.explore.featured.showListState
import com.elnonix.manga.libbase.BaseActivity
import com.elnonix.manga.libbase.BaseFragment
import com.elnonix.manga.libbase.BaseMoreAdapter
import com.elnonix.manga.libbase.databinding.LayoutDataEmptyBinding
import com.elnonix.manga.util.JumpHelper
import kotlinx.coroutines.delay
import model.FeaturedBannerItem
import model.FeaturedData
import unnamed.BaseListModel

/**
 * One operations channel of the Discover tab (a server page tab after "For you"), or of the
 * novel channel: the page's plates from [ChannelViewModel] in a [FeaturedAdapter], with
 * pull-to-refresh, paging, the error layout of a failed first load and turning banners. Its
 * arguments: pageId, parentPageId, tabChannel ("comic" or "novel"), extras_mdl / extras_mdl_id.
 */
class ChannelFragment : BaseFragment<FragmentExploreTemplateBinding>(FragmentExploreTemplateBinding::inflate) {

    val viewModel: ChannelViewModel by viewModels()

    var adapter: FeaturedAdapter? = null

    /** The error layout, inflated from its stub on the first failed load and reused after. */
    var emptyState: LayoutDataEmptyBinding? = null

    var pageId = 0L
    var parentPageId = 0L
    var tabChannel = "comic"
    var mdl = ""
    var mdlId = ""

    /** A banner is being dragged; the banners do not turn by themselves meanwhile. */
    var bannerTouched = false

    override fun init() {
        val args = arguments
        pageId = args?.getLong("pageId") ?: 0L
        parentPageId = args?.getLong("parentPageId") ?: 0L
        tabChannel = args?.getString("tabChannel") ?: "comic"
        mdl = args?.getString("extras_mdl").orEmpty()
        mdlId = args?.getString("extras_mdl_id").orEmpty()
        val binding = binding ?: return
        val featuredAdapter = FeaturedAdapter(0x6, tabChannel = tabChannel)
        adapter = featuredAdapter
        // Without an item animator, replacing the list redraws rows with no change animations.
        binding.rvContainer.itemAnimator = null
        binding.rvContainer.layoutManager = LinearLayoutManager(context)
        binding.rvContainer.adapter = featuredAdapter
        binding.srlContainer.setOnRefreshListener { refreshData() }
        featuredAdapter.setOnLoadMoreListener(object : BaseMoreAdapter.LoadMoreListener {
            override fun loadMore() {
                viewModel.loadMore()
            }
        })
    }

    override fun afterInit() {
        viewModel.listLiveData.observe(this) { onListState(it) }
        refreshData()
        // The banners on screen turn to their next page every 3.5 seconds while the page is
        // resumed and no banner is being dragged.
        launch {
            while (true) {
                delay(BANNER_TURN_MILLIS)
                if (!isResumed || bannerTouched) continue
                val list = binding?.rvContainer ?: continue
                for (i in 0 until list.childCount) {
                    (list.getChildViewHolder(list.getChildAt(i)) as? FeaturedTemplateBannerHolder)?.changeBannerNext()
                }
            }
        }
    }

    /** Reloads the channel from its plate order. */
    fun refreshData() {
        emptyState?.root?.isVisible = false
        viewModel.refreshFirst(pageId, false)
    }

    override fun setListener() {
        adapter?.setListener(object : FeaturedAdapter.Listener {
            override fun onItemClick(item: FeaturedData, mdl: String, position: Int) = onMoreClick(item, mdl, position)

            override fun onBannerClick(item: FeaturedBannerItem, position: Int, mdl: String, p: String) {
                val log = EventLog(1, mdl, this@ChannelFragment.mdl, mdlId, p = p)
                SideWalkLog.logEvent(log)
                // A blank linkVal falls back to linkContent.
                val value = item.linkVal?.takeIf { it.isNotBlank() } ?: item.linkContent.orEmpty()
                openLink(item.type, value, 0, log.mdl, log.et)
            }

            override fun onTopicClick(topic: String) = logClick(topic)
            override fun onTabClick(position: Int) {}
            override fun onLinkClick(link: String) = logClick(link)
            override fun onWebClick(link: String) = logClick(link)
            override fun onAdStateChange(loaded: Boolean) {
                bannerTouched = loaded
            }
            override fun onRefresh() = refreshData()
            override fun onLoadMore() = viewModel.loadMore()
            override fun onSearchClick(searchWord: String) = logClick(searchWord)
            override fun onCategoryClick(category: String) = logClick(category)
            override fun onRankClick(rank: String) = logClick(rank)
            override fun onRecentClick(recent: String) = logClick(recent)
        })
    }

    /**
     * "More" of a plate. Plates of page template 10003 have no more page. Link types 46 and 42
     * open the plate's list and get "plateId#,#title"; type 59 (tabbed list) also gets the chosen
     * tab: plate 7, title "Hot" and tab "New" give "7#,#Hot#,#New". The rewrite stays on the
     * plate's link.
     */
    fun onMoreClick(item: ModelTemplate, mdl: String, position: Int) {
        if (item.discoveryPageTemplate == 10003) return
        val link = item.moreLink
        val log = EventLog(1, mdl)
        val title = item.plateTitle?.firstOrNull().orEmpty()
        val tabs = item.tabList
        if (link != null) {
            if (link.type == 46 || link.type == 42) {
                link.linkVal = "${item.plateId}#,#$title"
            } else if (link.type == 59 && !tabs.isNullOrEmpty() && position < tabs.size) {
                link.linkVal = "${item.plateId}#,#$title#,#${tabs[position]}"
            }
        }
        SideWalkLog.logEvent(log)
        openLink(link?.type ?: 0, link?.linkVal.orEmpty(), item.sourceType, log.mdl, log.et, item.secondaryPageTemplate)
    }

    private fun openLink(type: Int, value: String, sourceType: Int, mdl: String, et: String, secondaryTemplate: Int = 0) {
        val activity = activity as? BaseActivity<*> ?: return
        JumpHelper.jump(
            activity, type, value, sourceType, mdl, et,
            parentPageId = parentPageId, tabChannel = tabChannel, secondaryTemplate = secondaryTemplate
        )
    }

    private fun logClick(mdl: String) {
        SideWalkLog.logEvent(EventLog(1, mdl))
    }

    /**
     * A first page replaces the rows and scrolls to the top; a failed first page with nothing
     * shown shows the error layout; a further page is appended.
     */
    fun onListState(state: BaseListModel<ModelTemplate>) {
        val binding = binding ?: return
        adapter?.showListState(state, binding.srlContainer, binding.rvContainer, emptyState, onError = {
            emptyState = showListError(emptyState, binding.vsError, state, state.shouldCheckNetWork) { refreshData() }
        })
    }

    override fun destroy() {
        adapter?.destroy()
        binding?.rvContainer?.adapter = null
    }

    companion object {
        private const val BANNER_TURN_MILLIS = 3500L

        /** A channel page of [pageId] under [parentPageId], in the "comic" or "novel" channel. */
        @JvmStatic
        fun newInstance(pageId: Long, parentPageId: Long, tabChannel: String): ChannelFragment =
            ChannelFragment().apply {
                arguments = Bundle().apply {
                    putLong("pageId", pageId)
                    putLong("parentPageId", parentPageId)
                    putString("extras_mdl", "")
                    putString("extras_mdl_id", "")
                    putString("tabChannel", tabChannel)
                }
            }
    }
}
