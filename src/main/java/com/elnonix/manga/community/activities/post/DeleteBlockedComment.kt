/*
 * Stores the comment's id as a string in the other DAO with kind 2, the same kind shieldContent
 * uses.
 */
package com.elnonix.manga.community.activities.post

import com.elnonix.manga.community.model.comment.ModelCommentDetail
import com.elnonix.manga.libbase.BaseDatabase

suspend fun PostCommentActivity.deleteBlockedComment(comment: ModelCommentDetail) {
    val database = BaseDatabase.instance
    database.otherDao().insert(comment.id.toString(), 2)
}
