/*
 * Declares what the post-list screen gives TopicDetailPresenter: a lifecycle coroutine scope to
 * run loads on, and callbacks for the first page, later pages, errors and closing the screen.
 */
package com.elnonix.manga.community.fragment

import androidx.lifecycle.LifecycleCoroutineScope
import com.elnonix.manga.community.model.ModelRewardUser
import com.elnonix.manga.community.model.ModelSub
import com.elnonix.manga.community.model.ModelTopicDetailList

/** What [TopicDetailPresenter] shows through: the topic page's post list (TopicDetailFragment). */
interface TopicDetailView {
    /**
     * Loads launch on this scope, so they are cancelled when the lifecycle ends.
     */
    fun getScope(): LifecycleCoroutineScope

    fun showTopicDetail(
        sub: ModelSub?,
        topics: List<ModelTopicDetailList>?,
        hasMore: Boolean,
        rewardUsers: List<ModelRewardUser>?,
        mangaId: String?
    )

    fun appendTopics(topics: List<ModelTopicDetailList>?, hasMore: Boolean)

    fun removeItem(item: ModelTopicDetailList, position: Int)

    fun showNoMore()

    fun shareContent(content: String, shareUrl: String)

    fun showErrorMessage(msg: String)

    /**
     * The presenter passes its shouldCheckNetwork flag as isRefresh.
     */
    fun showLoadError(msg: String, code: Int, isRefresh: Boolean)

    fun showEmptyState()

    fun finishActivity()
}
