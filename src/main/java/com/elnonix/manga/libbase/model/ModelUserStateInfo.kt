/*
 * Holds three counters, each defaulting to zero when its key is absent from parsed JSON.
 */
package com.elnonix.manga.libbase.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelUserStateInfo(
    val bbsCommentCount: Int = 0,
    val bbsLikeCount: Int = 0,
    val bbsReplyCount: Int = 0
) : BaseModel()
