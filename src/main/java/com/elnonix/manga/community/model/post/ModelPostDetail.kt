/*
 * Holds one post's full data for Moshi: its id, author, topics, content blocks, cover and image
 * types, like state, counters and liking users. Only isPublish has a default, which is true.
 */
package com.elnonix.manga.community.model.post

import unnamed.BaseModel as ComicBaseModel
import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.ModelUser

@JsonClass(generateAdapter = true)
data class ModelPostDetail(
    val id: Long,
    val user: ModelUser,
    val title: String?,
    val subs: List<ModelPostTopic>,
    val content: List<ModelPostContent>,
    val coverType: String?,
    val imgType: String?,
    val isLike: Boolean,
    val timestamp: Long,
    val commentCount: Long,
    val likeCount: Long,
    val hotCount: Long,
    val likeUsers: List<ModelUser>?,
    val isPublish: Boolean = true

) : ComicBaseModel()
