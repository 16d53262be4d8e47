/*
 * One block of post content: a type, text defaulting to an empty string, and w and h defaulting to
 * 0.
 */
package com.elnonix.manga.community.model.post

import unnamed.BaseModel as ComicBaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPostContent(
    val type: Int,
    var content: String? = "",
    var w: Int = 0,
    var h: Int = 0
) : ComicBaseModel()
