/*
 * Applies a later page of a comment thread: it parses the page on a background dispatcher, updates
 * the ViewModel's timestamp, drops replies from users in commentIds and publishes the page on
 * dataState with loadType 1 while nextPage is true. Unlike the first-page handler, it cancels no
 * job, keeps praisedIds and does not check the thread's own comment.
 */
package com.elnonix.manga.comment

import com.elnonix.manga.model.comment.ModelCommentQuestion
import kotlinx.coroutines.withContext
import unnamed.ActionCallback
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class ReadMoreCallback(private val viewModel: CommentDetailViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        val it = withContext(AppDispatchers.background) {
            fromJson<ModelCommentQuestion>(json)
        }
        viewModel.timestamp = it.timestamp
        val list = it.list?.let { items -> ArrayList(items) } ?: ArrayList()
        list.removeAll { item -> viewModel.commentIds.contains(item.userId) }
        it.list = list
        viewModel.dataState.run {
            value = ActionCallback<ModelCommentQuestion>(
                false, listData = it,
                loadType = if (it.nextPage) 1 else 0
            )
        }
    }

    override suspend fun failure(code: Int, msg: String?, isTemp: Boolean) {
        viewModel.dataState.value = ActionCallback<ModelCommentQuestion>(
            false, code, msg = msg, isTemp = isTemp
        )
    }

}
