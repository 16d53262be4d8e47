/*
 * Holds five values with no defaults, so each must be supplied; only toUserId accepts null.
 */
package com.elnonix.manga.community.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPraise(
    var type: Int,
    var id: Long,
    var isLike: Boolean,
    var toUserId: String?,
    var postId: Long,
) : BaseModel()
