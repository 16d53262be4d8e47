/*
 * Callbacks the featured "more" list gets on the UI thread: first and further pages with hasMore
 * taken from nextPage, their failures, and subscribe toggles by list position.
 */
package app.common.core.ui.explore.featured.more

import com.elnonix.manga.model.featured.ModelFeaturedMore as MoreItem

/** What [FeaturedMorePresenter] tells the featured "more" list. */
interface FeaturedMoreView {
    fun refreshComplete(mores: List<MoreItem>, hasMore: Boolean)
    fun readMoreComplete(mores: List<MoreItem>, hasMore: Boolean)
    fun loadMoreFailed()
    fun loadFailed(code: Int, msg: String, isRetry: Boolean)
    fun subscribeSuccess(position: Int)
    fun cancelSubscribeSuccess(position: Int)
}
