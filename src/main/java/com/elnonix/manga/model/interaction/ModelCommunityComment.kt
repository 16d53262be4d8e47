/*
 * Data class for a comment record, serialized by a generated Moshi adapter. content, user,
 * questionUsers and post have no defaults, so each constructor call must supply them.
 */
package com.elnonix.manga.model.interaction

import com.squareup.moshi.JsonClass
import unnamed.BaseModel
import com.elnonix.manga.libbase.model.ModelUser

@JsonClass(generateAdapter = true)
data class ModelCommunityComment(
    var id: Long = 0L,
    var content: String,
    var user: ModelUser,
    var likeCount: Long = 0L,
    var isLike: Boolean = false,
    var type: Int = 0,
    var questionUsers: List<ModelUser>?,
    var sourceCommentId: Long = 0L,
    var questionContent: String? = "",
    var timestamp: Long = 0L,
    var post: ModelPost,
    var isPublish: Boolean = false
) : BaseModel()
