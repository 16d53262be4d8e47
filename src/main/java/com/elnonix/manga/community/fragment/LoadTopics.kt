/*
 * Reloads the presenter's shielded users and contents from the database and resets the paging
 * timestamp. It then requests the subject detail and hands parsing and filtering to
 * LoadTopicsResponse.
 */
package com.elnonix.manga.community.fragment

import com.elnonix.manga.libbase.BaseDatabase
import com.elnonix.manga.task.ApiRequestBuilder

suspend fun TopicDetailPresenter.loadTopics() {
    // Clearing before refilling lets entries deleted from the database drop out of memory.
    shieldedUsers.clear()
    shieldedUsers.addAll(BaseDatabase.instance.baseDao().getShieldedUsers())
    shieldedContents.clear()
    shieldedContents.addAll(
        BaseDatabase.instance.postDao().getShieldedContents(1)
    )
    nextTimestamp = "0"
    ApiRequestBuilder("api/community/subject/detail").apply {
        cacheMode = 1
        params["id"] = subjectId
        params["type"] = if (isReply) 2 else 1
        nextTimestamp?.let {
            params["timestamp"] = it
        }
        responseListener = LoadTopicsResponse(this@loadTopics)
    }.call()
}
