/*
 * Holds one fan user's sort position, cover, nickname, scores and id; numeric fields and userId
 * have defaults.
 */
package com.elnonix.manga.model

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelFansUser(
        val sortIndex: Long = 0,
        val cover: String?,
        val nickName: String?,
        val score: Long = 0,
        val diffScore: Long = 0,
        val userId: String? = ""
) : BaseModel()
