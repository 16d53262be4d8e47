/*
 * Refreshes the presenter's cached topics and type-1 likes from the local database. It then
 * requests the user's liked posts from timestamp 0, and LikeRequestListener handles the reply.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.task.RequestBuilder

internal class LoadMyLikeTask(
    private val presenter: TopicDetailPresenter,
    private val userId: String?
) {
    internal suspend fun run() {
        presenter.cachedTopics.clear()
        presenter.cachedTopics.addAll(
            BaseDatabase.database.topicDao().getAll()
        )
        presenter.cachedLikes.clear()
        presenter.cachedLikes.addAll(
            BaseDatabase.database.likeDao().getByType(1)
        )
        // Resetting to 0 makes this a fresh load; LikeRequestListener later overwrites it with the
        // response timestamp.
        presenter.lastTimestamp = 0L
        val builder = RequestBuilder("api/community/user/likepostlist")
        builder.method = 1
        val params = builder.params
        params["timestamp"] = presenter.lastTimestamp
        // A null userId leaves the parameter out.
        if (userId != null) {
            params["userId"] = userId
        }
        builder.listener = LikeRequestListener(presenter)
        builder.request()
    }
}
