/*
 * Holds one comment entry with an optional toNickName, a type that defaults to 1 and an isPublish
 * flag that defaults to true; likeCount and isLike are the only mutable properties.
 */
package com.elnonix.manga.community.model.comment

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelUser
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelCommentDetail(
    val id: Long,
    val content: String,
    val user: ModelUser,
    val toNickName: String?,
    val type: Int? = 1,
    var likeCount: Long,
    var isLike: Boolean,
    val timestamp: Long,
    val isPublish: Boolean = true,
) : BaseModel()
