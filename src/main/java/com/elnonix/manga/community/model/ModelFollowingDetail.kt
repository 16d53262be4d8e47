/*
 * Record of one entry: user, sub, id, title, content, simpleContent, covers with their type and
 * count, a reply list, counts and a timestamp. isLike and likeCount are var, so they can change
 * after decoding.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonClass
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.libbase.model.ModelUser
import unnamed.BaseModel

/**
 * user, sub, id and content are non-null and have no defaults, so JSON missing any of them cannot
 * be decoded.
 */
@JsonClass(generateAdapter = true)
data class ModelFollowingDetail(
    var isLike: Boolean = false,
    val timestamp: Long = 0,
    val commentCount: Long = 0,
    var likeCount: Long = 0,
    val user: ModelUser,
    val sub: ModelSub,
    val id: Long,
    val title: String? = "",
    val content: String,
    val simpleContent: String? = "",
    val covers: List<ModelPostContent>?,
    val coverType: String? = "",
    val coverCount: Int = 0,
    val commentList: List<ModelCommentReply>?,
    val recommendType: Int = 0,
): BaseModel()
