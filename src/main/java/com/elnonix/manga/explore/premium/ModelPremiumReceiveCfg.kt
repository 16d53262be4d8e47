package com.elnonix.manga.explore.premium

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

/**
 * Every field has a default, so any subset of keys parses.
 */
@JsonClass(generateAdapter = true)
data class ModelPremiumReceiveCfg(
    val limitNum: Int = 0,
    val days: Int = 0,
    val receivedNum: Int = 0,
    val nextTime: Long = 0,
    val nextTimeStr: String = ""
) : BaseModel(0)
