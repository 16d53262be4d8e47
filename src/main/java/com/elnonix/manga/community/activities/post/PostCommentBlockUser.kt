/*
 * Blocks a comment's author by saving the author's user id to the shield table on the IO
 * dispatcher, then shows a toast and closes the comment activity.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.R
import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.libbase.BaseDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.ToastUtil

suspend fun blockCommentUser(activity: PostCommentActivity, comment: ModelCommentDetail) {
    withContext(Dispatchers.IO) {
        BaseDatabase.instance.shieldDao().insert(comment.user.userId)
    }
    ToastUtil.show(R.string.user_blocked)
    activity.finish()
}
