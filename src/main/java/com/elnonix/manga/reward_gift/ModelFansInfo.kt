/*
 * Holds one fan entry: user id, cover, nickname, score and update time, each defaulting to empty
 * or zero.
 */
package com.elnonix.manga.reward_gift

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelFansInfo(
    val userId: String? = "",
    val cover: String? = "",
    val nickName: String = "",
    val score: Long = 0,
    val updateTime: Long = 0
) : BaseModel(0)
