/*
 * Holds an inclusive scheme: discount flags, a regular and a preferential ModelGems gift bag, an
 * id, a discount value and display texts. Only the two gift bags lack defaults.
 */
package com.elnonix.manga.model.pay

import com.squareup.moshi.JsonClass
import unnamed.BaseModel

@JsonClass(generateAdapter = true)
data class ModelInclusiveScheme(
    val premiumDiscountEnable: Boolean? = false,//优惠后-》优惠后产品的开关
    val newPremiumDiscountEnable: Boolean? = false,
    val regularGiftBag: ModelGems?,
    val preferentialGiftBag: ModelGems?,
    val id: String = "",
    val discountVal: Float? = 0f,
    val memberGiftPackageCopy: String? = "",
    val auxiliaryDescription: String? = "",
    val button: String? = "",
    val explain: String? = ""
) : BaseModel(0)
