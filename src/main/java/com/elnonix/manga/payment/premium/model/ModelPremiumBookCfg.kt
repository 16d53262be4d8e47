/*
 * Moshi-serialized data class of four Int values, each defaulting to zero when absent from JSON.
 */
package com.elnonix.manga.payment.premium.model

import unnamed.BaseModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumBookCfg(
    val days: Int = 0,
    val premiumMonth: Int = 0,
    val premiumSeason: Int = 0,
    val premiumYear: Int = 0
) : BaseModel(0)
