/*
 * Holds one comment, its author, a list of replies and its counters; Moshi reads and writes it
 * through the generated adapter, and only likeCount and isLike can change after creation.
 */
package com.elnonix.manga.community.model.comment

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelUser
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelComment(
    val id: Long,
    val content: String,
    val user: ModelUser,
    val replyList: List<ModelCommentReply>,
    val replyCount: Long = 0,
    val timestamp: Long = 0,
    var likeCount: Long = 0,
    var isLike: Boolean = false
) : BaseModel()
