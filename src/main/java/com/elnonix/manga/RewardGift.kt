/*
 * Holds a gift's id, cover, type and score; only language has a default.
 */
package com.elnonix.manga

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class RewardGift(
    val id: Long,
    val cover: String,
    val type: Int,
    val score: Float,
    val language: Int = 0
) : BaseModel(0)
