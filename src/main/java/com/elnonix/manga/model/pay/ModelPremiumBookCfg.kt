/*
 * Holds four integer settings, each defaulting to 0, so any missing JSON field parses as 0.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelPremiumBookCfg(
    // 剩余天数
    val days: Int = 0,
    // 月卡的价格
    val premiumMonth: Int = 0,
    // 季卡的价格
    val premiumSeason: Int = 0,
    // 年卡的价格
    val premiumYear: Int = 0
) : BaseModel()
