package com.elnonix.manga

import unnamed.BaseModel
import unnamed.vb2

/**
 * Only language has a default, so the other four properties must always be supplied.
 */
@vb2(generateAdapter = true)
data class RewardGift(
    val id: Long,
    val cover: String,
    val type: Int,
    val score: Float,
    val language: Int = 0
) : BaseModel(0)
