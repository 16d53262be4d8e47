/*
 * Applies the first page of a comment thread to CommentDetailViewModel. The response is parsed
 * into a ModelCommentQuestion on a background dispatcher, its timestamp is saved, and the result
 * is published on dataState. That result is code 9999 when the thread's own comment is filtered
 * out, and otherwise the page with replies from users in commentIds removed. loadType 1 tells the
 * observer more pages follow, and 0 that this is the last.
 */
package com.elnonix.manga.comment

import com.elnonix.manga.model.comment.ModelCommentQuestion
import kotlinx.coroutines.withContext
import unnamed.ActionCallback
import unnamed.ApiResultCode
import kotlinx.coroutines.Dispatchers
import com.elnonix.manga.libbase.model.fromJson

class QuestionLoadCallback(private val viewModel: CommentDetailViewModel) : ApiResultCode() {
    override suspend fun success(json: String) {
        val question = withContext(AppDispatchers.background) {
            fromJson<ModelCommentQuestion>(json)
        }
        val timestamp = question.timestamp
        val comment = question.comment
        viewModel.timestamp = timestamp
        viewModel.dataState.run {
            // A new first page cancels any running loadJob and clears praisedIds before anything
            // is published.
            viewModel.loadJob?.cancel()
            viewModel.praisedIds.clear()
            // A comment whose user id or id is listed is reported with code 9999 instead of data
            if (viewModel.commentIds.contains(comment?.userId)) {
                value = ActionCallback<ModelCommentQuestion>(
                    false, 9999
                )
                return
            }
            if (viewModel.replyIds.contains(comment?.id)) {
                value = ActionCallback<ModelCommentQuestion>(
                    false, 9999
                )
                return
            }
            // Works on a copy, so removeAll never touches the parsed list; a null list becomes
            // empty. E.g. 10 replies, 2 from listed users, publishes 8.
            val list = question.list?.let { items -> ArrayList(items) } ?: ArrayList()
            list.removeAll { item -> viewModel.commentIds.contains(item.userId) }
            question.list = list
            value = ActionCallback(
                false, listData = question,
                loadType = if (question.nextPage) 1 else 0
            )
        }
    }

    override suspend fun failure(code: Int, msg: String?, isTemp: Boolean) {
        viewModel.dataState.value = ActionCallback<ModelCommentQuestion>(
            false, code, msg = msg, isTemp = isTemp
        )
    }

}
