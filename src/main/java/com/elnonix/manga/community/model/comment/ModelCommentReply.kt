/*
 * Holds one reply to a comment for Moshi; toNickName defaults to an empty string when omitted.
 */
package com.elnonix.manga.community.model.comment

import unnamed.BaseModel as ComicBaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelCommentReply(
    var nickName: String,
    var toNickName: String? = "",
    var content: String?,
    val type: Int,
) : ComicBaseModel()
