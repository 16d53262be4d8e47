/*
 * Holds a user's sort index, cover, nickname, scores and id; cover and nickName have no default
 * and must be supplied.
 */
package com.elnonix.manga.reward_gift

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFansUser(
    val sortIndex: Long = 0,
    val cover: String?,
    val nickName: String?,
    val score: Long = 0,
    val diffScore: Long = 0,
    val userId: String? = ""
) : BaseModel(0)
