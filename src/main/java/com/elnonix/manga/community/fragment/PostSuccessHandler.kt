/*
 * Passes the decoded post list and its next page to the presenter's view without looking at the
 * response code. Nothing happens when no view is attached.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

internal class PostSuccessHandler(
    private val presenter: TopicDetailPresenter,
    private val topicDetail: BaseListViewModel.ModelBaseList<ModelTopicDetailList>
) {
    internal suspend fun run() {
        presenter.mView?.onTopicsLoaded(null,
            topicDetail.list, topicDetail.nextPage, null, null)
    }
}
