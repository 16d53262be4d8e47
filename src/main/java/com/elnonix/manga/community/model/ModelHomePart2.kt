/*
 * Holds one item with id, content, cover, user, like state and count, sub, recommendType and
 * coverType; isLike and likeCount are internal vars, so they can change after creation.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.JsonClass
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.libbase.model.ModelUser
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelHomePart2 (
    val id: Long = 0,
    val content: String? = "",
    val cover: ModelPostContent?,
    val user: ModelUser?,
    internal var isLike: Boolean = false,
    internal var likeCount: Long = 0,
    val sub: ModelSub?,
    val recommendType: Int = 0,
    val coverType: String? = ""
) : BaseModel()
