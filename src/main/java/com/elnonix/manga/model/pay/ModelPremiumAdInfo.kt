/*
 * Premium ad pricing info in which every field has a default; giftId defaults to the string "0"
 * rather than an empty string.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import com.elnonix.manga.libbase.model.APIModel

@JsonClass(generateAdapter = true)
data class ModelPremiumAdInfo(
    val premiumGoods: Float = 0f,
    val premiumBookCount: Int = 0,
    val premiumMonthGoodsId: String = "",
    val giftId: String = "0",
    val giftGoods: Float = 0.0f
) : APIModel()
