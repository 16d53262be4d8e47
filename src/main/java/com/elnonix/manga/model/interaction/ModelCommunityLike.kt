/*
 * Moshi-serialized mutable record of one liked community item, extending BaseModel.
 */
package com.elnonix.manga.model.interaction

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

/**
 * Absent String fields fail decoding, while absent numeric fields become zero.
 */
@JsonClass(generateAdapter = true)
data class ModelCommunityLike(
    var id: Long = 0L,
    var nickName: String,
    var content: String,
    var cover: String,
    var likeCount: Long = 0L,
    var type: Int = 0,
    var curLikeCount: Long = 0L,
    var coverType: String
) : BaseModel()
