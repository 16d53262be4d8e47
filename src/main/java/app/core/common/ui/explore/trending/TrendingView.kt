/*
 * Receives TrendingPresenter's results on the UI thread; updateTagsData gets only type-27 blocks
 * and the position of the tags block they replace.
 */
package app.core.common.ui.explore.trending

import app.core.common.model.explore.CollectionBlock

/** What [TrendingPresenter] tells the trending page. */
interface TrendingView {
    fun loadDataSuccess(data: List<CollectionBlock>, hasMore: Boolean)
    fun loadMoreSuccess(data: List<CollectionBlock>, hasMore: Boolean)
    fun loadMoreFail()
    fun loadDataFailed(errorCode: Int, msg: String, refresh: Boolean)
    fun updateTagsData(data: List<CollectionBlock>, tagsPos: Int)
}
