/*
 * Declares the data shape of one topic entry as Moshi reads it from JSON, with each property
 * mapped to the JSON key of the same name. The annotation at the class makes Moshi look for an
 * adapter class named after it, so ModelTopicDetailListJsonAdapter does the actual parsing and
 * writing.
 */
package com.elnonix.manga.community.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.elnonix.manga.community.model.comment.ModelCommentReply
import com.elnonix.manga.community.model.post.ModelPostContent
import com.elnonix.manga.libbase.model.ModelUser
import unnamed.BaseModel

/**
 * The user, sub, id and content parameters have no defaults, so an object without them cannot be
 * built. Every other parameter falls back to its default when its key is absent. The title and
 * coverType properties are nullable but default to "", so an absent key and an explicit null give
 * different values. Only isLike and likeCount can be reassigned after construction.
 */
@JsonClass(generateAdapter = true)
data class ModelTopicDetailList(@Json(name = "isLike") var isLike: Boolean = false,
                                @Json(name = "timestamp") val timestamp: Long = 0,
                                @Json(name = "commentCount") val commentCount: Long = 0,
                                @Json(name = "likeCount") var likeCount: Long = 0,
                                @Json(name = "user") val user: ModelUser,
                                @Json(name = "sub") val sub: ModelSub,
                                @Json(name = "id") val id: Long,
                                @Json(name = "title") val title: String? = "",
                                @Json(name = "content") val content: String,
                                @Json(name = "covers") val covers: List<ModelPostContent>? = null,
                                @Json(name = "coverType") val coverType: String? = "",
                                @Json(name = "coverCount") val coverCount: Int = 0,
                                @Json(name = "replyList") val replyList: List<ModelCommentReply>? = null,
                                @Json(name = "recommendType") val recommendType: Int = 0,
) : BaseModel()
