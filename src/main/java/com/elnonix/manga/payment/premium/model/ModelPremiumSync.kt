/*
 * Holds the premium sync reply parsed by Moshi; every constructor parameter has a default, and
 * subStatus defaults to 4 rather than 0.
 */
package com.elnonix.manga.payment.premium.model

import com.elnonix.manga.libbase.model.APIModel
import com.elnonix.manga.libbase.model.ModelOrderInfoForPurchase
import com.elnonix.manga.libbase.payment.ModelPremiumGift
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ModelPremiumSync (
    var type: Int = 0,
    val timeGoods: Long = 0,
    val plusIdentity: Int = 0,
    val premiumNum: Int = 0,
    val giftBag: List<ModelPremiumGift>? = null,
    val subStatus: Int = 4,
    val userOrderInfo: ModelOrderInfoForPurchase? = null,
) : APIModel()
