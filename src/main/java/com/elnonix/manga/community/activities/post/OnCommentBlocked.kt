/*
 * Writes the blocked comment on the IO dispatcher; only after that write returns does it show a
 * toast and finish the activity.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun PostCommentActivity.onCommentBlocked(comment: ModelCommentDetail) {
    withContext(Dispatchers.IO) {
        deleteBlockedComment(comment)
    }
    ToastUtil.show(R.string.comment_blocked)
    finish()
}
