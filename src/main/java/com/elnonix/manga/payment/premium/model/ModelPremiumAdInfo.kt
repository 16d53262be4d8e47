/*
 * Premium ad pricing data decoded by Moshi: prices, book and ticket counts, and goods and gift
 * ids, each with a default when absent, giftId defaulting to "0".
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.APIModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumAdInfo(
    val premiumGoods: Float = 0f,
    val premiumBookCount: Int = 0,
    val premiumMonthGoodsId: String = "",
    val giftId: String = "0",
    val giftGoods: Float = 0f,
    val premiumGreenTickets: Int = 0
) : APIModel()
