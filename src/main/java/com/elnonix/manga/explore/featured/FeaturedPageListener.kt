package com.elnonix.manga.explore.featured

import com.beldelio.eventlog.EventLog
import com.beldelio.eventlog.SideWalkLog

/**
 * The FeaturedAdapter listener of a page that opens only plates and banners itself (a channel page,
 * the originals' For-you tab): topic, link, web, search, category, rank and recent clicks just log
 * their event, tab and ad changes do nothing, pull-to-refresh and paging go to [refresh] and
 * [loadMore]. The page supplies onItemClick and onBannerClick.
 */
abstract class FeaturedPageListener(
    private val refresh: () -> Unit,
    private val loadMore: () -> Unit
) : FeaturedAdapter.Listener {
    override fun onTopicClick(topic: String) = logClick(topic)
    override fun onTabClick(position: Int) {}
    override fun onLinkClick(link: String) = logClick(link)
    override fun onWebClick(link: String) = logClick(link)
    override fun onAdStateChange(loaded: Boolean) {}
    override fun onRefresh() = refresh()
    override fun onLoadMore() = loadMore()
    override fun onSearchClick(searchWord: String) = logClick(searchWord)
    override fun onCategoryClick(category: String) = logClick(category)
    override fun onRankClick(rank: String) = logClick(rank)
    override fun onRecentClick(recent: String) = logClick(recent)

    private fun logClick(mdl: String) {
        SideWalkLog.logEvent(EventLog(1, mdl))
    }
}
