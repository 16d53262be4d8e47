/*
 * Builds and sends the topic-detail request for the next page; LoadMoreTopicsListener handles its
 * response.
 */
package com.elnonix.manga.community.fragment

import android.support.v4.media.session.g_2

internal class LoadMoreTopicsRequest(
    private val presenter: TopicDetailPresenter
) {
    internal suspend fun run() {
        val builder = g_2.j(Unit, "api/community/subject/detail")
        builder.method = 1
        val params = builder.params
        params["id"] = presenter.topicId
        // The type is 2 for the like view and 1 otherwise.
        params["type"] = if (presenter.isLikeType) 2 else 1
        val timestamp = presenter.timestamp
        // With no stored timestamp, the parameter is left out entirely.
        if (timestamp != null) {
            params["timestamp"] = timestamp
        }
        builder.listener = LoadMoreTopicsListener(presenter)
        builder.request()
    }
}
