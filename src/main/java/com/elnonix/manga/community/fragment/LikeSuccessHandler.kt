/*
 * Routes a decoded like-list response by its code. Code 1000 delivers the list and next page to
 * the view, 1502 reports likes as unavailable, and any other code goes back through the listener's
 * failure path.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.community.model.ModelTopicDetailList
import com.elnonix.manga.libbase.viewmodel.BaseListViewModel

internal class LikeSuccessHandler(
    private val topicDetail: BaseListViewModel.ModelBaseList<ModelTopicDetailList>,
    private val presenter: TopicDetailPresenter,
    private val listener: LikeRequestListener
) {
    internal suspend fun run() {
        when (topicDetail.code) {
            1000 -> {
                presenter.mView?.onTopicsLoaded(null,
                    topicDetail.list, topicDetail.nextPage, null, null)
            }
            1502 -> {
                presenter.mView?.onLikesUnavailable()
            }
            else -> listener.failure(topicDetail.code, topicDetail.msg ?: "", false)
        }
    }
}
